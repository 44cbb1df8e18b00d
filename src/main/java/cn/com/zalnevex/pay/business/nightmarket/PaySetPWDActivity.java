/*
 * Lets the user set a payment password, confirmed by an SMS code, for the shared-electricity
 * transaction passed in through the intent. The send-code button asks CommonPre for a code, and
 * the sendCodeNext callback starts a 60-second TimeCount that locks the button. Submit checks the
 * SMS code, the password length for the chosen mode and that both entries match. It then encrypts
 * the first field and passes the result to PayPre, choosing setPayPwdHN when a province code
 * arrived. The presenter answers through setPayPwd, which saves the mode and either opens the
 * processing screen or returns result 818 to the caller.
 */
package cn.com.zalnevex.pay.business.nightmarket;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.zalreria.iprotect.view.CEditTextView;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.common.presentor.CommonPre;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.SetPayPwdResponse;
import cn.com.zalnevex.pay.business.wellelectricity.presenter.PayPre;
import cn.com.zalnevex.pay.business.wellelectricity.view.IPayView;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.keyboard.EncryptViewPWD;
import cn.com.zalnevex.pay.keyboard.InitCEditTextView;
import cn.com.zalnevex.pay.network.event.bean.enums.SendCodeType;
import cn.com.zalnevex.pay.network.event.response.SendCodeResponse;
import cn.com.zalnevex.pay.network.event.view.ISendCodeView;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.sensorsDataManual;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Implements both presenter view interfaces so CommonPre and PayPre can call back into this
 * screen.
 */
