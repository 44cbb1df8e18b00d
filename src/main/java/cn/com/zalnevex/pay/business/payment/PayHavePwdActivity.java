/*
 * Runs the payment-password step for an order whose details (order numbers, amount, card data,
 * PAY_MARK, CARDID, FROM) arrive as Intent extras read once in onCreate. On each resume, setView
 * and then loadViewByType decide from PAY_MARK and the stored PAY_PWD_LV preference which password
 * and SMS inputs are visible and which keyboard style is used. The user's password is encrypted by
 * EncryptViewPWD, and onSure sends it to one PayPresenter method chosen by FROM and CARDID. The
 * presenter reports back through the implemented view callbacks: success returns the result to the
 * caller via setResult, and errors open an unknown-result dialog. SMS codes are requested through
 * CommonPre, and a 60-second TimeCount locks the resend button.
 */
package cn.com.zalnevex.pay.business.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalreria.iprotect.plugin.CEditTextAttrSet;
import cn.zalreria.iprotect.service.CKeyBoardFinishCallBack;
import cn.zalreria.iprotect.view.CEditTextView;
import cn.zalreria.iprotect.view.CPayEditTextView;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.Main2Activity;
import cn.com.zalnevex.pay.activity.bill.details.DetailsAllBillingActivity;
import cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd.RevisePayPWDQuickCardActivity;
import cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd.RevisePayPWDWithRealNameActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.bankcard.InputBankCardNumberActivity;
import cn.com.zalnevex.pay.business.common.presentor.CommonPre;
import cn.com.zalnevex.pay.business.payment.bean.PayResponse;
import cn.com.zalnevex.pay.business.payment.presenter.PayPresenter;
import cn.com.zalnevex.pay.business.payment.view.IAccountPayView;
import cn.com.zalnevex.pay.business.payment.view.IPayHuoQiBaoView;
import cn.com.zalnevex.pay.business.payment.view.IPayView;
import cn.com.zalnevex.pay.business.payment.view.IQuickPayView;
import cn.com.zalnevex.pay.business.payment.view.ITreasurePayView;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.keyboard.EncryptViewPWD;
import cn.com.zalnevex.pay.keyboard.InitCEditTextView;
import cn.com.zalnevex.pay.network.event.bean.enums.SendCodeType;
import cn.com.zalnevex.pay.network.event.response.SendCodeResponse;
import cn.com.zalnevex.pay.network.event.view.ISendCodeView;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.ResultCodeManage;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.sensorsDataManual;

import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 有支付密码的用户
 * 支付成功不进下一步，直接返回成功信息
 */
