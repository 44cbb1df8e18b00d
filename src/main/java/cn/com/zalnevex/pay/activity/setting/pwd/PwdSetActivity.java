/*
 * Sets a password for a phone number passed in the launch bundle: the user asks for an SMS code,
 * types the new password twice in secure input views, and submits. initData reads USRID and
 * SETPSWTYPE, initView wires the listeners and secure inputs and builds a 60-second countdown, and
 * setView picks the title and shows the number read-only. The send button calls sendCode, whose
 * success starts the countdown. Submit runs judge, then EncryptViewPWD encrypts the first input
 * into mLoginpwd, and toSetLoginPWD2 posts the code and ciphertext. A successful reply sets result
 * code 2 and closes the screen.
 */
package cn.com.zalnevex.pay.activity.setting.pwd;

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
import cn.com.zalnevex.pay.activity.setting.pwd.bean.PwdSetBean;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.common.biz.ICommonBiz;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.keyboard.EncryptViewPWD;
import cn.com.zalnevex.pay.keyboard.InitCEditTextView;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.network.event.response.SendCodeResponse;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;
import cn.com.zalnevex.pay.utils.sensorsDataManual;

import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.bean.BaseEntity;
import com.msj.networkcore.utils.ExceptionHandle;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置登录密码页面
 */
public class PwdSetActivity extends BaseActivity implements View.OnClickListener {


    /**
     * TimeCount disables this button and shows the remaining seconds on it, then re-enables it
     * when the countdown ends.
     */
    private Button btn_sendSMS;
    private EditText et_smsCode;//短信验证码
    private CEditTextView cet_loginPwd1;//登录密码第一次输入
    private CEditTextView cet_loginPwd2;//登录密码第二次输入


    /**
     * Filled by judge from the trimmed input and read later by toSetLoginPWD2, so judge must pass
     * before any submit request.
     */
    private String MSGPSW;//短信验证码

    /**
     * Built in initData and called only from toSetLoginPWD.
     */
    private IPwdSetBiz biz;

    private TimeCount time;//倒计时

    /**
     * "2" or "3" picks the title in setView, and the value is sent unchanged as USETYP when
     * requesting a code.
     */
    private String SETPSWTYPE; //SETPSWTYPE设置密码类型 2为设置登录密码，3为设置支付密码

    /**
     * Read from the "USRID" bundle key, shown read-only and sent encoded as MBL_NO.
     */
    private String USERID;//手机号