public class PaySetPWDActivity extends BaseActivity implements View.OnClickListener, ISendCodeView, IPayView {
    private CommonPre commonPre;
    private EditText edt_smsCode;
    private Button btn_sendCode;
    private String smsCode;
    private CEditTextView cet_payPwd1, cet_payPwd2;
    private Button btn_submit;
    private RadioGroup radioGp;
    private RadioButton simple, mix;
    private PayPre payPresenter;
    /**
     * Read from the WELLS_TXN_ID extra and passed to onSure as the order number.
     */
    private String ordno;
    private TimeCount timeCount;
    /**
     * prov_code decides the submit path in onSure: null or empty uses setPayPwd, anything else
     * uses setPayPwdHN.
     */
    private String et_charge,prov_code;//金额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_settingpaypasswordandpay);
        // Registers the screen in the shared ActivityList, which other screens use to close
        // activities by class.
        ActivityList.activityList.add(this);
        payPresenter = new PayPre(this);
        commonPre = new CommonPre(this);
        getIntents();
        findView();
        setListener();
        // Runs last because it assigns radioGp, simple and mix, which getCurrentPwdType reads on
        // every submit.
        dealWithPayViewDisplay();
    }

    private void getIntents() {
        Intent intent = getIntent();
        if (intent != null) {
            ordno = intent.getStringExtra("WELLS_TXN_ID");
            et_charge = intent.getStringExtra("ET_CHARGE");
            prov_code = intent.getStringExtra("PROV_CODE");
        }

    }

    private void setListener() {

        btn_sendCode.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

    }

    private void findView() {

        edt_smsCode = findViewById(R.id.edt_smsCode);//验证码
        btn_sendCode = findViewById(R.id.btn_settingpaypwdandpay_sendcode);//获取短信验证码
        cet_payPwd2 = findViewById(R.id.cet_paypwd2);
        // Each secure field is set up through InitCEditTextView with its own key string and a
        // length argument of 6.
        InitCEditTextView.initCEdit(cet_payPwd2, "PwdAndPay2", (short) 6);
        cet_payPwd1 = findViewById(R.id.cet_paypwd1);
        InitCEditTextView.initCEdit(cet_payPwd1, "PwdAndPay1", (short) 6);
        btn_submit = findViewById(R.id.btn_submit);


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_settingpaypwdandpay_sendcode:
                // Requests a code for the user id stored under "tempUserId" with type ACCOUNT_PAY
                // and blank values for the remaining parameters; the reply arrives in sendCodeNext
                // or sendCodeError.
                commonPre.sendCode(SharePreStore.get(context, "tempUserId"), SendCodeType.ACCOUNT_PAY, "", "",
                        "", "", "", "", "", "", "", "", false);
                sensorsDataManual.GetCode("msg","PaySetPWD");
                break;
            case R.id.btn_cancel:
                PaySetPWDActivity.this.finish();
                break;
            case R.id.btn_submit:
                String edt_sms = edt_smsCode.getText().toString().trim();
                // The input is trimmed first, so a code made only of spaces counts as empty and
                // nothing is submitted.
                if (TextUtils.equals(edt_sms, ""))
                    alertToast("短信校验码不能为空");
                else {
                    smsCode = edt_sms;
                    // Mode "1" needs both fields to be exactly 6 long, and mode "2" needs both to
                    // be 8 to 20 inclusive, so 7 is rejected and 20 is accepted; the type "-1"
                    // skips the length checks and only the match check applies.
                    if ("1".equals(getCurrentPwdType())) {
                        if (cet_payPwd1.length() != 6) {
                            alertToast("支付密码只能为6位数字");
                            // Every early return records the click itself, because returning skips
                            // the tracking call after the switch.
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        if (cet_payPwd2.length() != 6) {
                            alertToast("支付密码只能为6位数字");
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                    } else if ("2".equals(getCurrentPwdType())) {
                        if (cet_payPwd1.length() < 8 || cet_payPwd1.length() > 20) {
                            alertToast(R.string.payment_password_describe);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        if (cet_payPwd2.length() < 8 || cet_payPwd2.length() > 20) {
                            alertToast(R.string.payment_password_describe);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                    }
                    // Compares the two secure fields through getMeasureValue rather than their
                    // visible text.
                    if (!cet_payPwd1.getMeasureValue().equals(cet_payPwd2.getMeasureValue())) {
                        alertToast("支付密码两次输入不一致");
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    // Only the first field is encrypted; on success its encrypted value is sent as
                    // both password and confirmation along with the stored smsCode, and on failure
                    // nothing is sent.
                    new EncryptViewPWD(this) {
                        @Override
                        public void encryptResult(Boolean isSuccess, String encryptSetPWD, String encryptSetPWDConfirm) {
                            if (isSuccess)
                                onSure(ordno, encryptSetPWD, encryptSetPWD, smsCode, getCurrentPwdType());
                        }
                    }.startEncrypt(cet_payPwd1);

                }


                break;
        }
        // Reached by every path that ends in break, so each of those clicks is tracked once.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onSure(String orderNo, String payPwd, String payPwdConfirm,
                        String sms, String curType) {
        if(TextUtils.isEmpty(prov_code)){
            payPresenter.setPayPwd(payPwd, payPwdConfirm, sms, orderNo,curType);
        }else {
            payPresenter.setPayPwdHN(payPwd, payPwdConfirm, sms, orderNo, curType,prov_code);
        }

    }

    @Override
    public void sendCodeNext(SendCodeResponse data) {
        if (success(data)) {
            //开始倒计时
            timeCount = new TimeCount(60000, 1000);
            timeCount.start();
            showSystemToast(getString(R.string.send_sms_success));
        }
    }

    @Override
    public void sendCodeError(ExceptionHandle.ResponeThrowable e) {
    }

    @Override
    public void setPayPwd(ApiResponse<SetPayPwdResponse> data) {
        if (success(data)) {
            // The mode is saved under PAY_PWD_LV before routing, so it is stored whether the
            // payment result is "01" or not.
            SharePreStore.save(context, "PAY_PWD_LV", getCurrentPwdType());
            SetPayPwdResponse setPayPwdResponse = data.getData();
            Intent intent = new Intent();
            // A result of "01" opens DealWellectricityActivity with flag "11". Any other value
            // packs contact and transaction data into the intent and hands it back to the caller
            // with result code 818.
            if (setPayPwdResponse.getRTN_PAY_RESULT().equals("01")) {
                intent.putExtra("ELECTRIC_METER_ID", setPayPwdResponse.getELECTRIC_METER_ID());
                intent.putExtra("flag", "11");
                intent.putExtra("PROV_CODE",data.getData().getPROV_CODE());
                intent.putExtra("WELLS_TXN_ID", data.getData().getWELLS_TXN_ID());
                intent.setClass(this, DealWellectricityActivity.class);
                startActivity(intent);
            } else {
                intent.putExtra("flag", "01");
                intent.setClass(this, WellElectricityFailedActivity.class);
                intent.putExtra("CONTACT_MOBILE",data.getData().getCONTACT_MOBILE());
                intent.putExtra("CONTACT_NAME",data.getData().getCONTACT_NAME());
                intent.putExtra("PROV_CODE", data.getData().getPROV_CODE());
                intent.putExtra("WELLS_TXN_ID", data.getData().getWELLS_TXN_ID());
                // Only province code 41101 adds whereFrom=true to the returned intent.
                if("41101".equals(data.getData().getPROV_CODE())){
                    intent.putExtra("whereFrom",true);
                }
                PaySetPWDActivity.this.setResult(818, intent);
            }
            // Both branches finish after a successful response; after an unsuccessful one the
            // screen stays open so the user can retry.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates btn_sendCode, then clears the entered
        // passwords and releases both secure fields.
        if (timeCount != null) {
            timeCount.cancel();
        }
        cancelLoadingDialog();
        cet_payPwd1.clear();
        cet_payPwd1.onDestroy();
        cet_payPwd2.clear();
        cet_payPwd2.onDestroy();
    }

    private void dealWithPayViewDisplay() {
        radioGp = findViewById(R.id.mode_radio);
        simple = findViewById(R.id.simple_btn);
        mix = findViewById(R.id.mix_btn);
        // The listener is attached before simple is checked, so the initial check and every later
        // mode switch go through showAndGoneViews.
        radioGp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                showAndGoneViews(i);
                SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup,i);
            }
        });
        simple.setChecked(true);
        showAndGoneViews(simple.getId());
    }

    private void showAndGoneViews(int checkedId) {
        // Both fields are emptied on each mode switch, so input typed under one mode is never
        // checked against the other mode's length rules.
        CEditTextView cetPwd1 = findViewById(R.id.cet_paypwd1);
        CEditTextView cetPwd2 = findViewById(R.id.cet_paypwd2);
        cetPwd1.clear();
        cetPwd2.clear();
        if (checkedId == simple.getId()) {
            cetPwd1.setHint("请输入6位数字");
            cetPwd2.setHint("确认支付密码");
        } else if (checkedId == mix.getId()) {
            cetPwd1.setHint("8-12位数字和字母组合");
            cetPwd2.setHint("确认支付密码");
        }
    }

    /**
     * Maps the checked button to the type code that is validated, sent to the server and saved;
     * "-1" is returned when neither button is checked.
     */
    public String getCurrentPwdType() {
        if (radioGp.getCheckedRadioButtonId() == simple.getId()) {
            return "1";
        } else if (radioGp.getCheckedRadioButtonId() == mix.getId()) {
            return "2";
        } else {
            return "-1";
        }
    }


    /**
     * Inner class that changes btn_sendCode directly: each tick disables it and shows the seconds
     * left, and onFinish restores the label and makes it clickable again.
     */
    public class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//millisInFuture总时长，countDownInterval间隔时间
        }

        @Override
        public void onFinish() {//计时完毕时触发
            btn_sendCode.setText("发送校验码");
            btn_sendCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            btn_sendCode.setClickable(false);
            btn_sendCode.setText(millisUntilFinished / 1000 + "秒重新发送");
        }
    }

}
