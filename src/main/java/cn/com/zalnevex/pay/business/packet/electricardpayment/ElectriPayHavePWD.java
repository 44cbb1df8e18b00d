/*
 * Drives a payment screen for an electronic card order that is paid with a payment password plus
 * an SMS code. Order data comes from the launching Intent and the session id from SharePreStore.
 * Every network call goes through ElectriPayPre, which answers through the IPayByPWD callbacks
 * implemented here. The flow is: request an SMS code, which yields TXNID and starts a 60-second
 * resend lock; encrypt the password; pay by account (USETYP "9") or quick card (USETYP "5"); then,
 * on status "02", confirm the purchase and open the success screen. A stored flag chooses between
 * the old password box with submit and cancel buttons and a newer keyboard view that pays as soon
 * as input finishes.
 */
package cn.com.zalnevex.pay.business.packet.electricardpayment;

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
import cn.com.zalnevex.pay.business.packet.electricard.ECConfig;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.AccountPayResponse;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.EletricalCardPaySuccessResponse;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.QuickPayResponse;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.SMSResponse;
import cn.com.zalnevex.pay.business.packet.electricardpayment.presentor.ElectriPayPre;
import cn.com.zalnevex.pay.business.packet.electricardpayment.view.IPayByPWD;
import cn.com.zalnevex.pay.keyboard.EncryptViewPWD;
import cn.com.zalnevex.pay.keyboard.InitCEditTextView;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.SharePreStore;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ElectriPayHavePWD extends BaseActivity implements View.OnClickListener, IPayByPWD {

    private ImageView img_back;
    private TextView tv_amount;
    private CEditTextView cedt_paypwd;
    private EditText et_smsCode;
    /**
     * Re-read from et_smsCode on every submit, so it holds the text present at the moment of
     * paying.
     */
    private String smsCode;
    private Button btn_sendCode;
    private Button btn_forgetpwd;
    private Button btn_cancel;
    private Button btn_submit;
    // 获取页面传值
    private String ORDNO;
    private String PAYAMOUNT;
    private String CARDID;
    private String MBL_NO;
    private String USETYP;
    private ElectriPayPre electriPayPre;
    /**
     * Filled from the SharePreStore key "tempSessionId" rather than from the Intent.
     */
    private String SESSIONID;
    private TextView tv_payforele_pay_money;
    /**
     * Assigned only in getMSMSuccess, so quick pay passes null here unless an SMS code request has
     * succeeded first.
     */
    private String TXNID;
    //切换地址
    private String url=ECConfig.cheLianWangUrl;
    /**
     * Sent only to the purchase confirmation call, together with ORDNO.
     */
    private String ORDER_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_payforelecard_pay);
        electriPayPre = new ElectriPayPre(this);
        // getIntents must run before setView, which formats PAYAMOUNT, and before any handler
        // reads USETYP, ORDNO or CARDID.
        getIntents();
        findView();
        setListener();
        setView();
        // onResume calls setView and loadViewByType again, so on first launch both run twice.
        loadViewByType();
    }

    //接受传过来的值
    public void getIntents() {
        Intent intent = getIntent();
        if (intent != null) {
            ORDNO = intent.getStringExtra("ORDNO");
            PAYAMOUNT = intent.getStringExtra("PAYAMOUNT");
            CARDID = intent.getStringExtra("CARDID");
            USETYP = intent.getStringExtra("USETYP");
            MBL_NO = intent.getStringExtra("MBLNO");
            SESSIONID = SharePreStore.get(this, "tempSessionId");
            ORDER_ID = intent.getStringExtra("ORDER_ID");
        }

    }

    private void findView() {
        img_back = (ImageView) findViewById(R.id.img_payforele_pay_fork);
        tv_amount = (TextView) findViewById(R.id.tv_payforele_pay_money);
        cedt_paypwd = (CEditTextView) findViewById(R.id.cedt_paypwd);
        InitCEditTextView.initCEdit(cedt_paypwd, "Payment", (short) 6);
        btn_forgetpwd = (Button) findViewById(R.id.btn_forget);

        et_smsCode = (EditText) findViewById(R.id.edt_smsCode);
        btn_sendCode = (Button) findViewById(R.id.btn_sendCode);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        // Same view id as tv_amount, so both fields point to one TextView; only this one is
        // written, in setView.
        tv_payforele_pay_money = (TextView) findViewById(R.id.tv_payforele_pay_money);
    }

    private void setListener() {
        img_back.setOnClickListener(this);
        btn_forgetpwd.setOnClickListener(this);
        btn_sendCode.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_payforele_pay_fork:
                finish();
                break;
            case R.id.btn_forget:        //忘记密码
                dealWithForgotPwdClick();
                break;
            case R.id.btn_cancel:        //取消支付
                finish();
                break;
            case R.id.btn_sendCode:       //发送短信验证码
                // The reply arrives in getMSMSuccess, which stores TXNID and starts the resend
                // countdown.
                electriPayPre.getMSMCode(url,MBL_NO,USETYP,SESSIONID,ORDNO,CARDID);
                break;
            case R.id.btn_submit:         // 确认支付
                smsCode = et_smsCode.getText().toString().trim();

                //支付密码输入框的验证
                if (cedt_paypwd.verify() == -1) {
                    alertToast(R.string.payment_password_describe);
                    // Tracking is repeated before each early return because returning skips the
                    // trackViewOnClick call at the end of onClick.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (cedt_paypwd.verify() != 0) {
                    alertToast(R.string.payment_password_describe);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Encryption reports back through encryptResult; failure hides the progress dialog
                // and shows errMsg, while success dispatches on USETYP.
                new EncryptViewPWD(this) {
                    @Override
                    public void encryptResult(Boolean flag, String result, String errMsg) {
                        if (flag) {
                            // Only "9" (account) and "5" (quick card) start a payment; any other
                            // USETYP leaves the encrypted result unused. This path passes "" as
                            // the last argument, while the new-style keyboard path passes "1".
                            if (USETYP.equals("9")) {
                                electriPayPre.accountPay(url,ORDNO, result, smsCode, SESSIONID, "");
                            }
                            if (USETYP.equals("5")) {
                                electriPayPre.quickPay(url,ORDNO, result, smsCode, CARDID, TXNID, "", SESSIONID,"");
                            }
                        } else {
                            hideProgressDialog();
                            alertToast(errMsg);
                        }
                    }
                }.startEncrypt(cedt_paypwd);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //把传来的值设置上去
    private void setView() {
        // Runs again on every onResume, re-reading PAYAMOUNT.
        tv_payforele_pay_money.setText("￥ " + MoneyUtil.getBalanceDisplay(PAYAMOUNT, 2));
    }

    //获取短信验证码
    @Override
    public void getMSMSuccess(SMSResponse response) {
        // On a failed response nothing changes, so the send button stays clickable and TXNID keeps
        // its earlier value.
        if (success(response)) {
            TXNID  = response.getData().getTXNID();
            // The countdown starts only when the response is a success, blocking resending
            // for 60 s. 60000 ms at 1000 ms ticks shows roughly 59, 58, … seconds.
            timeCount = new TimeCount(60000, 1000);// 构造CountDownTimer对象
            timeCount.start();
            showSystemToast(getString(R.string.send_sms_success));
        }
    }

    //账户支付结果
    @Override
    public void accountPaySuccess(AccountPayResponse response) {
        if(success(response)){
            String ORDERSTATUS  = response.getData().getORDERSTATUS(); //02.支付成功  03.支付失败  04.支付结果不确定
            if(ORDERSTATUS.equals("02")){
                // A success status does not end the flow here: it sends the purchase confirmation,
                // whose reply lands in buySuccess.
                electriPayPre.buySuccess(ECConfig.ECardUrl,MBL_NO,ECConfig.Sale,ORDER_ID,ORDNO);
            }
            if(ORDERSTATUS.equals("03")){
                alertToast("购买失败");
            }
            // Status "04" produces no toast or navigation; the screen stays as it is.
            if(ORDERSTATUS.equals("04")){
            }
        }
    }

    //一键再次支付
    @Override
    public void quickPaySuccess(QuickPayResponse response) {
        if (success(response)){
            String ORDERSTATUS  = response.getData().getORDERSTATUS(); //02.支付成功  03.支付失败  04.支付结果不确定
            // Same branching as accountPaySuccess, applied to the quick card response.
            if(ORDERSTATUS.equals("02")){
                electriPayPre.buySuccess(ECConfig.ECardUrl,MBL_NO,ECConfig.Sale,ORDER_ID,ORDNO);
            }
            if(ORDERSTATUS.equals("03")){
                alertToast("购买失败");
            }
            if(ORDERSTATUS.equals("04")){
            }
        }
    }

    @Override
    public void buySuccess(EletricalCardPaySuccessResponse response) {
        if (success(response)){
            Intent intent = new Intent(this, BuyCardSuccessActivity.class);
            // Request code 100 is not checked in onActivityResult; only the returned resultCode
            // matters.
            startActivityForResult(intent,100);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child returning 1111, including the password reset and card binding screens, makes
        // this screen hand that result and data to its own caller and close; other result codes
        // leave it open.
        if(resultCode == 1111){
            setResult(resultCode,data);
            finish();
        }
    }

    //短信计时类
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the button once the countdown ends so a new code can be requested.
            btn_sendCode.setText("发送校验码");
            btn_sendCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Clickability is cleared on every tick. With 45500 ms left the label shows 45,
            // because integer division drops the fraction.
            btn_sendCode.setClickable(false);
            btn_sendCode.setText(millisUntilFinished / 1000 + "秒重新发送");
        }
    }

    private CPayEditTextView pwdEditTextNewStyle;
    private TimeCount timeCount;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != timeCount) {
            // Cancelling stops later ticks from touching btn_sendCode after the activity is gone.
            timeCount.cancel();
        }
        // pwdEditTextNewStyle is set only in the new-style branch of loadViewByType, so it stays
        // null when the old layout was used.
        if (null != pwdEditTextNewStyle) {
            pwdEditTextNewStyle.clear();
            pwdEditTextNewStyle.onDestroy();
        }
    }

    private void loadViewByType() {
        // 1新样式 0旧样式
        if ("1".equals(SharePreStore.get(this, "PAY_PWD_LV"))) {
            findViewById(R.id.line_top_money_tv).setVisibility(View.GONE);
            findViewById(R.id.line_bellow_money_tv).setVisibility(View.GONE);
            findViewById(R.id.ly_pay_psw_new_style).setVisibility(View.VISIBLE);
            findViewById(R.id.cancle_btn).setVisibility(View.VISIBLE);
            findViewById(R.id.cancle_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            findViewById(R.id.confirm_cancel_layout).setVisibility(View.GONE);
            findViewById(R.id.ly_pay_psw).setVisibility(View.GONE);
            pwdEditTextNewStyle = (CPayEditTextView) findViewById(R.id.pwd_edt_new_style);
            CEditTextAttrSet attrSet = new CEditTextAttrSet();
            attrSet.softkbdType = 3;
            // The finish callback replaces the submit button: once keyboard input finishes, the
            // password is encrypted and the payment is sent without a further tap.
            pwdEditTextNewStyle.initialize(attrSet, new CKeyBoardFinishCallBack() {
                @Override
                public boolean onFinish() {
                    new EncryptViewPWD(ElectriPayHavePWD.this) {
                        @Override
                        public void encryptResult(Boolean flag, String result, String errMsg) {
                            smsCode=et_smsCode.getText().toString();
                            // On this path the SMS code is checked for emptiness inside the
                            // encryption callback, before the flag is looked at; the old submit
                            // path has no such check.
                            if(TextUtils.isEmpty(smsCode)){
                                hideProgressDialog();
                                alertToast("短信校验码不能为空");
                                return;
                            }
                            if (flag) {
                                if (USETYP.equals("9")) {
                                    electriPayPre.accountPay(url,ORDNO, result, smsCode, SESSIONID, "1");
                                }
                                if (USETYP.equals("5")) {
                                    electriPayPre.quickPay(url,ORDNO, result, smsCode, CARDID, TXNID, "", SESSIONID,"1");
                                }
                            }
                        }
                    }.startEncrypt(pwdEditTextNewStyle);
                    return true;
                }
            }, R.drawable.pwd_edit_new_style_bg, 6, getResources().getColor(R.color.black), 10, 0.6f, R.color.color999999);
            findViewById(R.id.forget_pwd_tv_new_style).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dealWithForgotPwdClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        } else {
            // Old layout: the rows around the amount, the old password box and the confirm and
            // cancel buttons are shown, and the new-style widgets are hidden.
            findViewById(R.id.line_top_money_tv).setVisibility(View.VISIBLE);
            findViewById(R.id.line_bellow_money_tv).setVisibility(View.VISIBLE);
            findViewById(R.id.ly_pay_psw_new_style).setVisibility(View.GONE);
            findViewById(R.id.cancle_btn).setVisibility(View.GONE);

            findViewById(R.id.confirm_cancel_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.ly_pay_psw).setVisibility(View.VISIBLE);

        }

    }

    private void dealWithForgotPwdClick() {
        // context and paras are inherited from BaseActivity.
        String limit_type = SharePreStore.get(context,
                "RELFLG");
        // RELFLG values other than "1" or "9" go to the real-name reset screen; "1" or "9" branch
        // on whether a bank card is bound.
        if (!limit_type.equals("1") && !limit_type.equals("9")) {
            invokeActivity(RevisePayPWDWithRealNameActivity.class, "", paras,
                    999);
        } else {
            String card_num = SharePreStore.get(context, "CARD_NUM");
            // An empty or "0" CARD_NUM means no bound card, so the user is sent to bind one
            // instead of resetting the password.
            if (!"".equals(card_num) && !card_num.equals("0")) {// 返回银行卡个数-->进入重置密码界面
                invokeActivity(RevisePayPWDQuickCardActivity.class, "", paras,
                        999);
            } else {// 跳入绑定银行卡界面
                Intent intent = new Intent(context,
                        InputBankCardNumberActivity.class);
                intent.putExtra("BUS_TYPE","01");
                intent.putExtra("goal", "SM");
                intent.putExtra("AGREEMENT_SOURCE_TYPE","03");
                // The 2017 and 999 request codes are not matched in onActivityResult; only a
                // resultCode of 1111 from those screens has an effect there.
                startActivityForResult(intent, 2017);
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Exceptions from redrawing are printed instead of propagating out of onResume.
        try {
            setView();
            loadViewByType();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
