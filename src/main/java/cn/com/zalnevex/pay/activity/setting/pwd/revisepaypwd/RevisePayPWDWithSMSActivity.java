/*
 * Handles the SMS step of the payment-password change: it shows the phone number handed over by
 * the real-name page, runs a 60-second resend countdown, resends codes on request and submits the
 * typed code for checking. initView starts the countdown and shows the sent-code toast without
 * making a request of its own; any later codes come from sendCode, which sends the SMSTOKEN found
 * in paras. A successful check adds TOKEN to paras and opens RevisePayPWDResetActivity with
 * request code 999. The time field is shared: sendCode replaces it after each successful resend
 * and onDestroy cancels the current one.
 */
package cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.account.bean.response.CheckPhoneCodeDto;
import cn.com.zalnevex.pay.business.account.bean.response.CheckPhoneCodeResponse;
import cn.com.zalnevex.pay.business.account.biz.IPwdBiz;
import cn.com.zalnevex.pay.business.common.biz.ICommonBiz;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.network.event.response.SendCodeResponse;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;
import cn.com.zalnevex.pay.utils.sensorsDataManual;

import com.zalnevex.core.utils.config.UserConfigPreference;
import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class RevisePayPWDWithSMSActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_SMS;
    private TextView btn_SMS;
    private LinearLayout img_back;
    private TextView tv_title;
    /**
     * Read from UserConfigPreference.getTempUserId and used as the phone number for both resending
     * and checking.
     */
    private String str_phone;
    private TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_revisepaypwd_authenticationwith_sms);
        ActivityList.activityList.add(this);
        initData();
        initView();
    }

    private void initData() {
        if (paras == null) {
            finish();
            // Stops before paras is read, since it is null here.
            return;
        }

        str_phone = UserConfigPreference.getTempUserId();
        ((TextView) findViewById(R.id.tv_phone)).setText(paras.getString("MBLNO_show"));
    }

    private void initView() {
        findViewById(R.id.img_back).setOnClickListener(this);
        et_SMS = findViewById(R.id.et_verifyCode);
        btn_SMS = findViewById(R.id.btn_verify);
        tv_title = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);

        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        btn_SMS.setOnClickListener(this);
        View btn_commit = findViewById(R.id.btn_commit);
        btn_commit.setOnClickListener(this);

        // 60000 ms in total with a tick every 1000 ms; each tick disables btn_SMS and shows the
        // whole seconds left.
        time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
        time.start();
        alertToast("校验码发送成功，请在1分钟内输入");
        tv_title.setText("身份验证");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // During a countdown onTick keeps btn_SMS unclickable, so this branch runs only after
        // onFinish has enabled it again.
        if (id == R.id.btn_verify) {
            sendCode(str_phone);
            sensorsDataManual.GetCode("msg", "RevisePayPWDwithSMS");
        } else if (id == R.id.btn_commit) {
            String trim_code = et_SMS.getText().toString().trim();
            // Returns early with its own trackViewOnClick, since the call at the end of onClick is
            // skipped.
            if ("".equals(trim_code)) {
                alertToast("短信校验码不能为空");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // The click path uses commit with the plain typed code and the stored phone number.
            commit(trim_code, str_phone);

        } else if (id == R.id.img_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void sendCode(String phone) {
        showProgressDialog();

        HashMap<String, String> param = new HashMap<>();
        // The SMSTOKEN received from the real-name step goes with each resend request.
        param.put("SMSTOKEN", paras.getString("SMSTOKEN"));
        // The phone number passes through AtbashAndBas64cryptor.encryptor before it is sent as
        // MBL_NO.
        String pho = AtbashAndBas64cryptor.encryptor(phone);
        param.put("MBL_NO", pho);
        // USETYP "3" is the same value that both check methods send.
        param.put("USETYP", "3");
        param.put("SESSIONID", UserConfigPreference.getSessionId());
        BaseSubscriber<SendCodeResponse> subscriber = new BaseSubscriber<SendCodeResponse>(this) {
            @Override
            public void onNext(SendCodeResponse sendCodeResponse) {
                super.onNext(sendCodeResponse);
                cancelLoadingDialog();
                if (success(sendCodeResponse)) {
                    // Only a successful resend restarts the countdown, replacing the old timer
                    // reference; on failure the button stays clickable.
                    time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
                    time.start();// 开始计时
                    alertToast("校验码发送成功，请在1分钟内输入");
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                super.onError(throwable);
                cancelLoadingDialog();
            }
        };
        RetrofitClient.execute(RetrofitClient.getInstance(RevisePayPWDWithSMSActivity.this)
                .create(ICommonBiz.class)
                .sendCode(GsonUtils.toJson(new ApiRequest(param, this))), subscriber);
    }

    /**
     * 判断手机号与验证码的合法性
     *
     * @param phone
     * @param code
     */
    private void commit2(String code, String phone) {
        // Sends the same fields as commit, but SESSIONID goes in a header and the call goes
        // through NetworkData.checkphonecode2.
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        String sessionid = UserConfigPreference.getSessionId();
        apiRequestParam.addHeader("SESSIONID", sessionid);
        apiRequestParam.addBody("MBL_NO", phone);
        apiRequestParam.addBody("USETYP", "3");
        apiRequestParam.addBody("MSGPSW", code);
        showLoadingDialog();
        Observer<CheckPhoneCodeResponse> observer = new Observer<CheckPhoneCodeResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CheckPhoneCodeResponse checkPhoneCodeResponse) {
                cancelLoadingDialog();
                // The bare response is wrapped so BaseActivity.success can judge it.
                ApiResponse<CheckPhoneCodeResponse> response = HttpCompatibleInterfaceTools.wrapCorrectResponse(checkPhoneCodeResponse);
                if (success(response)) {
                    String token = StringUtils.check(response.getData().getTOKEN());
                    // An empty TOKEN counts as a bad server reply, and no navigation happens.
                    if (token.equals("")) {
                        alertToast(R.string.server_field_error);
                        return;
                    }

                    // TOKEN joins MBLNO_show and SMSTOKEN already in paras, so the reset page
                    // receives all three.
                    paras.putString("TOKEN", token);
                    invokeActivity(RevisePayPWDResetActivity.class, "", paras, 999);
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                ApiResponse<CheckPhoneCodeResponse> response = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                // The result is ignored; the error is only passed through success for its usual
                // handling.
                success(response);
            }

            @Override
            public void onComplete() {

            }
        };
        NetworkData.checkphonecode2(apiRequestParam, observer);
    }


    /**
     * 判断手机号与验证码的合法性
     *
     * @param phone
     * @param code
     */
    @Deprecated
    private void commit(String code, String phone) {
        showProgressDialog();
        Map<String, String> parms = new HashMap<String, String>();
        parms.put("MBL_NO", phone);
        parms.put("USETYP", "3");
        parms.put("MSGPSW", code);
        // SESSIONID is sent in the body here, not as a header as in commit2.
        parms.put("SESSIONID", UserConfigPreference.getSessionId());

        ApiRequest req = new ApiRequest(parms, this);

        BaseSubscriber<CheckPhoneCodeDto> subscriber = new BaseSubscriber<CheckPhoneCodeDto>(this) {
            @Override
            public void onNext(CheckPhoneCodeDto checkPhoneCodeDto) {
                super.onNext(checkPhoneCodeDto);
                cancelLoadingDialog();
                if (success(checkPhoneCodeDto)) {
                    String token = StringUtils.check(checkPhoneCodeDto.getData().getTOKEN());
                    if (token.equals("")) {
                        alertToast(R.string.server_field_error);
                        return;
                    }

                    paras.putString("TOKEN", token);
                    invokeActivity(RevisePayPWDResetActivity.class, "", paras, 999);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                super.onError(throwable);
                cancelLoadingDialog();
            }
        };

        // The request is serialized to JSON and posted through IPwdBiz.checkphonecode.
        RetrofitClient.execute(RetrofitClient.getInstance(this).create(IPwdBiz.class).checkphonecode(GsonUtils.toJson(req)),
                subscriber);
    }

    /**
     * 继承 CountDownTimer 防范
     * <p>
     * 重写 父类的方法 onTick() 、 onFinish()
     */
    class TimeCount extends CountDownTimer {
        /**
         * As an inner class, its callbacks update btn_SMS of the enclosing activity.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the label and lets the user request a new code.
            btn_SMS.setText("获取校验码");
            btn_SMS.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            btn_SMS.setClickable(false);
            // Integer division drops the remainder, so 42500 ms left shows "42秒重新发送".
            btn_SMS.setText(millisUntilFinished / 1000 + "秒重新发送");
        }
    }

    // 后续页面返回 4001 时，将结果回传并关闭本页
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves this page open.
        if (resultCode == 4001) {
            setResult(4001, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks that would still update btn_SMS; the null check covers a
        // timer that was never created.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }
}
