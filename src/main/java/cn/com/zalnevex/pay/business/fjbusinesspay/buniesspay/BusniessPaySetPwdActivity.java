/*
 * Screen that collects an SMS verification code and a payment password typed twice, then pays an
 * order with the encrypted password. onCreate reads the Intent extras and binds the views before
 * it sets up the password-mode radio group, because that setup clears the two password fields that
 * findView assigns. The send-code button asks CommonPre for a code, and a successful reply in
 * sendCodeNext starts a 60-second resend lock. Submit checks the code and both passwords against
 * the selected mode, encrypts the first password, and onSure chooses account or quick payment from
 * CARDID. Replies arrive in accountPayNext or quickPayNext, and paySuccess closes the screen with
 * result code 1008 when the status is accepted.
 */
package cn.com.zalnevex.pay.business.fjbusinesspay.buniesspay;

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
import cn.com.zalnevex.pay.business.fjbusinesspay.model.resprequ.OrderPayResponse;
import cn.com.zalnevex.pay.business.fjbusinesspay.presenter.BusniessPresenter;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.keyboard.EncryptViewPWD;
import cn.com.zalnevex.pay.keyboard.InitCEditTextView;
import cn.com.zalnevex.pay.network.event.bean.enums.SendCodeType;
import cn.com.zalnevex.pay.network.event.response.SendCodeResponse;
import cn.com.zalnevex.pay.network.event.view.ISendCodeView;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.sensorsDataManual;

