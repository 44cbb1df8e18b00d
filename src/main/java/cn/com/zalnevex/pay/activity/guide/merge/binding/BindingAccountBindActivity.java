/*
 * Shows one household's details from paras, sends an SMS code to the listed phone, and submits
 * that code with the household id to bind the household. initView fills the views and keeps the id
 * in account. The verify button calls sendCode, which starts TimeCount on success to lock the
 * button for a minute. The commit button checks the typed code and calls bindCommit, which closes
 * the screen on success. onDestroy cancels the countdown.
 */
package cn.com.zalnevex.pay.activity.guide.merge.binding;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.common.biz.ICommonBiz;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.network.event.response.SendCodeResponse;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.bean.BaseEntity;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 户号绑定：展示户号信息，向户号预留手机号发送校验码，校验后提交绑定
 */
public class BindingAccountBindActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_account, tv_name, tv_address, tv_telNo;
    private EditText et_verifyCode;
    private Button btn_verify, btn_commit;
    /**
     * Household id from POWER_USER_ID; it is shown in tv_account and sent again as POWER_USER_ID
     * by bindCommit.
     */
    private String account;
    private TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_binding_account_bind);
        // Registered in the shared ActivityList before the paras check, so the entry is added even
        // when the screen finishes at once.
        ActivityList.activityList.add(this);
        // paras comes from BaseActivity; without it there is no household to show, so the screen
        // closes before any listener is attached.
        if (paras == null) {
            finish();
            return;
        }
        initView();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching btn_verify after the screen is gone.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
        super.onDestroy();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("户号绑定");
        tv_account = findViewById(R.id.tv_account_number);
        tv_name = findViewById(R.id.tv_account_name);
        tv_address = findViewById(R.id.tv_address);
        tv_telNo = findViewById(R.id.tv_tel_no);
        et_verifyCode = findViewById(R.id.et_verifyCode);
        btn_verify = findViewById(R.id.btn_verify);
        btn_commit = findViewById(R.id.btn_commit);
        LinearLayout btn_back = findViewById(R.id.btn_back);

        // A missing key leaves its view empty; the phone shown here is what sendCode later reads
        // back from tv_telNo.
        account = paras.getString("POWER_USER_ID");
        tv_account.setText(account);
        tv_name.setText(paras.getString("POWER_USER_NAME"));
        tv_address.setText(paras.getString("POWER_USER_ADDRESS"));
        tv_telNo.setText(paras.getString("MOBILE_PHONE"));

        btn_verify.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        btn_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_verify:
                sendCode();
                break;
            case R.id.btn_commit:
                String sms = et_verifyCode.getText().toString().trim();
                if (TextUtils.isEmpty(sms)) {
                    alertToast("短信校验码不能为空");
                } else {
                    bindCommit(sms);
                }
                break;
        }
        // Reported for every click, including back and failed checks, after the action has run.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void sendCode() {
        // The number comes from the displayed text, so an empty MOBILE_PHONE stops here with a
        // toast and sends no request.
        String phone = tv_telNo.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            alertToast(R.string.login_input_right_tel);
            return;
        }
        showProgressDialog();
        Map<String, String> map = new HashMap<String, String>();
        // The body holds the fixed USETYP value, the phone run through
        // AtbashAndBas64cryptor.encryptor and the temporary session id; ApiRequest wraps the map,
        // and GsonUtils turns it into the JSON string that sendCode posts.
        map.put("USETYP", "99");
        map.put("MBL_NO", AtbashAndBas64cryptor.encryptor(phone));
        map.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        ApiRequest request = new ApiRequest(map, this);
        RetrofitClient.execute(RetrofitClient.getInstance(this).create(ICommonBiz.class).sendCode(GsonUtils.toJson(request)),
                new BaseSubscriber<SendCodeResponse>(this) {
                    @Override
                    public void onNext(SendCodeResponse response) {
                        super.onNext(response);
                        // The loading dialog is closed on every reply, whether or not success
                        // accepts it.
                        cancelLoadingDialog();
                        if (success(response)) {
                            // 60000 ms in 1000 ms steps: a tick with 59500 ms left shows "59秒重新发送"
                            // by integer division, and onFinish restores the button after about a
                            // minute.
                            timeCount = new TimeCount(60000, 1000);
                            timeCount.start();
                            alertToast("校验码发送成功，请在1分钟内输入");
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        super.onError(e);
                        cancelLoadingDialog();
                    }
                });
    }

    private void bindCommit(String sms) {
        showProgressDialog();
        ApiRequestParam requestParam = new ApiRequestParam();
        // Here the session id goes as a header, while sendCode puts it in the body.
        requestParam.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        requestParam.addBody("SMSCD", sms);
        requestParam.addBody("POWER_USER_ID", account);
        NetworkData.bindCommit(requestParam, new Observer<BaseEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseEntity baseEntity) {
                cancelLoadingDialog();
                // The raw BaseEntity is wrapped into an ApiResponse so the same success check
                // applies; only an accepted reply shows the toast and closes the screen.
                ApiResponse response = HttpCompatibleInterfaceTools.wrapCorrectResponse(baseEntity);
                if (success(response)) {
                    alertToast("绑定成功");
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // A failure is wrapped the same way and passed to success; its boolean is ignored
                // and the screen stays open.
                success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    class TimeCount extends CountDownTimer {
        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            btn_verify.setText("获取校验码");
            btn_verify.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabled on every tick, so the button takes no taps while the countdown runs.
            btn_verify.setClickable(false);
            btn_verify.setText(millisUntilFinished / 1000 + "秒重新发送");
        }
    }
}
