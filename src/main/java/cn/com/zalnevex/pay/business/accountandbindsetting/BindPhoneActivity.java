/*
 * Binds a phone number to an account reached through a WeChat authorization code, taking CODE and
 * FLAG from the launching intent. The user first requests an SMS code, which starts a 60-second
 * countdown on the send button and relabels the bind button by whether the account exists. Tapping
 * bind validates the inputs, encrypts the password with EncryptViewPWD and sends code, phone,
 * ciphertext and SMS code through BindPhonePre. On a STATUS "1" reply, FLAG "0" stores session and
 * user values and opens Main2Activity, while FLAG "1" just toasts and closes.
 */
package cn.com.zalnevex.pay.business.accountandbindsetting;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalreria.iprotect.view.CEditTextView;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.AllProtocolActivity;
import cn.com.zalnevex.pay.activity.AllProtocolConstant;
import cn.com.zalnevex.pay.activity.Main2Activity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.accountandbindsetting.model.OatuhLoginSendSmsResponse;
import cn.com.zalnevex.pay.business.accountandbindsetting.model.OatuhloginBindAccountResponse;
import cn.com.zalnevex.pay.business.accountandbindsetting.pre.BindPhonePre;
import cn.com.zalnevex.pay.business.accountandbindsetting.view.IOatuhSendSmsView;
import cn.com.zalnevex.pay.business.accountandbindsetting.view.IOatuhloginBindAccountView;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.keyboard.EncryptViewPWD;
import cn.com.zalnevex.pay.keyboard.InitCEditTextView;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * <p>
 * 描 述：绑定手机页面
 */
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener,IOatuhloginBindAccountView, IOatuhSendSmsView {

    private LinearLayout img_back  ;
    private TextView tv_title  ;
    private TextView tv_btn_send_check_no  ;
    private EditText et_input_phone_no ;
    private EditText et_input_check_no  ;
    private Button btn_bind_phone ;
    private CEditTextView et_input_pwd  ;
    private LinearLayout ll_ele_pro ;
    private TextView tv_argee ;

    private String CODE  ;//微信登录返回的code
    private String FLAG  ;//区分微信登录（0）与账号绑定（1）

    /**
     * Filled by checkInputInfo and read later in the encryption callback, so the request uses the
     * values from the last validation.
     */
    private String bindPhoneNo ;
    private String bindCheckNo ;
    private BindPhonePre pre ;
    /**
     * Created on each successful SMS send and cancelled in onDestroy.
     */
    private TimeCount timeCount ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityList.activityList.add(this);//加入队列
        setContentView(R.layout.ac_bind_phone);

        initData() ;
        initView() ;
        setListener() ;
        setView() ;
    }

    private void initData() {
        Intent intent = getIntent() ;
        if (intent != null) {
            CODE = intent.getStringExtra("CODE") ;
            FLAG = intent.getStringExtra("FLAG") ;
        } else {
            // finish() only schedules the close; onCreate still continues, so the presenter and
            // views are set up anyway.
            finish();
        }
        pre = new BindPhonePre(this) ;
    }

    private void initView() {

         img_back  =  findViewById(R.id.img_back)  ;
         tv_title  =  findViewById(R.id.tv_title)  ;
         tv_btn_send_check_no  =  findViewById(R.id.tv_btn_send_check_no)  ;
         et_input_phone_no  =  findViewById(R.id.et_input_phone_no)  ;
         et_input_check_no  =  findViewById(R.id.et_input_check_no)  ;
         btn_bind_phone  =  findViewById(R.id.btn_bind_phone) ;
         et_input_pwd  =  findViewById(R.id.et_input_pwd) ;
         ll_ele_pro  =  findViewById(R.id.ll_ele_pro) ;
        tv_argee  =  findViewById(R.id.tv_argee) ;

        InitCEditTextView.initCEdit(et_input_pwd, "et_input_pwd", (short) 8);
    }

    private void setListener() {

        img_back.setOnClickListener(this) ;
        tv_btn_send_check_no.setOnClickListener(this) ;
        btn_bind_phone.setOnClickListener(this) ;
        tv_argee.setOnClickListener(this) ;

    }

    private void setView() {
        tv_title.setText("绑定手机") ;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_btn_send_check_no :
                // Only emptiness is checked here; the mobile-number format is checked at bind time
                // in checkInputInfo.
                if (TextUtils.isEmpty(et_input_phone_no.getText().toString())) {
                    alertToast("绑定手机号不能为空");
                } else {
                    pre.oatuhSendSms2( et_input_phone_no.getText().toString(), "1");
                }
                break ;

            case R.id.img_back :
                finish();
                break;

            case R.id.btn_bind_phone :
                if (checkInputInfo()) {
                    // The bind request is sent from encryptResult once startEncrypt delivers the
                    // result, not directly from this click.
                    final EncryptViewPWD viewPWD = new EncryptViewPWD(this) {
                        @Override
                        public void encryptResult(Boolean encryptSuc, final String ciphertext, String contentSalt) {
                            // The plain input is cleared as soon as the ciphertext is ready,
                            // before the bind request goes out. A failed encryption sends nothing.
                            et_input_pwd.clear() ;
                            if (!Boolean.TRUE.equals(encryptSuc) || TextUtils.isEmpty(ciphertext)) {
                                alertToast("请输入正确登录密码");
                                return;
                            }

                            // bindPhoneNo and bindCheckNo are the values just validated by
                            // checkInputInfo; "1" and the empty string are fixed arguments.
                            pre.oatuhloginBindAccount2( CODE ,
                                    bindPhoneNo   ,
                                    ciphertext ,
                                    "1",
                                    "",
                                    bindCheckNo);
                        }
                    };
                    viewPWD.startEncrypt(et_input_pwd);
                }
                break;

            case R.id.tv_argee :
                AllProtocolActivity.launch(context, "电e宝用户服务协议", AllProtocolConstant.SKIP_URL_REGISTER, "");
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Copies phone and code into fields first, then checks password presence, password length,
     * phone presence, phone format and code presence in that order. It stops with a toast at the
     * first failure, and only the password failures also clear the secure field.
     */
    public boolean checkInputInfo() {

        bindPhoneNo = et_input_phone_no.getText().toString();
        bindCheckNo = et_input_check_no.getText().toString();

        // 密码验证
        if (et_input_pwd.verify() == -1) {
            et_input_pwd.clear();
            alertToast("登录密码不能为空");
            return false;
        }

        // 密码长度验证
        if (et_input_pwd.getLength() < 8 || et_input_pwd.getLength() > 20) {
            alertToast("请输入正确登录密码");
            et_input_pwd.clear();
            return false;
        }

        if (TextUtils.isEmpty(bindPhoneNo)) {
            alertToast("绑定手机号不能为空");
            return false;
        }
        if (!StringUtils.isMobileNO(bindPhoneNo)) {
            alertToast("请输入正确的手机号码");
            return false;
        }

        if ( TextUtils.isEmpty(bindCheckNo)) {
            alertToast("验证码不能为空");
            return false;
        }

        return true;
    }

    /**
     * STATUS "1" continues by FLAG, "2" shows the failure toast, and any other STATUS or a failed
     * response does nothing.
     */
    @Override
    public void oatuhloginBindAccountSuccess(OatuhloginBindAccountResponse response) {
        if ( success(response) ) {
            String status= response.getData().getSTATUS() ;
            if ("1".equals(status)) {
                bindOrBindLogin(FLAG,response);
            } else if ("2".equals(status)) {
                alertToast("绑定失败") ;
            }
        }
    }

    /**
     * FLAG "0" copies the response into paras and saves each non-empty session id, phone number,
     * user id and USERIDMD5, then opens Main2Activity with paras. FLAG "1" toasts and closes. Any
     * other FLAG, including null when the extra was absent, leaves the screen open with no
     * message.
     */
    public void bindOrBindLogin(String flag, OatuhloginBindAccountResponse response) {
        if ("0".equals(flag) ) {
            //微信登录
            response.getData().fillBundle(paras );
            // Empty values are skipped, so any value stored earlier under that key stays in place.
            if (!TextUtils.isEmpty(response.getData().getSESSIONID())) {
                SharePreStore.save(BindPhoneActivity.this, "tempSessionId", response.getData().getSESSIONID());
            }

            if (!TextUtils.isEmpty(response.getData().getMBLNO())) {
                SharePreStore.save(BindPhoneActivity.this, "tempUserId", response.getData().getMBLNO());
            }

            if (!TextUtils.isEmpty(response.getData().getUSERID())) {
                SharePreStore.save(getApplicationContext(), "USERID", response.getData().getUSERID());
            }
            if (!TextUtils.isEmpty(response.getData().getUSERIDMD5())) {
                SharePreStore.save(getApplicationContext(), "USERIDMD5", response.getData().getUSERIDMD5());
            }
            goNext(Main2Activity.class, paras, true);
        } else if ("1".equals(flag) ) {
            //账号绑定时走这步
            alertToast("绑定成功") ;
            finish();

        }
    }

    /**
     * Counts down 60000 ms in 1000 ms ticks, so the send button is locked for about a minute.
     */
    @Override
    public void sendSmsSuccess(OatuhLoginSendSmsResponse response) {
        if ( success(response) ) {
            timeCount = new TimeCount( 60000, 1000);
            timeCount.start();
            showSystemToast(getString(R.string.send_sms_success));
            // ACC_EXIST from this reply decides the bind button's label and whether the agreement
            // row shows.
            setButtonShowStyle(response.getData().getACC_EXIST()) ;
        }
    }

    /**
     * Values other than "1" and "2", including null, leave the label and agreement row as they
     * were.
     */
    private void setButtonShowStyle(String ACC_EXIST) {
        if ("1".equals(ACC_EXIST)) {//1：存在；2：不存在；
            btn_bind_phone.setText("绑定");
            ll_ele_pro.setVisibility(View.GONE) ;
        } else if ("2".equals(ACC_EXIST)) {
            btn_bind_phone.setText("注册并绑定");
            ll_ele_pro.setVisibility(View.VISIBLE) ;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops further onTick and onFinish calls from touching the button after the
        // screen is gone; timeCount is null if no code was ever sent.
        if (timeCount != null) {
            timeCount.cancel();
        }

        //安全键盘释放
        et_input_pwd.onDestroy();
    }

    /**
     * 为了改变发送验证码button的属性设立了这个计时器
     * 会把所要改变的属性和内容直接替换
     */
    public  class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables the button that onTick disabled.
            tv_btn_send_check_no.setText("发送校验码");
            tv_btn_send_check_no.setClickable(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {//设置在倒数中的字段
            // Disabled on every tick so the code cannot be resent until onFinish.
            tv_btn_send_check_no.setClickable(false);
            // Integer division drops the remainder: 59999 ms left shows "59秒重新发送".
            tv_btn_send_check_no.setText(millisUntilFinished / 1000+"秒重新发送");
        }
    }

}
