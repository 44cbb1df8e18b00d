/*
 * Collects a payment password and an SMS verification code for an SDK order, then submits the
 * payment either as an account-balance payment or as a quick bank-card payment. onCreate copies
 * the order and card details from the launching Intent into fields, builds the views, and picks
 * one of two password layouts from the stored PAY_PWD_LV value; onResume repeats the amount
 * display and the layout choice. The send-code button requests an SMS and may fill TXNID from the
 * reply. Submitting encrypts the password through EncryptViewPWD, and onSure then routes it by
 * CARDID. A payment reply either opens SdkPayResultActivity with the order fields or shows the
 * server message and closes the screen.
 */
package cn.com.zalnevex.pay.sdk.pay;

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
import cn.com.zalnevex.pay.business.payment.bean.PayResponse;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.keyboard.EncryptViewPWD;
import cn.com.zalnevex.pay.keyboard.InitCEditTextView;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.network.event.bean.enums.SendCodeType;
import cn.com.zalnevex.pay.network.event.request.SendCodeRequest;
import cn.com.zalnevex.pay.network.event.response.SendCodeResponse;
import cn.com.zalnevex.pay.sdk.EPayUtils;
import cn.com.zalnevex.pay.sdk.ISdkPayBiz;
import cn.com.zalnevex.pay.sdk.SdkType;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.sensorsDataManual;

import com.zalnevex.core.utils.java.GsonUtils;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

/**
 * The activity is the shared click listener for the older layout's buttons; the newer layout's
 * controls get their own anonymous listeners in loadViewByType.
 */
public class PaySdkHavePwdActivity extends BaseActivity implements View.OnClickListener {
    private ImageView img_back;
    private TextView tv_amount;
    private CEditTextView cedt_paypwd;
    private EditText et_smsCode;
    private Button btn_sendCode, btn_cancel, btn_submit, btn_forgetpwd;

    /**
     * Sent unchanged with the SMS request; parsed from the sendCodeType extra.
     */
    private SendCodeType useType;

    /**
     * Set only when PAY_PWD_LV is "1" and stays null otherwise, which is why onDestroy checks it
     * before clearing.
     */
    private CPayEditTextView pwdEditTextNewStyle;

    private String cardId;// 银行卡编号
    private String bankLevel;// 银行级别
    private String idCard;// 身份证号
    private String cVN;// 银行卡验证码
    private String valueDate;// 卡有效期
    private String smsToken;// 发送短信token
    private String smsCode;    //短信校验码
    /**
     * Read from the same CARDID extra as cardId; the value "0" makes onSure choose account payment
     * instead of quick card payment.
     */
    private String CARDID;    //银行卡ID
    /**
     * A new timer is created on each successful SMS send; onDestroy cancels the latest one so its
     * ticks stop writing to btn_sendCode after the screen is gone.
     */
    private TimeCount timeCount;
    private String ORDERAMOUNT;    //商品价格
    private String ORDNO;    //订单号
    private String phoneNum;    //手机号
    private String DEDUCTIBLE_MONEY;    //抵扣金额
    /**
     * Taken from the Intent, or filled from the first successful SMS reply when the Intent gave
     * none; quick payments send it as TXNID.
     */
    private String TXNID;    //交易ID
    private String MERCHANT_NAME;    //商户名
    private String sdkType;    //sdk类型

    private String creditType;// 信用卡类型
    private String bankNum;// 银行卡号
    private String accountNum;// 持卡人姓名

