/*
 * Lets the user set a new payment password and pay for an order in one step. onCreate reads order
 * fields from the intent and the session id from shared preferences, then wires the buttons and
 * selects the simple 6-digit mode. The send-code button asks the presenter for an SMS code, and a
 * successful reply stores TXNID and starts a 60-second lock on the button. Submit checks the code
 * and both password fields, encrypts the first one, and calls account or quick pay depending on
 * USETYP. A pay reply with status "02" triggers buySuccess, which opens the result screen.
 */
package cn.com.zalnevex.pay.business.packet.electricardpayment;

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
import cn.com.zalnevex.pay.business.packet.electricard.ECConfig;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.AccountPayResponse;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.EletricalCardPaySuccessResponse;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.QuickPayResponse;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.SMSResponse;
import cn.com.zalnevex.pay.business.packet.electricardpayment.presentor.ElectriPayPre;
import cn.com.zalnevex.pay.business.packet.electricardpayment.view.IPayByPWD;
import cn.com.zalnevex.pay.keyboard.EncryptViewPWD;
import cn.com.zalnevex.pay.keyboard.InitCEditTextView;
import cn.com.zalnevex.pay.utils.SharePreStore;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 支付设置密码并支付
 * */
public class ElectriPaySetPWD extends BaseActivity implements View.OnClickListener,
        IPayByPWD {

    private EditText edt_smsCode;// 校验码
    private CEditTextView cet_payPwd1;// 密码

    private CEditTextView cet_payPwd2;// 确认密码
    private ElectriPayPre electriPayPre;

    private Button btn_sendCode;// 发送校验码
    private Button btn_submit;// 提交支付
    /**
     * Stays null until the first successful SMS reply, which is why onDestroy checks it before
     * cancelling.
     */
    private TimeCount timeCount;// 验证码计时器

    private String CARDID;
    private String USETYP;

    /**
     * Set only in getMSMSuccess and passed to quickPay, so it is still null if the user submits
     * without requesting a code.
     */
    private String TXNID;
    /**
     * Unlike the other order fields, this comes from shared preferences under "tempSessionId"
     * rather than from the intent.
     */
    private String SESSIONID;
    private String MBL_NO;
    private String ORDNO;// 订单号
    private String PAYAMOUNT;// 支付金额
    private String ORDER_ID;
    private String smsCode;// 校验码

    private String url = ECConfig.cheLianWangUrl;// 车联网服务器地址

    private RadioGroup radioGp;

    private RadioButton simple;// 简单密码

    private RadioButton mix;// 复杂密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_settingpaypasswordandpay);
        electriPayPre = new ElectriPayPre(this);
        // Touching outside the window does not close the screen, so a half-entered password or
        // payment is not dropped by a stray tap.
        setFinishOnTouchOutside(false);
        // The order matters: the click handlers read the intent fields, and getCurrentPwdType
        // needs radioGp, which is assigned only in dealWithPayViewDisplay.
        getIntents();
        findView();
        setListener();
        dealWithPayViewDisplay();
    }

    private void getIntents() { // 接收其他页面的数据
        Intent intent = getIntent();
        // With no intent, every order field stays null.
        if (intent != null) {
            ORDNO = intent.getStringExtra("ORDNO");
            PAYAMOUNT = intent.getStringExtra("PAYAMOUNT");
            CARDID = intent.getStringExtra("CARDID");
            USETYP = intent.getStringExtra("USETYP");
            MBL_NO = intent.getStringExtra("MBLNO");
            SESSIONID = SharePreStore.get(ElectriPaySetPWD.this, "tempSessionId");
            ORDER_ID = intent.getStringExtra("ORDER_ID");
        }
    }

    private void findView() {

        edt_smsCode = (EditText) findViewById(R.id.edt_smsCode);
        btn_sendCode = (Button) findViewById(R.id.btn_settingpaypwdandpay_sendcode);
        cet_payPwd2 = (CEditTextView) findViewById(R.id.cet_paypwd2);
        InitCEditTextView.initCEdit(cet_payPwd2, "PwdAndPay2", (short) 6);
        cet_payPwd1 = (CEditTextView) findViewById(R.id.cet_paypwd1);
        InitCEditTextView.initCEdit(cet_payPwd1, "PwdAndPay1", (short) 6);
        btn_submit = (Button) findViewById(R.id.btn_submit);
    }

    private void setListener() {
        btn_sendCode.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {// 返回
            finish();
        } else if (id == R.id.btn_settingpaypwdandpay_sendcode) {// 发送短信代码
            electriPayPre.getMSMCode(url, MBL_NO, USETYP, SESSIONID, ORDNO, CARDID);
        } else if (id == R.id.btn_submit) {// 设置并支付
            String edtSmsCode = edt_smsCode.getText().toString().trim();
            // Each early return records the click itself, because the tracking call at the end of
            // onClick is skipped.
            if (TextUtils.equals(edtSmsCode, "")) {
                alertToast("短信校验码不能为空");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            } else {
                smsCode = edtSmsCode;
            }
            if (cet_payPwd1.length() == 0 || cet_payPwd2.length() == 0) {
                alertToast("支付密码不能为空");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // Mode "1" needs exactly 6 characters in both fields, and mode "2" needs 8 to 20
            // inclusive, so 7 or 21 is rejected. For "-1" (nothing checked), both length checks
            // are skipped.
            if ("1".equals(getCurrentPwdType())) {
                if (cet_payPwd1.length() != 6) {
                    alertToast("支付密码只能为6位数字");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (cet_payPwd2.length() != 6) {
                    alertToast("支付密码只能为6位数字");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            } else if ("2".equals(getCurrentPwdType())) {
                if (cet_payPwd1.length() < 8 || cet_payPwd1.length() > 20) {
                    alertToast(R.string.payment_password_describe);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (cet_payPwd2.length() < 8 || cet_payPwd2.length() > 20) {
                    alertToast(R.string.payment_password_describe);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }

            // Matching is done on getMeasureValue of the two secure fields, not on visible text.
            if (!cet_payPwd1.getMeasureValue().equals(
                    cet_payPwd2.getMeasureValue())) {
                alertToast("支付密码两次输入不一致");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // 密码加密
            new EncryptViewPWD(ElectriPaySetPWD.this) {

                // If encryption fails, nothing is sent and no message is shown. On success, the
                // encrypted value io is passed as the password and fixedKey is not used.
                @Override
                public void encryptResult(Boolean issuccess, String io,
                                          String fixedKey) {
                    if (issuccess) {
                        // 账户支付
                        if (USETYP.equals("9")) {
                            electriPayPre.accountPay(url, ORDNO, io,
                                    smsCode, SESSIONID, getCurrentPwdType());
                        }
                        // 快捷支付
                        if (USETYP.equals("5")) {
                            electriPayPre.quickPay(url, ORDNO, io,
                                    smsCode, CARDID, TXNID,
                                    "", SESSIONID, getCurrentPwdType());
                        }
                    }
                }
            }.startEncrypt(cet_payPwd1);
        }
        // Records clicks on paths that reach the end, such as send code and successful submit.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops onTick and onFinish from touching the button after the screen
        // is gone. Clearing the password fields drops the entered passwords before the views are
        // released.
        cancelLoadingDialog();
        if (timeCount != null) {
            timeCount.cancel();
        }
        cet_payPwd1.clear();
        cet_payPwd1.onDestroy();
        cet_payPwd2.clear();
        cet_payPwd2.onDestroy();
    }

    /**
     * 获取短信验证码成功回调函数
     */
    @Override
    public void getMSMSuccess(SMSResponse response) {
        // The countdown starts and the success toast shows only when success() is true.
        if (success(response)) {
            TXNID = response.getData().getTXNID();
            // 60000 ms total with 1000 ms steps, so the button label counts down roughly once per
            // second for a minute.
            timeCount = new TimeCount(60000, 1000);// 构造CountDownTimer对象
            timeCount.start();
            showSystemToast(getString(R.string.send_sms_success));
        }
    }

    /*
     * 车械化帐户支付成功回调函数
     */
    @Override
    public void accountPaySuccess(AccountPayResponse response) {
        if (success(response)) {
            // The chosen password level is saved only after account pay; quickPaySuccess does not
            // save it.
            SharePreStore.save(context, "PAY_PWD_LV", getCurrentPwdType());
            String ORDERSTATUS = response.getData().getORDERSTATUS();
            // "02" requests the purchase confirmation, "03" shows a failure toast, and "04" or any
            // other status does nothing on this screen.
            if (ORDERSTATUS.equals("02")) {
                // 说明支付成功
                electriPayPre.buySuccess(ECConfig.ECardUrl, MBL_NO, ECConfig.Sale, ORDER_ID, ORDNO);
            }
            if (ORDERSTATUS.equals("03")) {
                // 失败的情况
                alertToast("购买失败");
            }
            if (ORDERSTATUS.equals("04")) {
                // 处理中的情况
            }
        }
    }

    /**
     * 车械化快捷支付成功回调函数
     */
    @Override
    public void quickPaySuccess(QuickPayResponse response) {
        if (success(response)) {
            // Same status handling as account pay, without saving the password level.
            String ORDERSTATUS = response.getData().getORDERSTATUS();
            if (ORDERSTATUS.equals("02")) {
                // 说明支付成功
                electriPayPre.buySuccess(ECConfig.ECardUrl, MBL_NO, ECConfig.Sale, ORDER_ID, ORDNO);
            }
            if (ORDERSTATUS.equals("03")) {
                // 失败的情况
                alertToast("购买失败");
            }
            if (ORDERSTATUS.equals("04")) {
                // 处理中的情况
            }
        }

    }

    @Override
    public void buySuccess(EletricalCardPaySuccessResponse response) {
        if (success(response)) {
            Intent intent = new Intent(ElectriPaySetPWD.this,
                    BuyCardSuccessActivity.class);
            // Request code 1000 is started, but onActivityResult does not check it.
            startActivityForResult(intent, 1000);
        }
    }

    /*
    * 确定返回主页面
    * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1111 passes the result back to the caller and closes this screen; any
        // other code leaves it open.
        if (resultCode == 1111) {
            // 说明正常返回
            setResult(resultCode, data);
            finish();
        }
    }

    /**
     * 验证码计时器
     */
    public class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Runs when the 60 seconds are up and makes the send button usable again.
            btn_sendCode.setText("发送校验码");
            btn_sendCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btn_sendCode.setClickable(false);
            // Integer division floors the seconds, e.g. 59999 ms shows "59秒重新发送".
            btn_sendCode.setText(millisUntilFinished / 1000 + "秒重新发送");
        }
    }

    /**
     * 支付界面
     * */
    private void dealWithPayViewDisplay() {
        radioGp = (RadioGroup) findViewById(R.id.mode_radio);
        simple = (RadioButton) findViewById(R.id.simple_btn);
        mix = (RadioButton) findViewById(R.id.mix_btn);

        /* 不同模式显示处理 */
        radioGp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                showAndGoneViews(checkedId);
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
        /* 默认简单模式 */
        simple.setChecked(true);
        showAndGoneViews(simple.getId());
    }

    /**
     * 处理View
     * */
    private void showAndGoneViews(int checkedId) {
        // The fields are looked up again by id. Clearing them on every mode switch means a
        // password typed under the other rules is never carried over.
        CEditTextView cET1 = (CEditTextView) findViewById(R.id.cet_paypwd1);
        CEditTextView cET2 = (CEditTextView) findViewById(R.id.cet_paypwd2);
        cET1.clear();
        cET2.clear();

        if (checkedId == simple.getId()) {
            cET1.setHint("请输入6位数字");
            cET2.setHint("确认支付密码");

        } else if (checkedId == mix.getId()) {
            cET1.setHint("8-12位数字和字母组合");
            cET2.setHint("确认支付密码");
        }
    }

    /**
     * 获取密码输入格式
     *
     * @return String
     */
    public String getCurrentPwdType() {
        // Returns "-1" when neither button is checked. That value skips both length checks in
        // onClick and is sent to the pay calls as is.
        String pwdLv = "-1";
        if (radioGp.getCheckedRadioButtonId() == simple.getId()) {
            pwdLv = "1";
        } else if (radioGp.getCheckedRadioButtonId() == mix.getId()) {
            pwdLv = "2";
        }

        return pwdLv;
    }
}
