/*
 * Runs the confirmation step of an order payment. Intent extras supply the order, card and SMS
 * parameters. PAY_MARK and the stored PAY_PWD_LV decide which of the password and SMS-code inputs
 * are shown. The password typed into a secure edit view is encrypted by EncryptViewPWD, and the
 * resulting session string goes through onSure to BusniessPresenter for either an account or a
 * quick-card payment. The presenter reports back through accountPayNext or quickPayNext. SMS codes
 * are requested through CommonPre, and a TimeCount countdown locks the send button while a code is
 * pending.
 */
package cn.com.zalnevex.pay.business.fjbusinesspay.buniesspay;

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
import cn.com.zalnevex.pay.business.fjbusinesspay.model.resprequ.OrderPayResponse;
import cn.com.zalnevex.pay.business.fjbusinesspay.presenter.BusniessPresenter;
import cn.com.zalnevex.pay.entity.ActivityList;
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
 * Acts as the view for two presenters: BusniessPresenter calls the pay callbacks and CommonPre
 * calls the send-code callbacks, so results arrive here rather than as return values.
 */
public class BusniessPayHavePwdActivity extends BaseActivity implements
        View.OnClickListener, IBusniessPayResultView, ISendCodeView {
    private ImageView img_back;
    private Button btn_forgetpwd, btn_sendCode, btn_cancel, btn_submit;
    private TextView tv_amount;
    private CEditTextView cedt_paypwd;
    private EditText et_smsCode;
    private BusniessPresenter payPresenter;
    /**
     * Shared between the submit paths and the encryption callbacks, which read it when onSure is
     * finally called; it is set just before encryption starts.
     */
    private String smsCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_payforele_pay);
        payPresenter = new BusniessPresenter(this);
        commonPre = new CommonPre(this);
        // Must run before setView and loadViewByType, because both read PAY_MARK and ORDERAMOUNT
        // from the fields filled here.
        getIntents();
        findView();
        setListener();
        setView();
        loadViewByType();
    }

    private void getIntents() {
        Intent intent = getIntent();
        if (intent != null) {
            phoneNum = intent.getStringExtra("MBL_NO");
            // The extra must hold the exact name of a SendCodeType constant; a missing or unknown
            // name makes Enum.valueOf throw, and onCreate stops here.
            useType = SendCodeType.valueOf(intent.getStringExtra("sendCodeType"));
            // The same ORDNO extra fills both orderNO and ORDNO, and CARDID fills both cardId and
            // CARDID; the lowercase copies go to sendCode, the uppercase ones to the payment call.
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
            ORDERAMOUNT = intent.getStringExtra("ORDERAMOUNT");
            PAY_MARK = intent.getStringExtra("PAY_MARK");
            TXNID = intent.getStringExtra("TXNID");
            CARDID = intent.getStringExtra("CARDID");
        }
    }

    /**
     * Assigned only when PAY_PWD_LV is "1"; otherwise it stays null, which onDestroy checks for.
     */
    private CPayEditTextView pwdEditTextNewStyle;
    private void loadViewByType() {
        // With PAY_MARK "0" no password is entered, so the layout set by setView is left alone.
        if ("0".equals(PAY_MARK)) {
            return;
        }
        // Only the exact value "1" selects the inline style. In that style the widget has its own
        // cancel and forgot links, and the classic password row and confirm/cancel buttons are
        // hidden. Any other stored value, including an absent one, restores the classic layout.
        String PAY_PWD_LV = SharePreStore.get(this, "PAY_PWD_LV");
        if ("1".equals(PAY_PWD_LV)) {
            findViewById(R.id.ly_pay_psw_new_style).setVisibility(View.VISIBLE);
            findViewById(R.id.view_pay_psw_new_style).setVisibility(View.VISIBLE);
            findViewById(R.id.cancle_btn).setVisibility(View.VISIBLE);
            findViewById(R.id.cancle_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            findViewById(R.id.line_top_money).setVisibility(View.GONE);
            findViewById(R.id.line_below_money).setVisibility(View.GONE);
            findViewById(R.id.confirm_cancel_layout).setVisibility(View.GONE);

            findViewById(R.id.ly_pay_psw).setVisibility(View.GONE);
            findViewById(R.id.view_ly_pay_psw).setVisibility(View.GONE);

            pwdEditTextNewStyle = findViewById(R.id.pwd_edt_new_style);
            CEditTextAttrSet editTextAttrSet = new CEditTextAttrSet();
            editTextAttrSet.softkbdType = 3;

            // In this style there is no submit button: finishing input on the keyboard starts
            // encryption directly, and returning true reports the finish as handled.
            pwdEditTextNewStyle.initialize(editTextAttrSet, new CKeyBoardFinishCallBack() {
                @Override
                public boolean onFinish() {
                    new EncryptViewPWD(BusniessPayHavePwdActivity.this) {

                        @Override
                        public void encryptResult(Boolean status, String sessionStr, String errMsg) {
                            // The SMS check happens here, after the password has already been
                            // encrypted, and the code is not trimmed. A blank code with PAY_MARK
                            // "2" hides the progress dialog and shows a toast instead of paying.
                            smsCode = et_smsCode.getText().toString();
                            if (TextUtils.isEmpty(smsCode) && "2".equals(PAY_MARK)) {
                                hideProgressDialog();
                                alertToast("短信校验码不能为空");
                            } else {
                                // A failed encryption (status false) sends nothing and shows
                                // nothing.
                                if (status)
                                    onSure(ORDNO, sessionStr, smsCode, CARDID, TXNID);
                            }
                        }
                    }.startEncrypt(pwdEditTextNewStyle);
                    return true;
                }
            }, R.drawable.pwd_edit_new_style_bg, 6,
                    getResources().getColor(R.color.black),
                    10,
                    0.6f,
                    R.color.color999999
            );

            findViewById(R.id.forget_pwd_tv_new_style).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dealWithForgotPwdClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            findViewById(R.id.ly_pay_psw_new_style).setVisibility(View.GONE);
            findViewById(R.id.cancle_btn).setVisibility(View.GONE);
            findViewById(R.id.view_pay_psw_new_style).setVisibility(View.GONE);

            findViewById(R.id.line_top_money).setVisibility(View.VISIBLE);
            findViewById(R.id.line_below_money).setVisibility(View.VISIBLE);
            findViewById(R.id.confirm_cancel_layout).setVisibility(View.VISIBLE);

            findViewById(R.id.ly_pay_psw).setVisibility(View.VISIBLE);
            findViewById(R.id.view_ly_pay_psw).setVisibility(View.VISIBLE);
        }
    }

    private void findView() {
        img_back = (ImageView) findViewById(R.id.img_payforele_pay_fork);
        tv_amount = (TextView) findViewById(R.id.tv_payforele_pay_money);
        cedt_paypwd = (CEditTextView) findViewById(R.id.cedt_paypwd);
        InitCEditTextView.initCEdit(cedt_paypwd, "Payment",
                (short) 6);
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
        tv_amount.setText("￥ "
                + MoneyUtil.getBalanceDisplay(ORDERAMOUNT, 2));
        // PAY_MARK values other than "0", "1" and "2", including null, leave every row as the
        // layout defines it.
        if ("0".equals(PAY_MARK)) {// 不需要密码和验证码
            findViewById(R.id.ly_pay_sms).setVisibility(View.GONE);
            findViewById(R.id.ly_pay_psw).setVisibility(View.GONE);
            findViewById(R.id.v_payforele_pay_station_1).setVisibility(
                    View.VISIBLE);
            findViewById(R.id.v_payforele_pay_station_2).setVisibility(
                    View.VISIBLE);
            findViewById(R.id.view_ly_pay_psw).setVisibility(View.GONE);
            findViewById(R.id.view_ly_pay_sms).setVisibility(View.GONE);
        } else if ("1".equals(PAY_MARK)) {// 只需密码
            findViewById(R.id.ly_pay_sms).setVisibility(View.GONE);
            findViewById(R.id.v_payforele_pay_station_1).setVisibility(View.VISIBLE);
            findViewById(R.id.v_payforele_pay_station_2).setVisibility(View.VISIBLE);
            findViewById(R.id.view_ly_pay_sms).setVisibility(View.VISIBLE);
        } else if ("2".equals(PAY_MARK)) {// 密码和短信验证码
            findViewById(R.id.v_payforele_pay_station_1).setVisibility(View.GONE);
            findViewById(R.id.v_payforele_pay_station_2).setVisibility(View.GONE);
        }
    }

    /**
     * Each branch that returns early calls the click tracker itself. The others fall through to
     * the call at the end, so each click is tracked once.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_payforele_pay_fork:
                finish();
                break;
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_forget:
                dealWithForgotPwdClick();
                break;
            case R.id.btn_sendCode:
                // The request's outcome comes back asynchronously through sendCodeNext or
                // sendCodeError; the countdown starts only on success.
                commonPre.sendCode(phoneNum, useType, orderNO, cardId, bankLevel,
                        creditType, bankNum, accountNum, idCard, cVN, valueDate,
                        smsToken, false);
                sensorsDataManual.GetCode("msg", "BusinessPayHavePwd");
                break;
            case R.id.btn_submit:
                // With PAY_MARK "0" the order is paid with an empty password and SMS code, and no
                // input check or encryption takes place.
                if ("0".equals(PAY_MARK)) {
                    onSure(ORDNO, "", "", CARDID, TXNID);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // 支付密码是否符合要求
                if (cedt_paypwd.verify() == -1) {
                    alertToast(R.string.payment_password_describe);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (cedt_paypwd.verify() != 0) {
                    alertToast(R.string.payment_password_describe);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Clearing smsCode for "1" keeps a code typed under another mode from being sent.
                // Any other mark leaves smsCode as it was.
                if ("1".equals(PAY_MARK)) {
                    smsCode = "";
                } else if ("2".equals(PAY_MARK)) {
                    smsCode = et_smsCode.getText().toString().trim();// 短信验证码
                    if (TextUtils.equals(smsCode, "")) {
                        alertToast("短信校验码不能为空");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                // onSure is reached only from the callback with status true, so a failed
                // encryption leaves the screen open with no request sent.
                new EncryptViewPWD(this) {

                    @Override
                    public void encryptResult(Boolean status, String sessionStr, String errMsg) {
                        if (status)
                            onSure(ORDNO, sessionStr, smsCode, CARDID, TXNID);
                    }

                }.startEncrypt(cedt_paypwd);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The branch tests the field this.CARDID, while the quick path forwards the parameter. Every
     * caller here passes the field, so both hold the same value. "0" selects account payment.
     */
    public void onSure(String ordNo, String pwd, String smsCode,
                       String CARDID, String txnId) {
        if ("0".equals(this.CARDID)) {// 账户支付
            payPresenter.payByAccount(ordNo, pwd, smsCode);
        } else {// 快捷卡支付
            payPresenter.payByQuick(ordNo, pwd, smsCode, CARDID, txnId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown stops later ticks from changing the send button after the
        // activity is gone.
        cancelLoadingDialog();
        if (timeCount != null) {
            timeCount.cancel();
        }
        // Both password views are cleared and released; the new-style view exists only when
        // PAY_PWD_LV was "1".
        if (cedt_paypwd != null) {
            cedt_paypwd.clear();
            cedt_paypwd.onDestroy();
        }
        if(pwdEditTextNewStyle != null){
            pwdEditTextNewStyle.clear();
            pwdEditTextNewStyle.onDestroy();
        }
    }



    private String bankNum;
    private String cVN;
    private String valueDate;
    private String bankLevel;
    private String accountNum;
    private String creditType;
    private String idCard;
    private String phoneNum;
    private String smsToken;
    private String orderNO;
    private String cardId;
    private String ORDNO;
    private String ORDERAMOUNT;
    private String PAY_MARK;
    private String TXNID;
    private String CARDID;
    private SendCodeType useType;
    private CommonPre commonPre;
    /**
     * Holds the most recently started countdown so onDestroy can cancel it; it is null until a
     * code has been sent successfully.
     */
    private TimeCount timeCount;

    @Override
    public void sendCodeError(ExceptionHandle.ResponeThrowable e) {

    }

    @Override
    public void sendCodeNext(SendCodeResponse response) {
        // The timer and toast start only for responses that the inherited success check accepts.
        if (success(response)) {
            // A transaction id passed in through the intent is kept. Only when it is empty is the
            // id from the send-code response used, and onSure later passes it to the quick
            // payment.
            if (TextUtils.isEmpty(TXNID)) {
                TXNID = response.getData().getTxnId();
            }
            // 60000 ms in 1000 ms steps. For example, with 45300 ms left, integer division shows
            // 45 on the button.
            timeCount = new TimeCount(60000, 1000);
            timeCount.start();
            showSystemToast(getString(R.string.send_sms_success));
        }
    }

    @Override
    public void accountPayNext(OrderPayResponse response) {
        if (success(response)) {
            // Both payment paths share this handling, so account and quick payments close the
            // screen under the same status rule.
            paySuccess(response);
        }
    }

    @Override
    public void quickPayNext(OrderPayResponse response) {
        if (success(response)) {
            paySuccess(response);
        }
    }

    private void paySuccess(OrderPayResponse response) {
        String ORDERSTATUS = response.getData().getORDERSTATUS();
        // Only these two status strings return the order data to the caller with result code 1008
        // and close the page. Any other status shows the server's error message and keeps the page
        // open for another attempt.
        if ("02".equals(ORDERSTATUS) || "04".equals(ORDERSTATUS)) {// 返回支付结果并关闭页面
            Intent intent = new Intent();
            intent.putExtra("OrderPayBean", response.getData());
            setResult(1008, intent);
            finish();
        } else {
            alertToast(response.getData().getERRORMESSAGE());
        }
    }

    // 读秒类
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // The button becomes clickable again only when the full period has run out.
            btn_sendCode.setText("发送校验码");
            btn_sendCode.setClickable(true);// 设置可点击
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling on every tick keeps the button locked for the whole countdown.
            btn_sendCode.setClickable(false);// 设置不可点击
            btn_sendCode.setText((millisUntilFinished / 1000) + "秒重新发送");
        }
    }

    /**
     * Runs right after onCreate and again whenever the activity returns to the foreground, for
     * example after the forgot-password screens started here. The layout is rebuilt from PAY_MARK
     * and the current PAY_PWD_LV, so on first start both methods run twice. Any exception is
     * printed and the screen stays as it was.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            setView();
            loadViewByType();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     忘记密码按钮的点击事件处理逻辑
     */
    private void dealWithForgotPwdClick() {
        // Routing depends on two stored flags. RELFLG "1" or "9" together with an empty or "0"
        // CARD_NUM opens bank-card entry with request code 2017. The same RELFLG with any other
        // CARD_NUM opens the quick-card password change with 999. Every other RELFLG opens the
        // real-name password change with 999.
        String RELFLG = SharePreStore.get(context, "RELFLG");
        if (RELFLG.equals("1") || RELFLG.equals("9")) {// 已完成实名
            String cardNum = SharePreStore.get(context, "CARD_NUM");
            if ("".equals(cardNum) || cardNum.equals("0")) {
                // paras comes from the base class, so this entry persists into the later
                // invokeActivity calls. The card-entry screen itself receives goal only through
                // its own intent extras.
                paras.putString("goal", "SM");
                Intent intent = new Intent(context,
                        InputBankCardNumberActivity.class);
                intent.putExtra("goal", "SM");
                intent.putExtra("BUS_TYPE", "01");
                intent.putExtra("AGREEMENT_SOURCE_TYPE", "03");
                startActivityForResult(intent, 2017);
            } else {
                invokeActivity(RevisePayPWDQuickCardActivity.class, "", paras, 999);
            }
        } else {// 修改支付密码
            invokeActivity(RevisePayPWDWithRealNameActivity.class, "", paras, 999);
        }
    }
}