import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class BusniessPaySetPwdActivity extends BaseActivity implements View.OnClickListener, ISendCodeView, IBusniessPayResultView {

    /**
     * 验证码
     */
    private EditText edt_smsCode;
    /**
     * 点击发送验证码
     */
    private Button btn_sendCode;
    /**
     * 支付密码
     */
    private CEditTextView cet_payPwd1;
    private CEditTextView cet_payPwd2;
    /**
     * 提交按钮
     */
    private Button btn_submit;
    /**
     * The fields from here to smsToken come from Intent extras and are passed unchanged to
     * CommonPre.sendCode. orderNO and cardId hold the same extras as ORDNO and CARDID, which the
     * payment path uses instead.
     */
    private String phoneNum;
    private String orderNO;
    private String cardId;
    private String bankLevel;
    private String bankNum;
    private String accountNum;
    private String creditType;
    private String idCard;
    private String cVN;
    private String valueDate;
    private SendCodeType useType;
    private String smsToken;
    private String ORDNO;

    private BusniessPresenter payPresenter;
    /**
     * Replaced on each successful send-code reply and cancelled in onDestroy. Because sendCodeNext
     * cancels the old timer before replacing it, at most one countdown drives btn_sendCode.
     */
    private TimeCount timeCount;
    /**
     * Set just before encryption starts so the encryptResult callback can pass it on to onSure.
     */
    private String smsCode;
    private String CARDID;  // "0"  代表银行卡转账  "1" 四要素快捷支付
    private String TXNID;  // 快捷字
    private String PAY_MARK;

    private CommonPre commonPre;
    private RadioGroup radioGp;
    private RadioButton simple;
    private RadioButton mix;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_settingpaypasswordandpay);
        payPresenter = new BusniessPresenter(this);
        commonPre = new CommonPre(this);
        setFinishOnTouchOutside(false);
        // findView must run before dealWithPayViewDisplay, because that step clears cet_payPwd1
        // and cet_payPwd2, and both stay null until findView assigns them.
        getIntents();
        findView();
        setListener();
        dealWithPayViewDisplay();
    }

    /**
     * 获取传递的值
     */
    private void getIntents() {
        Intent intent = getIntent();
        if (intent != null){
            phoneNum = intent.getStringExtra("MBL_NO");
            // valueOf throws IllegalArgumentException for a name that is not a SendCodeType
            // constant, and NullPointerException when the extra is absent, so onCreate fails in
            // either case.
            useType = SendCodeType.valueOf(intent.getStringExtra("sendCodeType"));
            orderNO = intent.getStringExtra("ORDNO");
            cardId = intent.getStringExtra("CARDID");
            bankLevel = intent.getStringExtra("BNKNO");
            creditType = intent.getStringExtra("CRDTYP");
            bankNum = intent.getStringExtra("BNKCRDNO");
            accountNum = intent.getStringExtra("CRDHOLDERNM");
            idCard = intent.getStringExtra("ID_NO");
            cVN = intent.getStringExtra("CVN2");
            valueDate = intent.getStringExtra("CRDEXPDT");
            smsToken = intent.getStringExtra("SMSTOKEN");
            ORDNO = intent.getStringExtra("ORDNO");
            PAY_MARK = intent.getStringExtra("PAY_MARK");
            TXNID = intent.getStringExtra("TXNID");
            CARDID = intent.getStringExtra("CARDID");
        }
    }

    /**
     * 获得layout中的控件
     */
    private void findView() {
        edt_smsCode = findViewById(R.id.edt_smsCode);
        btn_sendCode = findViewById(R.id.btn_settingpaypwdandpay_sendcode);
        cet_payPwd2 = findViewById(R.id.cet_paypwd2);
        InitCEditTextView.initCEdit(cet_payPwd2,"PwdAndPay2",(short) 6);
        cet_payPwd1 = findViewById(R.id.cet_paypwd1);
        InitCEditTextView.initCEdit(cet_payPwd1,"PwdAndPay1",(short) 6);
        btn_submit = findViewById(R.id.btn_submit);

    }

    private void setListener() {
        btn_sendCode.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The code request uses the extras read in getIntents. The countdown starts only in
        // sendCodeNext, so a request that fails leaves the button as it was.
        if (id == R.id.btn_settingpaypwdandpay_sendcode) { // 发送验证码
            commonPre.sendCode(phoneNum, useType, orderNO, cardId, bankLevel, creditType, bankNum, accountNum, idCard, cVN, valueDate, smsToken,false);
            sensorsDataManual.GetCode("msg","BusniessPaySetPwd");
        } else if (id == R.id.btn_submit) {   //4、提交按钮点击事件
            String strSmsCode = edt_smsCode.getText().toString().trim();
            // The input is trimmed first, so input made only of spaces counts as empty. Each early
            // return below reports the click to SensorsDataAutoTrackHelper itself, because
            // returning skips the call at the end of onClick.
            if (TextUtils.equals(strSmsCode, "")) {
                alertToast("短信校验码不能为空");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            smsCode = strSmsCode;
            //判断支付密码
            if ("1".equals(getCurrentPwdType())) {
                if (cet_payPwd1.length() != 6) {
                    alertToast("支付密码只能为6位数字");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (cet_payPwd2.length() != 6) {
                    alertToast("支付密码只能为6位数字");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            } else if ("2".equals(getCurrentPwdType())) {
                if(cet_payPwd1.length()<8||cet_payPwd1.length()>20){
                    alertToast(R.string.payment_password_describe);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if(cet_payPwd2.length()<8||cet_payPwd2.length()>20){
                    alertToast(R.string.payment_password_describe);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            }

            // Both entries must report the same getMeasureValue; otherwise submission stops before
            // anything is encrypted.
            if (!cet_payPwd1.getMeasureValue().equals(cet_payPwd2.getMeasureValue())) {
                alertToast("支付密码两次输入不一致");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            //交易密码加密
            new EncryptViewPWD(this){
                @Override
                public void encryptResult(Boolean success, String encryptPin1, String encryptPin2) {
                    if (success){
                        onSure(ORDNO,encryptPin1,smsCode,CARDID,TXNID);
                    }
                }
            }.startEncrypt(cet_payPwd1);
        } else if (id == R.id.btn_cancel) {
            finish();
        }
        // Every path that did not return early ends here, so each click is reported exactly once.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    //5、支付
    public void onSure(String ORDNO, String PayPass, String smsCode, String CARDID, String TXNID) {
        // CARDID "0" pays from the account with only the order, password and code. Any other
        // value, null included, takes the quick path, which also sends CARDID and TXNID.
        if ("0".equals(CARDID)) {
            payPresenter.payByAccount(ORDNO, PayPass, smsCode);
        } else {
            payPresenter.payByQuick(ORDNO, PayPass, smsCode, CARDID, TXNID);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timeCount is null if no code was ever sent successfully. Cancelling it stops onTick and
        // onFinish from writing to the button after the screen is gone.
        if (timeCount != null) {
            timeCount.cancel();
        }
        cancelLoadingDialog();
        // Each password field is cleared before its own onDestroy is called.
        cet_payPwd1.clear();
        cet_payPwd1.onDestroy();
        cet_payPwd2.clear();
        cet_payPwd2.onDestroy();
    }

    //6发送验证码自定内部类
    public class TimeCount extends CountDownTimer {
        /**
         * @param millisInFuture    总时长
         * @param countDownInterval 时间间隔
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {

            // Once the full period has run out, the original label comes back and sending is
            // enabled again.
            btn_sendCode.setText("发送校验码");
            btn_sendCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time, so 59400 ms shows 59. Clicks stay
            // disabled for the whole countdown.
            btn_sendCode.setClickable(false);
            btn_sendCode.setText(millisUntilFinished / 1000 + "秒重新发送");
        }
    }

    @Override
    public void sendCodeNext(SendCodeResponse bean) {
        if (success(bean)) {
            // Cancelling the previous countdown first stops two timers from taking turns writing
            // labels on the same button.
            if (timeCount != null) {
                timeCount.cancel();
            }
            // 60000 ms in total with 1000 ms ticks gives a one-minute resend lock, with the label
            // updated about once a second.
            timeCount = new TimeCount(60000, 1000);
            timeCount.start();
            showSystemToast(getString(R.string.send_sms_success));
        }

    }

    @Override
    public void sendCodeError(ExceptionHandle.ResponeThrowable throwable) {

    }

    @Override
    public void accountPayNext(OrderPayResponse orderPayResponse) {
        if (success(orderPayResponse)) {
            // Only the account path records the chosen mode ("1", "2" or "-1") under PAY_PWD_LV,
            // and only after success accepts the reply.
            SharePreStore.save(context, "PAY_PWD_LV", getCurrentPwdType());
            paySuccess(orderPayResponse);
        }

    }

    @Override
    public void quickPayNext(OrderPayResponse orderPayResponse) {
        if (success(orderPayResponse)) {
            paySuccess(orderPayResponse);
        }

    }


    private void paySuccess(OrderPayResponse orderPayResponse) {

        String payStatus = orderPayResponse.getData().getORDERSTATUS();
        // Status "02" or "04" returns the reply data to the caller under the extra OrderPayBean
        // with result code 1008 and closes the screen. Any other status, null included, keeps the
        // screen open and shows ERRORMESSAGE.
        if ("02".equals(payStatus) || "04".equals(payStatus)) {
            Intent intent = new Intent();
            intent.putExtra("OrderPayBean", orderPayResponse.getData());
            setResult(1008, intent);
            finish();
        } else {
            alertToast(orderPayResponse.getData().getERRORMESSAGE());
        }
    }

    private void dealWithPayViewDisplay(){
        radioGp = findViewById(R.id.mode_radio);
        simple = findViewById(R.id.simple_btn);
        mix = findViewById(R.id.mix_btn);
        // The listener is attached before the default selection is made, so every later mode
        // switch resets the fields and hints.
        radioGp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                showAndGoneViews(i);
                SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, i);
            }
        });
        // Simple mode is the default, so getCurrentPwdType returns "1" until the user picks the
        // other button. The explicit call applies the simple-mode hints at startup.
        simple.setChecked(true);
        showAndGoneViews(simple.getId());
    }

    private void showAndGoneViews(int currentCheckedId) {
        // Both fields are emptied on every switch, so text typed under one mode is never checked
        // against the other mode's length rule. An id that matches neither button leaves the hints
        // unchanged.
        cet_payPwd1.clear();
        cet_payPwd2.clear();
        if(currentCheckedId == simple.getId()){
            cet_payPwd1.setHint("请输入6位数字");
            cet_payPwd2.setHint("确认支付密码");
        }else if(currentCheckedId == mix.getId()){
            cet_payPwd1.setHint("8-12位数字和字母组合");
            cet_payPwd2.setHint("确认支付密码");
        }

    }

    public String getCurrentPwdType(){
        // The result picks the length rule in onClick and is also the value stored under
        // PAY_PWD_LV; "-1" means neither button is checked.
        if(radioGp.getCheckedRadioButtonId() == simple.getId()){
            return "1";
        }else if(radioGp.getCheckedRadioButtonId() == mix.getId()){
            return "2";
        }else {
            return "-1";
        }
    }

}
