/*
 * Screen where a user requests an SMS code and sets a new login password typed twice into secure
 * input fields. The number comes from paras under "USRID" and is shown read-only; the send-code
 * button requests a code for it, starts a countdown on the button, and stores the returned TXNID
 * and MBL_NO in paras. The next button runs judge, encrypts the first password field, and sends
 * the code and ciphertext with a stored session id; success moves to Main2Activity with paras.
 * Back also leads to Main2Activity, and a 403 result from a started screen is passed up before
 * this one finishes.
 */
package cn.com.zalnevex.pay.activity.guide.merge.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.zalreria.iprotect.view.CEditTextView;
import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.Main2Activity;
import cn.com.zalnevex.pay.activity.guide.GuideBiz;
import cn.com.zalnevex.pay.base.BaseActivity;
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
import com.msj.networkcore.mvp.bean.BaseEntity;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * @Description: 设置登录密码
 */

public class GuideSetLoginPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from paras in initData, shown in the disabled number field and sent encrypted as MBL_NO
     * by sendCode.
     */
    private String USERID;
    /**
     * Ciphertext from EncryptViewPWD, set just before doResetPassword2 reads it.
     */
    private String mLoginpwd;
    private Button btn_sendSMS;
    /**
     * Trimmed SMS code captured by judge, which must run before doResetPassword2 uses it.
     */
    private String MSGPSW;
    private CEditTextView cet_loginPwd1;
    private CEditTextView cet_loginPwd2;
    private EditText et_smsCode;
    /**
     * Created in initView; onDestroy cancels it.
     */
    private TimeCount time;

    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            //计时完毕时触发
            btn_sendSMS.setClickable(true);
            btn_sendSMS.setText("获取校验码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //计时过程显示
            btn_sendSMS.setClickable(false);
            // Integer division drops the fraction, so 59,400 ms left shows "59秒"; the button stays
            // unclickable until onFinish.
            btn_sendSMS.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_login_password);

        // Adds this activity to the static list held in ActivityList.
        ActivityList.activityList.add(GuideSetLoginPasswordActivity.this);

        // initData must run before setView, which displays USERID; finish() in initData does not
        // stop onCreate, so the other two still run.
        initData();
        initView();
        setView();

    }

    private void initData() {
        if (paras != null) {
            String mobile = paras.getString("USRID");
            USERID = StringUtils.check(mobile);
            // Finishes the screen when the checked value is empty; when paras is null, USERID
            // stays null.
            if (USERID.equals("")) {
                finish();
            }
        }

    }

    private void initView() {
        findViewById(R.id.btn_left).setOnClickListener(this);
        btn_sendSMS = (Button) findViewById(R.id.btn_set_verify);
        et_smsCode = (EditText) findViewById(R.id.et_set_verifyCode);
        cet_loginPwd2 = (CEditTextView) findViewById(R.id.et_set_verifypwd);
        // Each secure field is configured through InitCEditTextView under its own key.
        InitCEditTextView.initCEdit(cet_loginPwd2, "ResetLoginPWD2", (short) 8);
        cet_loginPwd1 = (CEditTextView) findViewById(R.id.et_set_loginpwd);
        InitCEditTextView.initCEdit(cet_loginPwd1, "ResetLoginPWD1", (short) 8);


        findViewById(R.id.btn_next).setOnClickListener(this);
        btn_sendSMS.setOnClickListener(this);
        // 60 s in 1 s steps. sendCode restarts this instance each time.
        time = new TimeCount(60 * 1000, 1000);   //设置倒计时

    }

    private void setView() {

        EditText et_mobile = (EditText) findViewById(R.id.et_set_mobile);
        et_mobile.setText(USERID);
        // Disabled so the number sent by sendCode cannot be changed here.
        et_mobile.setEnabled(false);

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_next:
                // Encryption starts only after judge passes, and only on the first field, since
                // judge has already confirmed both entries match.
                if (judge()) {
                    new EncryptViewPWD(this) {
                        @Override
                        public void encryptResult(Boolean result, String cipherText, String message) {
                            if (result) {
                                mLoginpwd = cipherText;
                                // doResetPassword2 reads MSGPSW captured by judge, so clearing the
                                // inputs just below does not affect the request.
                                doResetPassword2();
                            }
                            // Runs on success and failure alike, so the user always re-enters code
                            // and passwords after a try.
                            et_smsCode.setText("");
                            cet_loginPwd1.clear();
                            cet_loginPwd2.clear();
                        }
                    }.startEncrypt(cet_loginPwd1);
                }
                break;

            case R.id.btn_left:
                onBackPressed();
                break;
            case R.id.btn_set_verify:
                sendCode();
                break;
        }
        // Every click is reported to analytics, including ones that fail validation.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    private boolean judge() {
        MSGPSW = et_smsCode.getText().toString().trim();
        if (TextUtils.equals(MSGPSW, "")) {
            alertToast("短信校验码不能为空");
            return false;
        }
        // Only a verify() result of 0 passes; any other result clears the field and moves focus
        // back to it.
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
        } else {
            String pwd1 = cet_loginPwd1.getMeasureValue();
            String pwd2 = cet_loginPwd2.getMeasureValue();
            // The getMeasureValue results of both fields must be equal; on mismatch only the
            // second field is cleared.
            if (!pwd1.equals(pwd2)) {
                alertToast("登录密码两次输入不一致");
                cet_loginPwd2.clear();
                cet_loginPwd2.clearFocus();
                cet_loginPwd2.requestFocus();
                return false;
            }
        }
        return true;
    }


    private void sendCode() {

        showProgressDialog();
        HashMap<String, String> body = new HashMap<>();
        // The number is encrypted with AtbashAndBas64cryptor before it goes into the request body.
        body.put("MBL_NO", AtbashAndBas64cryptor.encryptor(USERID));
        body.put("USETYP", "99");
        // This request uses the RxJava 1 rx types through RetrofitClient, while doResetPassword2
        // uses an RxJava 2 Observer through NetworkData.
        rx.Observable<SendCodeResponse> sendCodeResponseObservable = RetrofitClient.getInstance(this).create(ICommonBiz.class)
                .sendCode(GsonUtils.toJson(new ApiRequest(body, this)));
        rx.Observer observer = new BaseSubscriber<SendCodeResponse>(this) {
            @Override
            public void onNext(SendCodeResponse response) {
                super.onNext(response);
                cancelLoadingDialog();
                if (success(response)) {
                    // The same timer is restarted on every success, so timers never overlap.
                    time.cancel();
                    time.start();
                    alertToast("校验码发送成功，请在1分钟内输入");
                    // Kept in paras, which is passed on to goNext when this screen moves to
                    // Main2Activity.
                    paras.putString("TXNID", response.getData().getTxnId());
                    paras.putString("MBL_NO", response.getData().getMblNo());
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                super.onError(responeThrowable);
                cancelLoadingDialog();

            }
        };
        RetrofitClient.execute(sendCodeResponseObservable, observer);
    }

    private void doResetPassword2() {
        ApiRequestParam param = new ApiRequestParam();
        // The session id is read from SharePreStore under "tempSessionId" and sent as a header,
        // with the code and ciphertext in the body.
        param.addHeader("SESSIONID", SharePreStore.get(this, "tempSessionId"));
        param.addBody("MSGPSW", MSGPSW);
        param.addBody("LOGPSW", mLoginpwd);

        showLoadingDialog();
        Observer observer = new Observer<BaseEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseEntity valueWrapper) {
                cancelLoadingDialog();
                // The raw entity is wrapped into an ApiResponse so the shared success check can
                // read it; only a successful result navigates on.
                ApiResponse<BaseEntity> correctResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(valueWrapper);
                if (success(correctResponse)) {
                    Class myDestination = Main2Activity.class;
                    goNext(myDestination, paras, true);
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                ApiResponse<BaseEntity> errorResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                // Errors are wrapped into the same response type and handed to success, whose
                // result is not used here.
                success(errorResponse);
            }

            @Override
            public void onComplete() {

            }
        };
        NetworkData.setPoweruserLogin2(param, observer);
    }

    @Deprecated
    private void doResetPassword() {
        showProgressDialog();
        HashMap<String, String> body = new HashMap<>();
        body.put("MSGPSW", MSGPSW);
        body.put("LOGPSW", mLoginpwd);
        body.put("SESSIONID", SharePreStore.get(this, "tempSessionId"));
        ApiRequest apiRequest = new ApiRequest(body, this);
        rx.Observable<ApiResponse<BaseEntity>> setPoweruserLoginObservable = RetrofitClient.getInstance(this).create(GuideBiz.class)
                .setPoweruserLogin(Guide.APP4080095, GsonUtils.toJson(apiRequest));
        rx.Observer observer = new BaseSubscriber<ApiResponse<BaseEntity>>(this) {
            @Override
            public void onNext(ApiResponse<BaseEntity> baseEntityApiResponse) {
                super.onNext(baseEntityApiResponse);
                if (success(baseEntityApiResponse)) {
                    Class myDestination = Main2Activity.class;
                    goNext(myDestination, paras, true);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                super.onError(responeThrowable);

            }
        };
        RetrofitClient.execute(setPoweruserLoginObservable, observer);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates the button after the screen is gone; each
        // secure field is cleared before its own onDestroy.
        time.cancel();
        cet_loginPwd1.clear();
        cet_loginPwd2.clear();
        cet_loginPwd1.onDestroy();
        cet_loginPwd2.onDestroy();
    }

    @Override
    public void onBackPressedSupport() {
        // Back leads to Main2Activity with paras, as a successful reset does.
        super.onBackPressed();
        Class myDestination = Main2Activity.class;
        goNext(myDestination, paras, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 403 result from a started activity is passed on with the same code and this screen
        // closes; other results are ignored.
        if (resultCode == 403) {
            setResult(403);
            finish();
        }
    }
}
