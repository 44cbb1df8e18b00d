/*
 * Resets a login password after SMS verification. The user id passed in as "USRID" is shown
 * read-only, and the send button asks the server to text a code to it. That id is sent encoded,
 * and a 60-second countdown blocks the button from being pressed again. On confirm, judge() checks
 * the code and both secure password fields and stores the code in smsCode. The first field is then
 * encrypted asynchronously into mLoginpwd, and both values go to the reset request, so judge()
 * must run before the request. A successful reset saves the returned ids and session to
 * SharePreStore and opens GuideSuccessActivity, whose 403 result is passed back up by
 * onActivityResult.
 */
package cn.com.zalnevex.pay.activity.guide.merge;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.zalreria.iprotect.view.CEditTextView;
import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.guide.GuideBiz;
import cn.com.zalnevex.pay.activity.guide.bean.GuideWithOtherBean;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.common.biz.ICommonBiz;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.keyboard.EncryptViewPWD;
import cn.com.zalnevex.pay.keyboard.InitCEditTextView;
import cn.com.zalnevex.pay.mca.Guide;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.network.event.response.SendCodeResponse;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class GuideResetLoginPasswordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Taken from the incoming "USRID" parameter; shown in the mobile field, sent encoded as MBL_NO
     * for the SMS code and sent plain as USERID in the reset request.
     */
    private String USERID;
    private Button btn_sendSMS;
    private CEditTextView cet_loginPwd1;
    private CEditTextView cet_loginPwd2;
    private EditText et_smsCode;
    /**
     * Trimmed text of the code field, captured by judge() and read later by the reset request.
     */
    private String smsCode;
    private TimeCount time;
    /**
     * Encrypted output of the first password field; it is set only when encryption reports
     * success, just before the reset request reads it.
     */
    private String mLoginpwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_reset_login_password);
        // Registers the screen in the shared ActivityList static list.
        ActivityList.activityList.add(this);
        // Must run before setView(), which displays USERID.
        initData();
        initView();
        setView();
    }

    private void initData() {
        // An empty id calls finish(), but onCreate still goes on to initView() and setView(),
        // because finish() does not return from the current method.
        if (paras != null) {
            USERID = StringUtils.check(paras.getString("USRID"));
            if (USERID.equals("")) {
                finish();
            }
        }
    }

    private void initView() {
        findViewById(R.id.ivTitleBack).setOnClickListener(this);
        btn_sendSMS = findViewById(R.id.btn_set_verify);
        et_smsCode = findViewById(R.id.et_set_verifyCode);

        cet_loginPwd2 = findViewById(R.id.et_set_verifypwd);
        InitCEditTextView.initCEdit(cet_loginPwd2, "ResetLoginPWD2", (short) 8);
        cet_loginPwd1 = findViewById(R.id.et_set_loginpwd);
        InitCEditTextView.initCEdit(cet_loginPwd1, "ResetLoginPWD1", (short) 8);

        findViewById(R.id.btn_set_ok).setOnClickListener(this);
        btn_sendSMS.setOnClickListener(this);
        // Created here so that onDestroy() always has a timer to cancel, even if no code was ever
        // sent.
        time = new TimeCount(60000, 1000);
    }

    private void setView() {
        ((TextView) findViewById(R.id.tv_title)).setText("重置密码");
        EditText et_mobile = findViewById(R.id.et_set_mobile);
        et_mobile.setText(USERID);
        // Disabled so the code is always sent to the number passed in.
        et_mobile.setEnabled(false);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_set_verify:
                sendCode();
                break;

            case R.id.btn_set_ok:
                // judge() must pass first so that smsCode is set. Only cet_loginPwd1 is encrypted,
                // because judge() has already checked that both fields match.
                if (judge()) {
                    new EncryptViewPWD(this) {
                        @Override
                        public void encryptResult(Boolean isSuc, String encryptStr, String seckey) {
                            if (isSuc) {
                                mLoginpwd = encryptStr;
                                doResetPassword();
                            }
                            // The code and both passwords are cleared whether encryption succeeded
                            // or not, so any retry needs everything entered again.
                            et_smsCode.setText("");
                            cet_loginPwd1.clear();
                            cet_loginPwd2.clear();
                        }
                    }.startEncrypt(cet_loginPwd1);
                }
                break;

            case R.id.ivTitleBack:
                finish();
                break;
        }
        // Tracks every click, including back and a confirm that failed judge().
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Checks in this order and stops at the first failure: empty code, then the first field, then
     * the second, then whether the two match. A password field is valid only when verify() returns
     * 0; a failing field is cleared and refocused.
     */
    private boolean judge() {

        smsCode = et_smsCode.getText().toString().trim();

        if (TextUtils.equals(smsCode, "")) {
            alertToast("短信校验码不能为空");
            return false;
        }
        if (cet_loginPwd1.verify() == -1 || cet_loginPwd1.verify() != 0) {
            alertToast("密码由8-20位英文字母和数字组合，如输入特殊字符请勿包含<>'\"\\/");
            cet_loginPwd1.clear();
            cet_loginPwd1.clearFocus();
            cet_loginPwd1.requestFocus();
            return false;
        }
        if (cet_loginPwd2.verify() == -1 || cet_loginPwd2.verify() != 0) {
            alertToast("密码由8-20位英文字母和数字组合，如输入特殊字符请勿包含<>'\"\\/");
            cet_loginPwd2.clear();
            cet_loginPwd2.clearFocus();
            cet_loginPwd2.requestFocus();
            return false;
        }

        // Compares the fields' measure values, because the secure fields do not expose plain text
        // here.
        if (!((cet_loginPwd1.getMeasureValue()).equals(cet_loginPwd2.getMeasureValue()))) {
            alertToast("登录密码两次输入不一致");
            cet_loginPwd2.clear();
            cet_loginPwd2.clearFocus();
            cet_loginPwd2.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        // The id is encoded with AtbashAndBas64cryptor before it is sent.
        map.put("MBL_NO", AtbashAndBas64cryptor.encryptor(USERID));
        map.put("USETYP", "99");
        ICommonBiz commonBiz = RetrofitClient.getInstance(this).create(ICommonBiz.class);
        ApiRequest request = new ApiRequest(map, this);
        RetrofitClient.execute(commonBiz.sendCode(GsonUtils.toJson(request)), new BaseSubscriber<SendCodeResponse>(this) {
            @Override
            public void onNext(SendCodeResponse result) {
                super.onNext(result);
                cancelLoadingDialog();
                if (success(result)) {
                    // A fresh 60000 ms timer with 1000 ms ticks on each success; for example,
                    // 45000 ms remaining shows "45秒" until onFinish re-enables the button.
                    time = new TimeCount(60000, 1000);
                    time.start();
                    alertToast("校验码发送成功，请在1分钟内输入");
                    // TXNID and MBL_NO are kept in paras, which is later passed on to the success
                    // screen.
                    paras.putString("TXNID", result.getData().getTxnId());
                    paras.putString("MBL_NO", result.getData().getMblNo());
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable ex) {
                super.onError(ex);
                cancelLoadingDialog();
            }
        });
    }

    /**
     * A second reset route through NetworkData.useDEBlogin2, with a SESSIONID header read from the
     * "tempSessionId" preference. The raw bean is wrapped into an ApiResponse so that the same
     * success() check applies.
     */
    private void doResetPassword2() {
        showLoadingDialog();
        ApiRequestParam params = new ApiRequestParam();
        params.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        params.addBody("USERID",USERID);
        params.addBody("UNIFY_FLAG","1");
        params.addBody("SMSCODE",smsCode);
        params.addBody("LOGINPWD",mLoginpwd);
        NetworkData.useDEBlogin2(params, new Observer<GuideWithOtherBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GuideWithOtherBean guideWithOtherBean) {
                cancelLoadingDialog();
                ApiResponse<GuideWithOtherBean> response = HttpCompatibleInterfaceTools.wrapCorrectResponse(guideWithOtherBean);
                if (success(response)) {
                    String LOGNM = response.getData().getLOGNM();
                    String SESSIONID = response.getData().getSESSIONID();
                    String USERID = response.getData().getUSERID();
                    String USERIDMD5 = response.getData().getUSERIDMD5();
                    // If any returned field is empty, an error toast is shown and nothing is saved
                    // or opened.
                    if (LOGNM.equals("") || SESSIONID.equals("") || USERID.equals("") || USERIDMD5.equals("")) {
                        alertToast(R.string.server_field_error);
                        return;
                    }
                    paras.putString("MBLNO", LOGNM);
                    SharePreStore.save(context, "tempUserId", LOGNM);
                    SharePreStore.save(context, "tempSessionId", SESSIONID);
                    SharePreStore.save(context, "USERID", USERID);
                    SharePreStore.save(context, "USERIDMD5", USERIDMD5);
                    // Request code 34234; a 403 result from that screen is handled in
                    // onActivityResult.
                    invokeActivity(GuideSuccessActivity.class, null, paras, 34234);
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // Errors are wrapped into an ApiResponse so that success() handles failure
                // reporting the same way as replies.
                ApiResponse<GuideWithOtherBean> response = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(response);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 重置登录密码
     */
    @Deprecated
    private void doResetPassword() {
        showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("USERID", USERID);
        map.put("UNIFY_FLAG", "1");
        map.put("SMSCODE", smsCode);
        map.put("LOGINPWD", mLoginpwd);
        GuideBiz guideBiz = RetrofitClient.getInstance(this).create(GuideBiz.class);
        ApiRequest request = new ApiRequest(map, this);
        RetrofitClient.execute(guideBiz.useDEBlogin(Guide.APP4080078, GsonUtils.toJson(request)), new BaseSubscriber<ApiResponse<GuideWithOtherBean>>(this) {
            @Override
            public void onNext(ApiResponse<GuideWithOtherBean> result) {
                super.onNext(result);
                cancelLoadingDialog();
                if (success(result)) {
                    String LOGNM = result.getData().getLOGNM();
                    String SESSIONID = result.getData().getSESSIONID();
                    String USERID = result.getData().getUSERID();
                    String USERIDMD5 = result.getData().getUSERIDMD5();
                    if (LOGNM.equals("") || SESSIONID.equals("") || USERID.equals("") || USERIDMD5.equals("")) {
                        alertToast(R.string.server_field_error);
                        return;
                    }
                    paras.putString("MBLNO", LOGNM);
                    SharePreStore.save(context, "tempUserId", LOGNM);
                    SharePreStore.save(context, "tempSessionId", SESSIONID);
                    SharePreStore.save(context, "USERID", USERID);
                    SharePreStore.save(context, "USERIDMD5", USERIDMD5);
                    invokeActivity(GuideSuccessActivity.class, null, paras, 34234);
                    finish();
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable ex) {
                super.onError(ex);
                cancelLoadingDialog();
            }
        });
    }

    /**
     * Inner class so that it can reach btn_sendSMS. It keeps the button unclickable on every tick
     * and restores its label when the countdown ends.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            btn_sendSMS.setClickable(true);
            btn_sendSMS.setText("获取校验码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btn_sendSMS.setClickable(false);
            btn_sendSMS.setText(
                    millisUntilFinished / 1000 + "秒");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating the button after destroy. Both secure
        // fields are cleared before being released.
        time.cancel();
        cet_loginPwd1.clear();
        cet_loginPwd2.clear();
        cet_loginPwd1.onDestroy();
        cet_loginPwd2.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes a 403 result from GuideSuccessActivity on to this screen's caller and closes, so
        // the flow unwinds.
        if (resultCode == 403) {
            setResult(403);
            finish();
        }
    }
}
