/*
 * Shows the electricity recharge amount, collects whatever check PAY_MARK asks for, and submits
 * the sale order through ElecPre. onCreate reads every order field from the starting Intent and
 * wires the views, then lays them out with setView followed by loadViewByType. onResume repeats
 * that pair, so the layout is rebuilt on each return to the screen. A stored password-level flag
 * can swap the classic password row and submit button for a separate password pad that submits
 * from its keyboard finish callback. Passwords pass through EncryptViewPWD before ElecPre sends
 * them, and the SMS button goes through CommonPre with a 60-second resend countdown.
 */
package cn.com.zalnevex.pay.business.lifepay.elec;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalreria.iprotect.plugin.CEditTextAttrSet;
import cn.zalreria.iprotect.service.CKeyBoardFinishCallBack;
import cn.zalreria.iprotect.view.CEditTextView;
import cn.zalreria.iprotect.view.CPayEditTextView;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd.RevisePayPWDQuickCardActivity;
import cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd.RevisePayPWDWithRealNameActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.bankcard.InputBankCardNumberActivity;
import cn.com.zalnevex.pay.business.common.presentor.CommonPre;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.PowerRechargeSaleOrderBean;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.PowerRechargeSaleOrderResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QCustRechargeBean;
import cn.com.zalnevex.pay.business.lifepay.elec.presentor.ElecPre;
import cn.com.zalnevex.pay.business.lifepay.elec.view.IEleRechangeView;
import cn.com.zalnevex.pay.keyboard.EncryptViewPWD;
import cn.com.zalnevex.pay.keyboard.InitCEditTextView;
import cn.com.zalnevex.pay.network.event.bean.enums.SendCodeType;
import cn.com.zalnevex.pay.network.event.response.SendCodeResponse;
import cn.com.zalnevex.pay.network.event.view.ISendCodeView;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.sensorsDataManual;

import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Confirms and submits an electricity recharge order. PAY_MARK picks the check: "0" needs none,
 * "1" needs the payment password only, "2" needs the password plus an SMS code. Any other value
 * hides nothing in setView, and submit then takes the password path with smsCode left unchanged.
 * The order carries the SMS code row's text (empty while the row is hidden) as MSGPSW.
 */