    /**
     * Stays null until the end of onCreate; it is only used by network calls, and all of these
     * start from later clicks.
     */
    private ISdkPayBiz biz;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_payforele_pay);
        biz = null;
        // Must run before setView, because the amount display reads ORDERAMOUNT and
        // DEDUCTIBLE_MONEY.
        getIntents();
        findView();
        setListener();
        setView();
        loadViewByType();
        biz = RetrofitClient.getInstance(context).create(ISdkPayBiz.class);
    }

    private void getIntents() {
        Intent intent = this.getIntent();
        if (null != intent) {
            this.phoneNum = intent.getStringExtra("MBL_NO");    //手机号
            // Enum valueOf throws on a null name or on a name with no matching constant, so the
            // launcher must supply a valid sendCodeType extra.
            this.useType = SendCodeType.valueOf(intent.getStringExtra("sendCodeType"));
            this.cardId = intent.getStringExtra("CARDID");    //银行卡id
            this.bankLevel = intent.getStringExtra("BNKNO");    //银行cNo
            this.creditType = intent.getStringExtra("CRDTYP");    //信用卡类型
            this.bankNum = intent.getStringExtra("BNKCRDNO");    //储蓄卡卡号
            this.accountNum = intent.getStringExtra("CRDHOLDERNM");    //持卡人姓名
            this.idCard = intent.getStringExtra("ID_NO");    //身份证号
            this.cVN = intent.getStringExtra("CVN2");    //银行卡背面后三位
            this.valueDate = intent.getStringExtra("CRDEXPDT");    //银行卡有效期
            this.smsToken = intent.getStringExtra("SMSTOKEN");    //发送Token

            this.ORDNO = intent.getStringExtra("order_no");    //订单号
            this.ORDERAMOUNT = intent.getStringExtra("oder_payamount");      //订单金额
            this.MERCHANT_NAME = intent.getStringExtra("merchant_name");    //商户名称
            this.sdkType = intent.getStringExtra("sdk_type");    //sdktype
            this.DEDUCTIBLE_MONEY = intent.getStringExtra("DEDUCTIBLE_MONEY");
            this.TXNID = intent.getStringExtra("TXNID");
            this.CARDID = intent.getStringExtra("CARDID");
        }
    }

    private void loadViewByType() {
        // "1" selects the newer password layout with its own keyboard and cancel button; any other
        // stored value, including none, keeps the older layout with the confirm and cancel
        // buttons.
        String pwdType = (String) SharePreStore.get(this, "PAY_PWD_LV");
        if ("1".equals(pwdType)) {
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
            CEditTextAttrSet cEditTextAttrSet = new CEditTextAttrSet();
            cEditTextAttrSet.softkbdType = 3;
            // In this layout no submit button is used: finishing input on the keyboard starts
            // encryption at once, and the SMS code is only checked inside the encryption result.
            pwdEditTextNewStyle.initialize(cEditTextAttrSet, new CKeyBoardFinishCallBack() {
                @Override
                public boolean onFinish() {
                    new EncryptViewPWD(PaySdkHavePwdActivity.this) {
                        @Override
                        public void encryptResult(Boolean isSuccess, String passWordValue, String message) {
                            smsCode = et_smsCode.getText().toString();
                            // An empty SMS code stops the flow before onSure, so no payment
                            // request is sent; hideProgressDialog is called before the early
                            // return.
                            if (TextUtils.isEmpty(smsCode)) {
                                hideProgressDialog();
                                alertToast("短信校验码不能为空");
                                return;
                            }
                            // A failed encryption does nothing further here and leaves the user on
                            // the screen.
                            if (isSuccess) {
                                onSure(ORDNO, passWordValue, smsCode, CARDID, TXNID);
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
            // The older layout is visible and the newer one hidden, so only cedt_paypwd and the
            // click handlers from setListener take part.
            findViewById(R.id.ly_pay_psw_new_style).setVisibility(View.GONE);
            findViewById(R.id.cancle_btn).setVisibility(View.GONE);
            findViewById(R.id.line_top_money).setVisibility(View.VISIBLE);
            findViewById(R.id.line_below_money).setVisibility(View.VISIBLE);
            findViewById(R.id.confirm_cancel_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.ly_pay_psw).setVisibility(View.VISIBLE);
        }

    }

    private void findView() {
        img_back = findViewById(R.id.img_payforele_pay_fork);
        tv_amount = findViewById(R.id.tv_payforele_pay_money);
        cedt_paypwd = findViewById(R.id.cedt_paypwd);
        InitCEditTextView.initCEdit(cedt_paypwd, "Payment", (short) 6);
        btn_forgetpwd = findViewById(R.id.btn_forget);
        et_smsCode = findViewById(R.id.edt_smsCode);
        btn_sendCode = findViewById(R.id.btn_sendCode);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_submit = findViewById(R.id.btn_submit);
    }

    private void setListener() {
        img_back.setOnClickListener(this);
        btn_forgetpwd.setOnClickListener(this);
        btn_sendCode.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    private void setView() {
        // With no deduction the order amount string is shown as given. Otherwise both strings must
        // parse as int, for example "1000" and "200" display the value 800. A non-numeric value
        // throws here, which onResume catches but onCreate does not.
        if (TextUtils.isEmpty(DEDUCTIBLE_MONEY)) {
            tv_amount.setText(new StringBuilder("￥ ").append(MoneyUtil.getBalanceDisplay(ORDERAMOUNT, 2)).toString());
        } else {
            tv_amount.setText(new StringBuilder("￥ ").append(MoneyUtil.getBalanceDisplay(Integer.parseInt(ORDERAMOUNT) - Integer.parseInt(DEDUCTIBLE_MONEY), 2)).toString());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_payforele_pay_fork:
                this.finish();
                break;
            case R.id.btn_cancel:
                this.finish();
                break;
            case R.id.btn_forget:
                dealWithForgotPwdClick();
                break;
            case R.id.btn_sendCode:
                // The SMS request carries the card details from the Intent plus the amount left
                // after any deduction, as computed by getPayAmount.
                sendCode(phoneNum, useType, ORDNO, cardId, bankLevel, creditType,
                        bankNum, accountNum, idCard, cVN, valueDate, smsToken, getPayAmount());
                sensorsDataManual.GetCode("msg", "PaySdkHavePwd");
                break;
            case R.id.btn_submit:
                // Both -1 and any other non-zero verify result show the same password hint; only 0
                // lets the SMS code check and encryption go ahead.
                if (cedt_paypwd.verify() == -1) {
                    alertToast(R.string.payment_password_describe);
                } else if (cedt_paypwd.verify() != 0) {
                    alertToast(R.string.payment_password_describe);
                } else {
                    smsCode = et_smsCode.getText().toString();
                    if (!TextUtils.isEmpty(smsCode)) {
                        new EncryptViewPWD(PaySdkHavePwdActivity.this) {
                            @Override
                            public void encryptResult(Boolean isSuccess, String passWordValue, String message) {
                                if (isSuccess) {
                                    onSure(ORDNO, passWordValue, smsCode, CARDID, TXNID);
                                }
                            }
                        }.startEncrypt(cedt_paypwd);
                    } else {
                        alertToast("短信校验码不能为空");
                    }
                }
                break;
            default:
                break;
        }
        //神策通用方法
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * The branch tests the CARDID field, not the cardid argument; every caller here passes the
     * field itself, so the two agree.
     */
    public void onSure(String order_no, String password, String smsCode, String cardid, String txnid) {
        if ("0".equals(CARDID)) {
            // Account payment takes the stored PAY_PWD_LV as its password level and has no use for
            // the card id or transaction id.
            payByAccount(order_no, password, smsCode, (String) SharePreStore.get(context, "PAY_PWD_LV"));
        } else {
            payByQuick(order_no, password, smsCode, cardid, txnid);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup order: dismiss any loading dialog, stop the countdown, then clear and release
        // whichever password views were created.
        cancelLoadingDialog();
        if (null != timeCount) {
            timeCount.cancel();
        }
        if (null != cedt_paypwd) {
            cedt_paypwd.clear();
            cedt_paypwd.onDestroy();
        }

        if (null != pwdEditTextNewStyle) {
            pwdEditTextNewStyle.clear();
            pwdEditTextNewStyle.onDestroy();
        }
    }

    private void paySuccess(PayResponse payResponse) {
        // success is inherited from BaseActivity; on success the result screen gets the order
        // fields back and this screen closes.
        if (success(payResponse)) {
            Intent intent = new Intent(PaySdkHavePwdActivity.this, SdkPayResultActivity.class);
            intent.putExtra("PAT_TIME", payResponse.getData().getPAYTIME());
            intent.putExtra("sdk_type", sdkType);
            intent.putExtra("merchant_name", MERCHANT_NAME);
            intent.putExtra("oder_payamount", ORDERAMOUNT);
            intent.putExtra("order_no", ORDNO);
            intent.putExtra("DEDUCTIBLE_MONEY", DEDUCTIBLE_MONEY);
            // PAY_MONEY is put as a String when there is no deduction but as a double otherwise,
            // for example 1000.0 minus 200.0 gives 800.0, so the result screen sees different
            // extra types.
            if (TextUtils.isEmpty(DEDUCTIBLE_MONEY)) {
                intent.putExtra("PAY_MONEY", ORDERAMOUNT);
            } else {
                intent.putExtra("PAY_MONEY", Double.parseDouble(ORDERAMOUNT) - Double.parseDouble(DEDUCTIBLE_MONEY));
            }
            startActivity(intent);
            finish();
        } else {
            // On failure the server message is shown; closing with either button finishes this
            // screen.
            showCustomDialog(this, "" + payResponse.getHeader().getRepmsg(), "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {
                @Override
                public void BtnYesOnClickListener(View v) {
                    // The cancel notice is sent one second later on an Rx timer, while finish runs
                    // at once, so it goes out after the screen has already begun closing.
                    Observable.timer(1, TimeUnit.SECONDS).subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            EPayUtils.sendCancelMsg(context, "取消支付");
                        }
                    });
                    finish();
                }

                @Override
                public void BtnCancleOnClickListener(View v) {
                    finish();
                }

                @Override
                public void dismiss() {

                }
            });
        }
    }

    //快捷支付 请求
    public void payByQuick(
            String ORDNO, String PAY_PWD, String MSGPSW, String CARDID, String txnid) {
        // Builds the quick-pay body; a HashMap accepts null values, so absent Intent extras such
        // as DEDUCTIBLE_MONEY are put as null.
        Map<String, String> map = new HashMap<>();
        map.put("ORDNO", ORDNO);
        map.put("PAY_PWD", PAY_PWD);
        map.put("MSGPSW", MSGPSW);
        map.put("PAY_PWD_LV", (String) SharePreStore.get(context, "PAY_PWD_LV"));
        map.put("CARDID", CARDID);
        map.put("TXNID", txnid);
        if (!TextUtils.isEmpty(ORDERAMOUNT)) {
            // For ZHANG_SHANG_DIAN_LI the amount goes under PAY_AMOUNT, net of any deduction;
            // every other sdk type sends the raw amount under ORDERAMOUNT.
            if (SdkType.ZHANG_SHANG_DIAN_LI.toString().equals(sdkType)) {//如果是账上电力
                //PAY_AMOUNT
                if (!TextUtils.isEmpty(DEDUCTIBLE_MONEY)
                        && Double.parseDouble(DEDUCTIBLE_MONEY) != 0) {
                    // The deduction test uses Double, so "0" or "0.0" counts as no deduction, but
                    // the subtraction uses Long and needs whole-number strings: "1000" minus "200"
                    // sends "800".
                    map.put("PAY_AMOUNT", "" + (Long.parseLong(ORDERAMOUNT) - Long.parseLong(DEDUCTIBLE_MONEY)));
                } else {
                    map.put("PAY_AMOUNT", ORDERAMOUNT);
                }
            } else {
                map.put("ORDERAMOUNT", ORDERAMOUNT);//非账上电力，金额传递//ORDERAMOUNT
            }
        }

        // Sent for every sdk type, even when the amount is not reduced.
        map.put("WALLET_ACCDUC_AMOUNT", DEDUCTIBLE_MONEY);//账上电力抵扣金额
        map.put("MBL_NO", phoneNum);
        map.put("CLIENTIP", "");
        ApiRequest request = new ApiRequest(map, context, true);
        showProgressDialog();
        // The endpoint is chosen from sdkType, and the body is the ApiRequest wrapper serialized
        // to JSON.
        RetrofitClient.execute(biz.quickPay(EPayUtils.getBankPayUrlBySdkType(sdkType), GsonUtils.toJson(request)), new BaseSubscriber<PayResponse>(context) {
            @Override
            public void onNext(PayResponse payResponse) {
                super.onNext(payResponse);
                // The loading dialog is dismissed before paySuccess decides between the result
                // screen and the error dialog.
                cancelLoadingDialog();
                paySuccess(payResponse);
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                super.onError(e);
                // On a network or parse error only the progress dialog is hidden; the user stays
                // on this screen and can retry.
                hideProgressDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                hideProgressDialog();
            }
        });
    }

    //账户支付
    public void payByAccount(String ORDNO, String PAY_PWD, String MSGPSW, String PAYPWDLV) {
        // Same amount rules as payByQuick, but without CARDID, TXNID or CLIENTIP and with the
        // stored MOBILETOKEN added.
        Map<String, String> map = new HashMap<>();
        map.put("ORDNO", ORDNO);
        map.put("PAY_PWD", PAY_PWD);
        map.put("MSGPSW", MSGPSW);
        map.put("PAY_PWD_LV", PAYPWDLV);

        if (!TextUtils.isEmpty(ORDERAMOUNT)) {
            if (SdkType.ZHANG_SHANG_DIAN_LI.toString().equals(sdkType)) {//如果是账上电力
                //PAY_AMOUNT
                if (!TextUtils.isEmpty(DEDUCTIBLE_MONEY)
                        && Double.parseDouble(DEDUCTIBLE_MONEY) != 0) {
                    map.put("PAY_AMOUNT", "" + (Long.parseLong(ORDERAMOUNT) - Long.parseLong(DEDUCTIBLE_MONEY)));
                } else {
                    map.put("PAY_AMOUNT", ORDERAMOUNT);
                }
            } else {
                map.put("ORDERAMOUNT", ORDERAMOUNT);
            }
        }

        map.put("WALLET_ACCDUC_AMOUNT", DEDUCTIBLE_MONEY);//账上电力抵扣金额
        map.put("MBL_NO", phoneNum);
        map.put("TOKEN", (String) SharePreStore.get(context, "MOBILETOKEN"));
        ApiRequest request = new ApiRequest(map, context, true);
        showProgressDialog();
        RetrofitClient.execute(biz.accountPay(EPayUtils.getAccountPayUrlBySdkType(sdkType), GsonUtils.toJson(request)), new BaseSubscriber<PayResponse>(context) {
            @Override
            public void onNext(PayResponse payResponse) {
                super.onNext(payResponse);
                cancelLoadingDialog();
                paySuccess(payResponse);
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                super.onError(e);
                hideProgressDialog();
                // Unlike quick pay, an account-pay error also sends a failure notice through
                // EPayUtils, while the screen stays open.
                EPayUtils.sendErrorMsg(context, "支付失败");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                hideProgressDialog();
            }
        });
    }


    /**
     * 发送短信验证码
     */
    public void sendCode(String mobile, SendCodeType type, String orderNo, String cardId,
                         String bankNo, String creditType, String bankCardNo, String accountNum,
                         String idCard, String cvn2, String crdexpdt, String smsToken, String payAmount) {
        SendCodeRequest sendCodeRequest = new SendCodeRequest(context, mobile, type, orderNo,
                cardId, bankNo, creditType, bankCardNo, accountNum, idCard,
                cvn2, crdexpdt, smsToken, payAmount);

        // The SMS endpoint is also chosen from sdkType; onStart shows the progress dialog before
        // the request goes out, and each later callback hides it.
        RetrofitClient.execute(biz.sendCode(EPayUtils.getSendphonecodeUrlBySdkType(sdkType), GsonUtils.toJson(sendCodeRequest))
                , new BaseSubscriber<SendCodeResponse>(context) {
                    @Override
                    public void onNext(SendCodeResponse sendCodeResponse) {
                        super.onNext(sendCodeResponse);
                        hideProgressDialog();
                        if (success(sendCodeResponse)) {
                            // A TXNID from the Intent is kept; only an empty one is replaced by
                            // the id in the reply, and that id is later used by quick payment.
                            if (TextUtils.isEmpty(TXNID)) {
                                TXNID = sendCodeResponse.getData().getTxnId();
                            }
                            // Starts a 60-second countdown ticking once per second; onTick makes
                            // the button unclickable, so no new send can start while it runs.
                            timeCount = new TimeCount(60000, 1000);
                            timeCount.start();
                            showSystemToast(getString(R.string.send_sms_success));
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        super.onError(e);
                        hideProgressDialog();
                        // Only a transport-level error shows this toast; a reply that fails the
                        // success check shows nothing here.
                        alertToast("短信校验码发送失败，请重试");
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        hideProgressDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputes the amount and the layout on each resume, for example after returning from
        // the forgot-password screens, and logs exceptions such as a non-numeric amount instead of
        // letting them propagate.
        try {
            setView();
            loadViewByType();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dealWithForgotPwdClick() {
        String realNameFlg = (String) SharePreStore.get(context, "RELFLG");
        //判断是否实名
        if ("1".equals(realNameFlg) || "9".equals(realNameFlg)) {
            String info = (String) SharePreStore.get(context, "CARD_NUM");
            // paras is inherited; it is created here when null before being passed on.
            if (paras == null) {
                paras = new Bundle();
            }
            //如果没绑定过快捷卡或者银行卡需要先绑快捷卡
            if (TextUtils.isEmpty(info) || "0".equals(info)) {
                //绑定银行卡获取绑定信息
                Intent intent = new Intent(context, InputBankCardNumberActivity.class);
                intent.putExtra("BUS_TYPE", "01");
                intent.putExtra("goal", "SM");
                intent.putExtra("AGREEMENT_SOURCE_TYPE", "03");
                startActivityForResult(intent, 2017);
            } else {
                invokeActivity(RevisePayPWDQuickCardActivity.class, "", paras, 999);
            }
        } else {
            //未实名，跳转实名页面，标记
            invokeActivity(RevisePayPWDWithRealNameActivity.class, "", paras, 999);
        }
    }

    /**
     * Countdown driving the send-code button, started by sendCode; it is an inner class so it can
     * reach btn_sendCode.
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕
            btn_sendCode.setText("发送校验码");
            // When the countdown ends, the button's label and clickability are restored so another
            // code can be requested.
            btn_sendCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程
            btn_sendCode.setClickable(false);
            // Integer division floors the remaining seconds, for example 59,400 ms left shows 59.
            btn_sendCode.setText(millisUntilFinished / 1000 + "秒重新发送");
        }
    }

    /**
     * Mirrors the amount rule of the payment methods: a non-zero deduction gives the difference as
     * whole numbers, so "1000" and "200" give "800"; an empty or zero deduction returns
     * ORDERAMOUNT unchanged, which may be null.
     */
    private String getPayAmount() {
        //抵扣Money有值时，PayAmount=ORDERAMOUNT-DEDUCTIBLE_MONEY
        if (!TextUtils.isEmpty(DEDUCTIBLE_MONEY) && Double.parseDouble(DEDUCTIBLE_MONEY)!=0){
            return (Long.parseLong(ORDERAMOUNT) - Long.parseLong(DEDUCTIBLE_MONEY))+"";
        }else{
            return ORDERAMOUNT;
        }
    }
}