public class PayHavePwdActivity extends BaseActivity implements IPayView, ISendCodeView, IAccountPayView,
        IQuickPayView,ITreasurePayView,IPayHuoQiBaoView, View.OnClickListener {
    private ImageView img_back;
    private TextView tv_amount;
    private CEditTextView cedt_paypwd;
    private Button btn_forgetpwd, btn_sendCode, btn_cancel, btn_submit;
    private EditText et_smsCode;
    private PayPresenter payPresenter;

    /**
     * Extras used only when requesting an SMS code, together with the card fields below.
     */
    private String phoneNum;
    private SendCodeType useType;
    private String orderNO;


    private String ORDNO;//付款订单号
    private String ORDERAMOUNT;//购物订单金额

    private String PAY_MARK;//支付标识

    private String TXNID;//交易号

    /**
     * Selects the payment route in onSure. It holds the same CARDID extra as cardId.
     */
    private String CARDID;//卡ID

    private String SALE_ORDER_ID;// 购物订单号

    private String SALE_PAY_ID;// 支付订单号

    /**
     * Taken from the FROM extra. When it is non-empty, the shop variants of both the send-code and
     * pay calls are used.
     */
    private String payType;
    private CommonPre commonPre;

    /**
     * Card and holder details copied from the Intent and forwarded unchanged to the send-code
     * requests.
     */
    private String cardId, bankLevel, creditType, bankNum, accountNum, idCard, cVN, valueDate, smsToken,TXNTYPE;

    /**
     * Shared between the click handler or keyboard callback that fills it and the asynchronous
     * encrypt callback that submits it.
     */
    private String smsCode;

    /**
     * A new timer is created on every successful code send. onDestroy cancels the latest one so it
     * stops ticking against the button.
     */
    private TimeCount timeCount;

    /**
     * Assigned only in the new-style branch of loadViewByType and null otherwise, so onDestroy
     * checks it before clearing.
     */
    private CPayEditTextView pwdEditTextNewStyle;// 6位数字支付密码框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_payforele_pay);
        ActivityList.activityList.add(this);
        payPresenter = new PayPresenter(this);
        commonPre = new CommonPre(this);
        getIntents();
        findView();
        setListener();

    }

    /**
     * If there is no Intent, every field stays null. In that case PAY_MARK matches no branch, and
     * onSure falls through to payByQuick.
     */
    private void getIntents() {
        Intent intent = getIntent();
        if (intent != null) {
            phoneNum = intent.getStringExtra("MBL_NO");
            useType = SendCodeType.valueOf(intent.getStringExtra("sendCodeType"));

            orderNO = intent.getStringExtra("ORDNO");
            SALE_ORDER_ID = intent.getStringExtra("SALE_ORDER_ID");
            cardId = intent.getStringExtra("CARDID");
            bankLevel = intent.getStringExtra("BNKNO");
            creditType = intent.getStringExtra("CRDTYP");
            bankNum = intent.getStringExtra("BNKCRDNO");
            accountNum = intent.getStringExtra("CRDHOLDERNM");
            idCard = intent.getStringExtra("ID_NO");
            cVN = intent.getStringExtra("CVN2");
            valueDate = intent.getStringExtra("CRDEXPDT");
            smsToken = intent.getStringExtra("SMSTOKEN");

            // Reads the same ORDNO extra as orderNO. orderNO goes to SMS requests and ORDNO to
            // payment and the success result.
            ORDNO = intent.getStringExtra("ORDNO");
            ORDERAMOUNT = intent.getStringExtra("ORDERAMOUNT");

            PAY_MARK = intent.getStringExtra("PAY_MARK");
            TXNID = intent.getStringExtra("TXNID");
            CARDID = intent.getStringExtra("CARDID");
            payType = intent.getStringExtra("FROM");
            SALE_PAY_ID=intent.getExtras().getString("SALE_PAY_ID");

            TXNTYPE=intent.getExtras().getString("TXNTYPE");
        }
    }

    /**
     * 根据各种支付方式加载对应的界面
     */
    private void loadViewByType(){
        // Mark 0 needs no password, so the layout from setView is kept and no keyboard is wired.
        if("0".equals(PAY_MARK)){//PAY_MARK为0时不处理
            return;
        }

        //1:使用新样式；其他：使用老样式
        if ("1".equals(SharePreStore.get(PayHavePwdActivity.this, "PAY_PWD_LV"))) {
            findViewById(R.id.ly_pay_psw_new_style).setVisibility(View.VISIBLE);
            findViewById(R.id.view_pay_psw_new_style).setVisibility(View.VISIBLE);
            findViewById(R.id.cancle_btn).setVisibility(View.VISIBLE);
            // The cancel button is the only footer button in the new style, so it gets a
            // standalone background and simply closes the screen.
            findViewById(R.id.cancle_btn).setBackground(getResources().getDrawable(R.drawable.bg_btn_cancel_only));
            findViewById(R.id.cancle_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            findViewById(R.id.line_top_money).setVisibility(View.GONE);
            findViewById(R.id.line_below_money).setVisibility(View.VISIBLE);

            findViewById(R.id.confirm_cancel_layout).setVisibility(View.GONE);//整体确认和取消按钮
            findViewById(R.id.ly_pay_psw).setVisibility(View.GONE);//老页面输入密码布局
            findViewById(R.id.view_ly_pay_psw).setVisibility(View.GONE);//老页面输入密码布局下方的线
            pwdEditTextNewStyle = (CPayEditTextView)findViewById(R.id.pwd_edt_new_style);
            CEditTextAttrSet pwdEditTextAttrSet = new CEditTextAttrSet();
            pwdEditTextAttrSet.softkbdType = 3;//设置键盘类型为3
            // The finish callback fires when the secure keyboard completes input. It starts
            // encryption of the six-digit box, and the submit happens asynchronously in
            // encryptResult.
            pwdEditTextNewStyle.initialize(pwdEditTextAttrSet, new CKeyBoardFinishCallBack() {
                @Override
                public boolean onFinish() {
                    new EncryptViewPWD(PayHavePwdActivity.this){
                        @Override
                        public void encryptResult(Boolean isSuccess, String pwd, String keyInfo){
                            // The SMS field is read even in the new style, but an empty code
                            // blocks payment only when PAY_MARK is 2.
                            smsCode = et_smsCode.getText().toString();
                            if(TextUtils.isEmpty(smsCode) && "2".equals(PAY_MARK)){
                                hideProgressDialog();
                                alertToast("短信校验码不能为空");
                                return;
                            }
                            // When encryption fails, nothing is submitted and no message is shown.
                            if(isSuccess){
                                onSure(ORDNO, pwd, smsCode, CARDID, TXNID);
                            }
                        }
                    }.startEncrypt(pwdEditTextNewStyle);
                    return true;
                }
            },R.drawable.pwd_edit_new_style_bg,6,
                    getResources().getColor(R.color.black),10,0.6f, R.color.color999999);
            // Focus is taken and the keyboard is raised only above API 22 (LOLLIPOP_MR1).
            if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                skipSoftKeyBoard(pwdEditTextNewStyle);
            }

            findViewById(R.id.forget_pwd_tv_new_style).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dealWithForgotPwdClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }else{
            findViewById(R.id.ly_pay_psw_new_style).setVisibility(View.GONE);
            findViewById(R.id.cancle_btn).setVisibility(View.GONE);
            findViewById(R.id.view_pay_psw_new_style).setVisibility(View.GONE);

            findViewById(R.id.line_top_money).setVisibility(View.VISIBLE);
            findViewById(R.id.line_below_money).setVisibility(View.VISIBLE);

            findViewById(R.id.confirm_cancel_layout).setVisibility(View.VISIBLE);//整体确认和取消按钮
            findViewById(R.id.ly_pay_psw).setVisibility(View.VISIBLE);//老页面输入密码布局
            findViewById(R.id.view_ly_pay_psw).setVisibility(View.VISIBLE);//老页面输入密码布局下方的线
            // In the old style, the keyboard is raised automatically only for marks 1, 2 and 4.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && ("2".equalsIgnoreCase(PAY_MARK)||"4".equalsIgnoreCase(PAY_MARK)||"1".equalsIgnoreCase(PAY_MARK))) {
                skipSoftKeyBoard(cedt_paypwd);
            }
        }

    }

    /**
     * @Description 获取焦点并弹出软键盘
     * @param view 输入框
     */
    private void  skipSoftKeyBoard(View view){
        // Focus is requested first so the input method attaches to this view. Flag 1 is
        // InputMethodManager.SHOW_IMPLICIT.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 1);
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
    }

    private void setListener() {
        img_back.setOnClickListener(this);
        btn_forgetpwd.setOnClickListener(this);
        btn_sendCode.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    /**
     * Mark 0 hides both the SMS and password rows. Marks 1 and 4 hide only the SMS row, and mark 2
     * keeps both rows and hides the spacer views. Any other mark changes only the amount text.
     * loadViewByType runs afterwards and may override the password rows.
     */
    private void setView() {
        tv_amount.setText("￥ " + MoneyUtil.getBalanceDisplay(ORDERAMOUNT, 2));

        if ("0".equals(PAY_MARK)) {
            findViewById(R.id.ly_pay_sms).setVisibility(View.GONE);
            findViewById(R.id.ly_pay_psw).setVisibility(View.GONE);
            findViewById(R.id.v_payforele_pay_station_1).setVisibility(View.VISIBLE);
            findViewById(R.id.v_payforele_pay_station_2).setVisibility(View.VISIBLE);
            findViewById(R.id.view_ly_pay_psw).setVisibility(View.GONE);
            findViewById(R.id.view_ly_pay_sms).setVisibility(View.GONE);

        } else if ("1".equals(PAY_MARK)) {
            findViewById(R.id.ly_pay_sms).setVisibility(View.GONE);
            findViewById(R.id.v_payforele_pay_station_1).setVisibility(View.VISIBLE);
            findViewById(R.id.v_payforele_pay_station_2).setVisibility(View.VISIBLE);
            findViewById(R.id.view_ly_pay_sms).setVisibility(View.VISIBLE);
        } else if ("2".equals(PAY_MARK)) {
            findViewById(R.id.v_payforele_pay_station_1).setVisibility(View.GONE);
            findViewById(R.id.v_payforele_pay_station_2).setVisibility(View.GONE);
        } else if("4".equals(PAY_MARK)){
            findViewById(R.id.ly_pay_sms).setVisibility(View.GONE);
            findViewById(R.id.v_payforele_pay_station_1).setVisibility(View.VISIBLE);
            findViewById(R.id.v_payforele_pay_station_2).setVisibility(View.VISIBLE);
            findViewById(R.id.view_ly_pay_sms).setVisibility(View.VISIBLE);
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
                // A non-empty FROM value selects the shop send-code request. Otherwise the regular
                // request is sent with a trailing false.
                if(!TextUtils.isEmpty(payType)){
                    commonPre.shopSendCode(phoneNum, useType, orderNO, cardId, bankLevel, creditType, bankNum, accountNum,
                            idCard, cVN, valueDate, smsToken);

                }else {
                    commonPre.sendCode(phoneNum, useType, orderNO, cardId, bankLevel, creditType, bankNum, accountNum, idCard, cVN,
                            valueDate,
                            smsToken, false);
                }
                // Records the code request for analytics whichever request was sent.
                sensorsDataManual.GetCode("msg","PayHavePwd");
                break;
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_submit:
                // Mark 0 submits at once with an empty password and an empty SMS code, skipping
                // encryption.
                if ("0".equals(PAY_MARK)) {
                    onSure(ORDNO, "", "", CARDID, TXNID);
                } else {
                    // verify is called twice, but both checks give the same toast, so only a
                    // result of 0 lets submission continue.
                    if (cedt_paypwd.verify() == -1) {
                        alertToast(R.string.payment_password_describe);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    } else if (cedt_paypwd.verify() != 0) {
                        alertToast(R.string.payment_password_describe);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    // Mark 1 forces an empty SMS code. Marks other than 1 and 2 leave smsCode as
                    // it was.
                    if ("1".equals(PAY_MARK)) {
                        smsCode = "";
                    } else if ("2".equals(PAY_MARK)) {
                        smsCode = et_smsCode.getText().toString().trim();
                        if (TextUtils.equals(smsCode, "")) {
                            alertToast("短信校验码不能为空");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                    }
                    // The click handler submits only after asynchronous encryption succeeds,
                    // sending the encrypted password, not the typed one.
                    new EncryptViewPWD(PayHavePwdActivity.this){
                        @Override
                        public void encryptResult(Boolean isSuccess, String pwd, String keyInfo){
                            if(isSuccess){
                                onSure(ORDNO, pwd, smsCode, CARDID, TXNID);
                            }
                        }
                    }.startEncrypt(cedt_paypwd);

                }
                break;
        }
        // Early returns above call the tracker themselves, so each click is recorded exactly once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * @param passWord 支付密码
     * @param message  交易验证码
     * @Description 确定
     */
    public void onSure(String orderSL, String passWord, String message, String id, String txnid) {
        // The route depends on the CARDID field, not the id parameter, which is forwarded only to
        // the quick routes. For example, with FROM empty and CARDID "2", huoQiBaoPay is called
        // with the stored PAY_PWD_LV value. With FROM set, only "0" selects account pay, and every
        // other value goes to shopPayByQuick.
        if (!TextUtils.isEmpty(payType)) {
            if ("0".equals(CARDID)) {
                payPresenter.shopPayByAccount(orderSL, passWord, message, SharePreStore.get(context, "PAY_PWD_LV"));
            } else {
                payPresenter.shopPayByQuick(orderSL, passWord, message, id, txnid);
            }


        } else {
            if ("0".equals(CARDID)) {
                payPresenter.payByAccount(orderSL, passWord, message, SharePreStore.get(context, "PAY_PWD_LV"));
            } else if ("1".equals(CARDID)) {
                payPresenter.payByTreasure(orderSL, passWord, message, SharePreStore.get(context, "PAY_PWD_LV"));
            } else if("2".equals(CARDID)){
                payPresenter.huoQiBaoPay(orderSL,passWord,message,SharePreStore.get(context,"PAY_PWD_LV"));
            }else if("3".equals(CARDID)){
                payPresenter.treasureThirdPay(orderSL,passWord,message,SharePreStore.get(context,"PAY_PWD_LV"));

            }else {
                payPresenter.payByQuick(orderSL, passWord, message, id, txnid);
            }
        }
    }

    /**
     * @Description 支付结果未明时提示查看订单
     */
    private void toPayFailed() {
        // Shows a dialog with a single action. Its cancel and dismiss callbacks do nothing, so the
        // user stays on this screen.
        showCustomDialog(this, "支付结果未明，请查看订单状态确认支付结果", "查看订单", "", "", new PrompfDialog.UpdateOnclickListener() {


            @Override
            public void BtnYesOnClickListener(View view) {

                // Without SALE_PAY_ID there is no order to open, so the user is only told where to
                // look.
                if (TextUtils.isEmpty(SALE_PAY_ID)) {


                    alertToast("支付结果未明，请通过 首页--我的--交易记录 进行查询");
                } else {
                    // Closes every listed activity except Main2Activity before opening the bill
                    // details. The payment ID is passed under ORDNO inside a nested bundle extra.
                    ActivityList.removeAllOutThis(Main2Activity.class);
                    Intent it = new Intent(PayHavePwdActivity.this, DetailsAllBillingActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ORDNO", SALE_PAY_ID);
                    bundle.putString("TXNTYPE", TXNTYPE);
                    it.putExtra("bundle", bundle);
                    startActivity(it);
                }


            }

            @Override
            public void BtnCancleOnClickListener(View view) {

            }

            @Override
            public void dismiss() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled so its ticks stop updating the send button. Both password views
        // are cleared and released because either one may have been in use.
        super.onDestroy();
        cancelLoadingDialog();
        if (timeCount != null) {
            timeCount.cancel();
        }
        if (cedt_paypwd != null) {
            cedt_paypwd.clear();
            cedt_paypwd.onDestroy();
        }
        if (pwdEditTextNewStyle != null) {
            pwdEditTextNewStyle.clear();
            pwdEditTextNewStyle.onDestroy();
        }
    }

    /**
     * @param response
     * @Description 短信验证码回调
     */
    @Override
    public void sendCodeNext(SendCodeResponse response) {
        // Only a response accepted by success starts the countdown. A rejected one leaves the
        // button usable at once.
        if (success(response)) {

            if (TextUtils.isEmpty(TXNID)) {//交易号为空时，保存后台返回的交易号
                TXNID=response.getData().getTxnId();
            }
            // Runs for 60 seconds with a tick each second. For example, 42500 ms remaining shows
            // as 42 through integer division.
            timeCount = new TimeCount(60000, 1000);
            timeCount.start();
            showSystemToast(getString(R.string.send_sms_success));
        }

    }

    @Override
    public void sendCodeError(ExceptionHandle.ResponeThrowable e) {
        alertToast("短信校验码发送失败，请重试");
    }

    @Override
    public void accountPayNext(cn.com.zalnevex.pay.business.payment.bean.PayResponse response) {
        if (success(response)) {
            paySuccess(response);
        }
    }

    @Override
    public void accountPayError(ExceptionHandle.ResponeThrowable e) {
        // A transport error is treated as an unknown outcome, and the user is pointed to the order
        // status instead.
        toPayFailed();
    }

    @Override
    public void quickPayNext(cn.com.zalnevex.pay.business.payment.bean.PayResponse response) {
        if (success(response)) {
            paySuccess(response);
        }
    }

    @Override
    public void quickPayError(ExceptionHandle.ResponeThrowable e) {
        toPayFailed();
    }

    @Override
    public void treasurePayNext(PayResponse response) {
        if (success(response)) {
            paySuccess(response);
        }
    }

    @Override
    public void treasurePayError(ExceptionHandle.ResponeThrowable e) {
        toPayFailed();
    }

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

    @Override
    public void payHuoQiBaoSuccess(PayResponse response) {
        if (success(response)) {
            paySuccess(response);
        }
    }

    @Override
    public void payHuoQiBaoFailed(String msg) {
        alertToast(msg);
        toPayFailed();
    }

    /**
     * @Description 支付成功
     */
    private void paySuccess(cn.com.zalnevex.pay.business.payment.bean.PayResponse response) {
        // The caller receives PAYMENT_RESULT with the response data under PayResult and the order
        // number under ORDNO. The screen then closes.
        Intent intent = new Intent();
        intent.putExtra("PayResult", response.getData());
        intent.putExtra("ORDNO", ORDNO);
        setResult(ResultCodeManage.PAYMENT_RESULT, intent);
        finish();
    }

    /**
     * 倒计时
     */
    public class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕
            btn_sendCode.setText("发送校验码");
            btn_sendCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Clicks stay disabled for the whole countdown, and onFinish restores them along with
            // the original label.
            btn_sendCode.setClickable(false);
            btn_sendCode.setText(millisUntilFinished / 1000 + "秒重新发送");// 设置倒计时时间
        }
    }


    /**
     * @Description 处理忘记密码点击事件
     */
    private void dealWithForgotPwdClick(){
        // RELFLG values 1 and 9 mean the user has real-name verification. Such a user with no
        // saved card (CARD_NUM empty or "0") must first add a bank card, using request code 2017.
        // Otherwise the quick-card reset screen opens. Users without verification get the
        // real-name reset screen. Both reset screens use request code 999.
        String relflag = SharePreStore.get(context, "RELFLG");
        //已实名认证
        if (relflag.equals("1") || relflag.equals("9")) {
            String cardnum = SharePreStore.get(context, "CARD_NUM");
            if ("".equals(cardnum) || cardnum.equals("0")) {
                Intent intent=new Intent(context,InputBankCardNumberActivity.class);
                intent.putExtra("BUS_TYPE","01");
                intent.putExtra("goal","SM");
                intent.putExtra("AGREEMENT_SOURCE_TYPE", "03");
                startActivityForResult(intent,2017);
                return;
            }

            invokeActivity(RevisePayPWDQuickCardActivity.class, "", paras,
                    999);

        } else {//未实名认证
            invokeActivity(RevisePayPWDWithRealNameActivity.class, "", paras,
                    999);
        }
    }
}