public class EleRechangeFullDeductHavePwdActivity extends BaseActivity implements ISendCodeView, View.OnClickListener, IEleRechangeView {
    private Button btn_submit;
    /**
     * Parsed from the "sendCodeType" extra with SendCodeType.valueOf and passed unchanged to every
     * sendCode request.
     */
    private SendCodeType useType;
    private ImageView img_back;
    private TextView tv_amount;
    private CEditTextView cedt_paypwd;
    private Button btn_forgetpwd;
    private EditText et_smsCode;
    private Button btn_sendCode;
    private Button btn_cancel;
    private String phoneNum;
    private String PAY_MARK;
    private String MEM_SK;
    private String ORDERAMOUNT;
    private String POWER_WALDUC_AMOUNT;
    private String TOTAL_AMOUNT;
    private String POWER_WALDUC_CODE;
    private String BILLFLAG;
    private String CERT_TYPE;
    private String CERT_NO;
    private QCustRechargeBean qCustRechargeBean;
    private String smsCode;
    private ElecPre elecPre;
    private CommonPre commonPre;
    /**
     * Assigned only in loadViewByType when PAY_PWD_LV is "1"; it stays null while the classic
     * layout is in use.
     */
    private CPayEditTextView pwdEditTextNewStyle;
    private String DEPT_NO;
    private String PROVINCE_CODE;
    private String ACTIVITY_CODE;
    private String WALLET_VALUE;
    private String ACTIVITY_TYPE;
    private String POINTS;
    private String POINTS_AMOUNT;
    private String REC_COUPON_LIST;
    private String COUPON_AMT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_payforele_pay);
        elecPre = new ElecPre(this);
        commonPre = new CommonPre(this);
        // Must run before setView, which reads ORDERAMOUNT and PAY_MARK; findView must come before
        // setListener and setView because both dereference the looked-up views.
        getIntents();
        findView();
        setListener();
        setView();
        // Runs after setView: for marks other than "0" it sets the password row and the new-style
        // pad, which setView leaves alone.
        loadViewByType();
    }

    private void getIntents() {
        Intent intent = getIntent();
        if (intent != null) {
            phoneNum = intent.getStringExtra("MBL_NO");
            // valueOf throws NullPointerException when the extra is missing and
            // IllegalArgumentException when it names no SendCodeType constant, aborting onCreate.
            useType = SendCodeType.valueOf(intent.getStringExtra("sendCodeType"));
            PAY_MARK = intent.getStringExtra("PAY_MARK");
            ORDERAMOUNT = intent.getStringExtra("ORDERAMOUNT");
            MEM_SK = intent.getStringExtra("MEM_SK");
            POWER_WALDUC_AMOUNT = intent.getStringExtra("POWER_WALDUC_AMOUNT");

            TOTAL_AMOUNT = intent.getStringExtra("TOTAL_AMOUNT");

            POWER_WALDUC_CODE = intent.getStringExtra("POWER_WALDUC_CODE");
            BILLFLAG = intent.getStringExtra("BILLFLAG");
            CERT_TYPE = intent.getStringExtra("CERT_TYPE");
            CERT_NO = intent.getStringExtra("CERT_NO");
            DEPT_NO = intent.getStringExtra("DEPT_NO");

            PROVINCE_CODE = intent.getStringExtra("PROVINCE_CODE");
            ACTIVITY_CODE = intent.getStringExtra("ACTIVITY_CODE");
            WALLET_VALUE = intent.getStringExtra("WALLET_VALUE");
            ACTIVITY_TYPE = intent.getStringExtra("ACTIVITY_TYPE");

            // Read only when an order succeeds with status "02", where its customer id, name and
            // address are forwarded; a missing extra fails there, not here.
            qCustRechargeBean = (QCustRechargeBean) intent.getSerializableExtra("qCustRechargeBean");

            POINTS = intent.getStringExtra("POINTS");
            POINTS_AMOUNT = intent.getStringExtra("POINTS_AMOUNT");
            REC_COUPON_LIST = intent.getStringExtra("REC_COUPON_LIST");
            COUPON_AMT = intent.getStringExtra("COUPON_AMT");
        }
    }

    private void findView() {
        img_back = (ImageView) findViewById(R.id.img_payforele_pay_fork);
        tv_amount = (TextView) findViewById(R.id.tv_payforele_pay_money);
        cedt_paypwd = (CEditTextView) findViewById(R.id.cedt_paypwd);
        // The classic password field is configured right after lookup, before any listener or
        // layout step touches it.
        InitCEditTextView.initCEdit(cedt_paypwd,"Payment",(short) 6);
        btn_forgetpwd = (Button) findViewById(R.id.btn_forget);
        et_smsCode = (EditText) findViewById(R.id.edt_smsCode);
        btn_sendCode = (Button) findViewById(R.id.btn_sendCode);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_submit = (Button) findViewById(R.id.btn_submit);
    }

    private void setListener() {
        img_back.setOnClickListener(this);
        btn_forgetpwd.setOnClickListener(this);
        btn_sendCode.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    private void setView() {
        // The yuan sign is prepended to MoneyUtil's display string for ORDERAMOUNT; the 2 goes
        // straight to MoneyUtil.
        tv_amount.setText("￥ " + MoneyUtil.getBalanceDisplay(ORDERAMOUNT, 2));
        // Only hides or shows views and never restores one it hid, so re-running it from onResume
        // with the same mark gives the same result.
        if ("0".equals(PAY_MARK)) {// 不要验证
            findViewById(R.id.ly_pay_sms).setVisibility(View.GONE);
            findViewById(R.id.ly_pay_psw).setVisibility(View.GONE);
            findViewById(R.id.v_payforele_pay_station_1).setVisibility(View.VISIBLE);
            findViewById(R.id.v_payforele_pay_station_2).setVisibility(View.VISIBLE);
        } else if ("1".equals(PAY_MARK)) {// 只要密码验证
            findViewById(R.id.ly_pay_sms).setVisibility(View.GONE);
            findViewById(R.id.v_payforele_pay_station_1).setVisibility(View.VISIBLE);
            findViewById(R.id.v_payforele_pay_station_2).setVisibility(View.VISIBLE);
        } else if ("2".equals(PAY_MARK)) {// 验证短信
            findViewById(R.id.v_payforele_pay_station_1).setVisibility(View.GONE);
            findViewById(R.id.v_payforele_pay_station_2).setVisibility(View.GONE);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_payforele_pay_fork:
                finish();
                break;
            case R.id.btn_forget:
                dealWithForgotPwdClick();
                break;
            case R.id.btn_sendCode:
                // Sends with the stored phone number and the use type from the Intent, every other
                // argument empty and the flag false; the resend countdown starts only in
                // sendCodeNext.
                commonPre.sendCode(phoneNum, useType, "", "",
                        "", "", "", "",
                        "", "", "", "",
                        false);
                sensorsDataManual.GetCode("msg", "EleRechangeFullDeductHavePwd");
                break;
            case R.id.btn_cancel:
                finish();

                break;
            case R.id.btn_submit:
                // Mark "0" skips verification and encryption: password and SMS go out as empty
                // strings, and the break leads to the shared tracking call at the end.
                if ("0".equals(PAY_MARK)) {// 不要验证
                    elecPre.powerRechargeSaleOrder(MEM_SK, POWER_WALDUC_AMOUNT, ORDERAMOUNT, TOTAL_AMOUNT, POWER_WALDUC_CODE, BILLFLAG,
                            phoneNum, CERT_TYPE, CERT_NO, DEPT_NO, "", "", ACTIVITY_CODE, WALLET_VALUE, PROVINCE_CODE, ACTIVITY_TYPE, "",
                            POINTS, POINTS_AMOUNT, REC_COUPON_LIST, COUPON_AMT, "", "");
                    break;
                }

                // verify() is called anew for each check; only a result of 0 lets submission
                // continue, and -1 or any other value shows the same password toast.
                if (cedt_paypwd.verify() == -1) {
                    alertToast(R.string.payment_password_describe);
                    // Early returns skip the tracking call at the end of onClick, so each one
                    // tracks the click itself.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (cedt_paypwd.verify() != 0) {
                    alertToast(R.string.payment_password_describe);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if ("1".equals(PAY_MARK)) {// 只要密码验证
                    smsCode = "";
                } else if ("2".equals(PAY_MARK)) {// 验证短信
                    smsCode = et_smsCode.getText().toString().trim();
                    if (TextUtils.equals(smsCode, "")) {
                        alertToast("短信校验码不能为空");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                // Encryption reports back through encryptResult; on failure nothing is sent and no
                // message is shown here. The order reads the SMS text from the field again at
                // callback time.
                new EncryptViewPWD(this) {
                    @Override
                    public void encryptResult(Boolean isSuccess, String encryptPassword, String sessionId) {
                        if (isSuccess) {
                            elecPre.powerRechargeSaleOrder(MEM_SK, POWER_WALDUC_AMOUNT, ORDERAMOUNT, TOTAL_AMOUNT, POWER_WALDUC_CODE, BILLFLAG,
                                    phoneNum, CERT_TYPE, CERT_NO, DEPT_NO, encryptPassword, et_smsCode.getText().toString().trim(), ACTIVITY_CODE, WALLET_VALUE, PROVINCE_CODE, ACTIVITY_TYPE, "",
                                    POINTS, POINTS_AMOUNT, REC_COUPON_LIST, COUPON_AMT, "", "");
                        }
                    }
                }.startEncrypt(cedt_paypwd);
                break;
        }
        // Reached by every case that breaks, including the mark "0" submit, and by ids that match
        // no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loading dialog is cancelled first, then the password field is cleared before its own
        // onDestroy releases it.
        cancelLoadingDialog();
        cedt_paypwd.clear();
        cedt_paypwd.onDestroy();
    }

    @Override
    public void sendCodeNext(SendCodeResponse response) {
        if (success(response)) {
            // Each successful send starts a new 60 s timer ticking every second; the send button
            // stays unclickable until that timer's onFinish.
            TimeCount time = new TimeCount(60000, 1000);
            time.start();
            showSystemToast(getString(R.string.send_sms_success));
        }
    }

    @Override
    public void sendCodeError(ExceptionHandle.ResponeThrowable throwable) {

    }

    @Override
    public void powerRechargeSaleOrderSuccess(PowerRechargeSaleOrderResponse response) {
        // Only a successful response whose PAY_STATUS is "02" opens the result screen; any other
        // status leaves the user here with no message.
        if (success(response)) {
            PowerRechargeSaleOrderBean bean = response.getData();
            String ordno = bean.getORDNO();
            String pay_STATUS = bean.getPAY_STATUS();
            String payTime = bean.getPAYTIME();
            String complete = bean.getCOMP_DATE();
            String orderamount = bean.getORDERAMOUNT();
            String pointsAountQ = bean.getPOINTS_AMOUNT();
            String walletAmountQ = bean.getWALLET_ACCDUC_AMOUNT();
            String elecSubsidyQ = bean.getPOWER_WALDUC_AMOUNT();
            String totalPayQ = bean.getTOTAL_AMOUNT();
            String coupon = bean.getCOUPON_AMOUNT();
            if ("02".equals(pay_STATUS)) {
                Intent intent = new Intent(EleRechangeFullDeductHavePwdActivity.this, EleResultSuccessActivity.class);
                intent.putExtra("COMP_DATE", complete);
                //充值户号
                intent.putExtra("CUSTOME_ID", qCustRechargeBean.getCUSTOME_ID());
                //户号名称
                intent.putExtra("CUSTOME_NAME", qCustRechargeBean.getCUSTOME_NAME());
                //户号地址
                intent.putExtra("USE_ADDR", qCustRechargeBean.getUSE_ADDR());
                intent.putExtra("TOTAL_AMOUNT", totalPayQ);
                //电费补贴
                intent.putExtra("POWER_WALDUC_AMOUNT", elecSubsidyQ);
                //优惠券
                intent.putExtra("COUPON_AMOUNT", coupon);
                //积分
                intent.putExtra("POINTS_AMOUNT", pointsAountQ);
                intent.putExtra("ORDERAMOUNT", orderamount);
                // Same key as the response subsidy put above: the later put replaces it, so the
                // result screen receives the amount this screen was started with.
                intent.putExtra("POWER_WALDUC_AMOUNT", POWER_WALDUC_AMOUNT);
                //订单号
                intent.putExtra("PAYORDERID", ordno);
                // Request code 1; whatever the result screen returns is handed on by
                // onActivityResult.
                startActivityForResult(intent, 1);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);//调用父类方法
        // No request code is checked, so returning from the result screen or from any
        // forgot-password screen passes that result and data to the caller and closes this screen.
        setResult(resultCode, data);
        finish();
    }


    private void loadViewByType() {
        // Mark "0" keeps the layout from setView, with both the password and SMS rows hidden.
        if("0".equals(PAY_MARK)){//不用验证
            return;
        }
        // A stored PAY_PWD_LV of "1" selects the new-style pad; any other value restores the
        // classic row. Both branches set the same six views, so repeated calls from onResume leave
        // a consistent layout.
        String type = SharePreStore.get(EleRechangeFullDeductHavePwdActivity.this, "PAY_PWD_LV");
        if ("1".equals(type)) {
            findViewById(R.id.ly_pay_psw_new_style).setVisibility(View.VISIBLE);
            findViewById(R.id.cancle_btn).setVisibility(View.VISIBLE);
            findViewById(R.id.cancle_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            findViewById(R.id.line_top_money).setVisibility(View.GONE);
            findViewById(R.id.line_below_money).setVisibility(View.GONE);
            findViewById(R.id.confirm_cancel_layout).setVisibility(View.GONE);

            findViewById(R.id.ly_pay_psw).setVisibility(View.GONE);
            pwdEditTextNewStyle = (CPayEditTextView) findViewById(R.id.pwd_edt_new_style);
            CEditTextAttrSet attr = new CEditTextAttrSet();
            attr.softkbdType = 3;
            // The pad is initialized again on each call, on create and on every resume. Its finish
            // callback encrypts and submits at once: unlike the submit button it runs no verify()
            // or empty-SMS check, sends "1" where the other paths send "", and sends an empty
            // coupon list and coupon amount.
            pwdEditTextNewStyle.initialize(attr, new CKeyBoardFinishCallBack() {
                @Override
                public boolean onFinish() {
                    new EncryptViewPWD(EleRechangeFullDeductHavePwdActivity.this) {
                        @Override
                        public void encryptResult(Boolean isSuccess, String encryptPassword, String sessionId) {
                            if (isSuccess) {
                                elecPre.powerRechargeSaleOrder(MEM_SK, POWER_WALDUC_AMOUNT, ORDERAMOUNT, TOTAL_AMOUNT, POWER_WALDUC_CODE, BILLFLAG,
                                        phoneNum, CERT_TYPE, CERT_NO, DEPT_NO, encryptPassword, et_smsCode.getText().toString().trim(), ACTIVITY_CODE, WALLET_VALUE, PROVINCE_CODE, ACTIVITY_TYPE, "1",
                                        POINTS, POINTS_AMOUNT, "", "", "", "");
                            }
                        }
                    }.startEncrypt(pwdEditTextNewStyle);
                    return true;
                }
            }, R.drawable.pwd_edit_new_style_bg, 6, getResources().getColor(R.color.black), 10, 0.6f,
                    R.color.color999999);
            findViewById(R.id.forget_pwd_tv_new_style).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dealWithForgotPwdClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // Classic layout: the old password row and the confirm/cancel buttons return, and the
            // new-style pad and its cancel button are hidden.
            findViewById(R.id.ly_pay_psw_new_style).setVisibility(View.GONE);
            findViewById(R.id.cancle_btn).setVisibility(View.GONE);
            findViewById(R.id.line_top_money).setVisibility(View.VISIBLE);
            findViewById(R.id.line_below_money).setVisibility(View.VISIBLE);
            findViewById(R.id.confirm_cancel_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.ly_pay_psw).setVisibility(View.VISIBLE);
        }
    }

    private void dealWithForgotPwdClick() {
        // RELFLG "1" or "9" routes by the stored CARD_NUM: "" or "0" opens bank card entry with
        // request 2017, anything else the quick-card reset; other flags go to the real-name reset.
        // Both resets use request 999.
        String rel = SharePreStore.get(context, "RELFLG");
        if (rel.equals("1") || rel.equals("9")) {
            String boundCardNum = SharePreStore.get(context, "CARD_NUM");
            if ("".equals(boundCardNum) || boundCardNum.equals("0")) {
                Intent intent = new Intent(context, InputBankCardNumberActivity.class);
                intent.putExtra("BUS_TYPE", "01");
                intent.putExtra("goal", "SM");
                startActivityForResult(intent, 2017);
            } else {
                invokeActivity(RevisePayPWDQuickCardActivity.class, "", paras, 999);
            }
        } else {
            invokeActivity(RevisePayPWDWithRealNameActivity.class, "", paras, 999);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Errors while re-laying out on resume are printed and swallowed, so the screen stays
        // open.
        try {
            setView();
            loadViewByType();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
     *  定义一个倒计时的内部类
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            // Declared as an inner class so its callbacks can reach btn_sendCode of this activity.
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the send label and re-enables the button once the countdown runs out.
            btn_sendCode.setText("发送校验码");
            btn_sendCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Setting the button unclickable on every tick keeps repeat sends blocked. Integer
            // division floors the seconds: 59400 ms left shows 59.
            btn_sendCode.setClickable(false);
            btn_sendCode.setText(millisUntilFinished / 1000 + "秒重新发送");
        }
    }
}