    /**
     * Ciphertext from the EncryptViewPWD callback; it stays null until an encryption succeeds.
     */
    private String mLoginpwd;//登录密码 密文

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_login_password);
        ActivityList.activityList.add(this);
        // initData fills USERID and SETPSWTYPE, which setView reads, so it must run before
        // setView.
        initData();
        initView();
        setView();
    }

    private void initData() {
        biz = RetrofitClient.getInstance(context).create(IPwdSetBiz.class);
        // finish() only asks the activity to close, so onCreate still goes on to initView and
        // setView after an empty value.
        if (paras != null) {
            USERID = StringUtils.check(paras.getString("USRID"));
            if (USERID.equals("")) finish();
            SETPSWTYPE = StringUtils.check(paras.getString("SETPSWTYPE"));
            if (SETPSWTYPE.equals("")) finish();
        }
    }

    private void initView() {
        findViewById(R.id.img_title_left).setOnClickListener(this);
        btn_sendSMS = (Button) findViewById(R.id.btn_set_verify);
        et_smsCode = (EditText) findViewById(R.id.et_set_verifyCode);//短信验证码
        cet_loginPwd2 = findViewById(R.id.et_set_verifypwd);//第二次登录密码
        // Each secure input is set up with its own key name so the two entries are kept apart.
        InitCEditTextView.initCEdit(cet_loginPwd2, "ResetLoginPWD2", (short) 0x08);
        cet_loginPwd1 = findViewById(R.id.et_set_loginpwd);//第一次登录密码
        InitCEditTextView.initCEdit(cet_loginPwd1, "ResetLoginPWD1", (short) 0x08);
        findViewById(R.id.btn_set_submit).setOnClickListener(this);
        btn_sendSMS.setOnClickListener(this);
        // 60 000 ms in total with a tick every 1 000 ms; a tick at 45 300 ms left shows "45秒".
        time = new TimeCount(60 * 1000, 1000);

    }

    private void setView() {
        TextView tv_title = (TextView) findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);

        // Any type other than "2" or "3" keeps the title text from the layout.
        if (SETPSWTYPE.equals("2")) {
            tv_title.setText("设置登录密码");
        } else if (SETPSWTYPE.equals("3")) {
            tv_title.setText("设置支付密码");
        }

        EditText et_phoneNum = (EditText) findViewById(R.id.et_set_mobile);
        et_phoneNum.setText(USERID);
        // Disabled so the code is always requested for the number passed in.
        et_phoneNum.setEnabled(false);
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_title_left:
                finish();
                break;
            case R.id.btn_set_verify://获取验证码
                sendCode();
                sensorsDataManual.GetCode("msg","PwdSet");
                break;
            case R.id.btn_set_submit://提交
                // The request is not sent here: it starts only inside the asynchronous encryption
                // callback, and only when result is true.
                if (judge()) {
                    new EncryptViewPWD(this) {
                        @Override
                        public void encryptResult(Boolean result, String encrypt, String uuid) {
                            if (result) {
                                mLoginpwd = encrypt;
                                toSetLoginPWD2();
                            }
                            // The SMS field is cleared after every encryption attempt, whether it
                            // succeeded or failed; MSGPSW already holds the code, so the request
                            // still carries it.
                            et_smsCode.setText("");
                        }
                    }.startEncrypt(cet_loginPwd1);
                }
                break;
        }
    }

    /**
     * Checks run in order: code not empty, first password verify() is 0, second is 0, then the two
     * measured values match. The first failure shows a toast, clears the field at fault and
     * returns false.
     */
    private boolean judge() {
        //判断短信验证码
        MSGPSW = et_smsCode.getText().toString().trim();
        if (TextUtils.equals(MSGPSW, "")) {
            alertToast("短信校验码不能为空");
            return false;
        }
        //判断登录密码
        if (cet_loginPwd1.verify() == -1 || cet_loginPwd1.verify() != 0) {
            alertToast(R.string.setting_register_tip);
            cet_loginPwd1.clear();
            cet_loginPwd1.clearFocus();
            cet_loginPwd1.requestFocus();
            return false;
        }
        //判断第二次登录密码
        if (cet_loginPwd2.verify() == -1 || cet_loginPwd2.verify() != 0) {
            alertToast(R.string.setting_register_tip);
            cet_loginPwd2.clear();
            cet_loginPwd2.clearFocus();
            cet_loginPwd2.requestFocus();
            return false;
        }
        //判断两次密码是否一致
        if (!cet_loginPwd1.getMeasureValue().equals(cet_loginPwd2.getMeasureValue())) {
            alertToast("登录密码两次输入不一致");
            cet_loginPwd2.clear();
            cet_loginPwd2.clearFocus();
            cet_loginPwd2.requestFocus();
            return false;
        }
        return true;
    }

    //发送验证码
    private void sendCode() {
        // The number is encoded with AtbashAndBas64cryptor before sending, wrapped with the type
        // in an ApiRequest, turned into JSON with GsonUtils and sent through ICommonBiz.sendCode.
        Map<String, String> map = new HashMap<>();
        map.put("MBL_NO", AtbashAndBas64cryptor.encryptor(USERID));
        map.put("USETYP", SETPSWTYPE);
        ApiRequest request = new ApiRequest(map, this);
        ICommonBiz commonBiz = RetrofitClient.getInstance(PwdSetActivity.this).create(ICommonBiz.class);
        RetrofitClient.execute(commonBiz.sendCode(GsonUtils.toJson(request)),new BaseSubscriber<SendCodeResponse>(PwdSetActivity.this){
            @Override
            public void onNext(SendCodeResponse response) {
                super.onNext(response);
                cancelLoadingDialog();
                // The countdown starts only after the server confirms, so a failed request leaves
                // the button usable.
                time.start();
                alertToast("校验码发送成功，请在1分钟内输入");
                // The transaction id and number from the reply are kept in paras.
                paras.putString("TXNID", response.getData().getTxnId());//交易ID
                paras.putString("MBL_NO", response.getData().getMblNo());
            }


            @Override
            public void onStart() {
                super.onStart();
                // onStart shows the dialog; onNext and onError both dismiss it.
                showProgressDialog();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                super.onError(responeThrowable);
                cancelLoadingDialog();
            }
        });

    }

    //设置登录密码2
    private void toSetLoginPWD2(){
        // SESSIONID goes in a header from the stored "tempSessionId", and the code and encrypted
        // password go in the body; the request is sent by NetworkData.setPoweruserLogin2.
        ApiRequestParam request = new ApiRequestParam();
        request.addHeader("SESSIONID", SharePreStore.get(PwdSetActivity.this, "tempSessionId"));
        request.addBody("MSGPSW", MSGPSW);
        request.addBody("LOGPSW", mLoginpwd);
        showLoadingDialog();
        Observer<BaseEntity> observer = new Observer<BaseEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(BaseEntity response) {
                cancelLoadingDialog();
                // Both replies and errors are wrapped into an ApiResponse and handed to success();
                // only a passing reply in onNext sets result code 2 and closes the screen.
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(response);
                if (success(apiResponse)) {
                    alertToast("设置登录密码成功");
                    setResult(2);
                    finish();
                }

            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(apiResponse);
            }

            @Override
            public void onComplete() {

            }
        };
        NetworkData.setPoweruserLogin2(request,observer);

    }

    /**
     * 设置登录密码
     */
    @Deprecated
    private void toSetLoginPWD() {
        // Sends the same values, but with SESSIONID in the JSON body, through biz.updateLoginPwd.
        showLoadingDialog();

        Map<String, String > map = new HashMap<>();
        map.put("LOGPSW", mLoginpwd);
        map.put("MSGPSW",MSGPSW);
        map.put("SESSIONID",SharePreStore.get(context,"tempSessionId"));

        ApiRequest request = new ApiRequest(map,this);

        RetrofitClient.execute(biz.updateLoginPwd(GsonUtils.toJson(request)), new BaseSubscriber<ApiResponse<PwdSetBean>>(context){
            @Override
            public void onNext(ApiResponse<PwdSetBean> pwdSetBeanApiResponse) {
                super.onNext(pwdSetBeanApiResponse);
                cancelLoadingDialog();
                if (success(pwdSetBeanApiResponse)) {
                    alertToast("设置登录密码成功");
                    setResult(2);
                    finish();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadingDialog();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                super.onError(responeThrowable);
                cancelLoadingDialog();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops ticks from touching the button after destruction; both secure
        // inputs are cleared and then destroyed.
        time.cancel();
        cet_loginPwd2.clear();
        cet_loginPwd2.onDestroy();
        cet_loginPwd1.clear();
        cet_loginPwd1.onDestroy();
    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时结束时调用
            btn_sendSMS.setClickable(true);
            btn_sendSMS.setText("获取校验码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick disables the button, so no new code can be requested until onFinish runs.
            btn_sendSMS.setClickable(false);
            btn_sendSMS.setText(millisUntilFinished / 1000 + "秒");
        }
    }

}
