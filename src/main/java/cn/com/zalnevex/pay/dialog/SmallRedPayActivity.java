/*
 * Runs the payment dialog for buying a small red packet, paying either from the account balance or
 * from a bank card depending on the boolean extra "accType". The "PAY_MARK" extra sets the checks:
 * "0" needs neither password nor SMS code, "1" needs only the password, and any other value needs
 * both. The password is encrypted through EncryptViewPWD into payPwd, and then judgePayment sends
 * it to the account (YHQ143) or bank (YHQ144) order call. The bank call also sends the TXN_ID kept
 * from the last sendCode reply. When the SharedPreferences flag "PAY_PWD_LV" is "1", a new-style
 * password pad replaces the old row and submits as soon as its keyboard finishes.
 */
package cn.com.zalnevex.pay.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalreria.iprotect.plugin.CEditTextAttrSet;
import cn.zalreria.iprotect.service.CKeyBoardFinishCallBack;
import cn.zalreria.iprotect.view.CEditTextView;
import cn.zalreria.iprotect.view.CPayEditTextView;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.MainActivity;
import cn.com.zalnevex.pay.activity.redpackage.RedPackagebiz;
import cn.com.zalnevex.pay.activity.redpackage.response.RedPackagePlaceOrder;
import cn.com.zalnevex.pay.activity.redsmallpackge.SmallRedBuySuccessActivity;
import cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd.RevisePayPWDQuickCardActivity;
import cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd.RevisePayPWDWithRealNameActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.bankcard.InputBankCardNumberActivity;
import cn.com.zalnevex.pay.dialog.bean.IPASPWDD4SendCodeRespond;
import cn.com.zalnevex.pay.dialog.biz.DialogBiz;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.keyboard.EncryptViewPWD;
import cn.com.zalnevex.pay.keyboard.InitCEditTextView;
import cn.com.zalnevex.pay.mca.SmallRed;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.sensorsDataManual;
import cn.com.zalnevex.pay.view.CountDownButton;

import com.zalnevex.core.utils.java.GsonUtils;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * @Desc 小额红包支付（账户支付或银行卡支付）
 */
public class SmallRedPayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Old-style secure password field; judge reads its verify() result, where -1 means empty and
     * any value other than 0 means an invalid entry.
     */
    private CEditTextView edt_PayPwd;
    private EditText edt_smsCode;
    private TextView tv_pay_money;
    private CountDownButton btn_sms;
    private LinearLayout ly_payPwd;
    private LinearLayout ly_smsCode;
    private LinearLayout ly_message;
    /**
     * Shown with ".00" appended, so an extra of "5" displays as "￥ 5.00".
     */
    private String NUM;//支付金额
    /**
     * Set from the TXNID of a successful sendCode reply and sent only by the bank-card payment; it
     * stays null until such a reply arrives.
     */
    private String TXN_ID;

    /**
     * Ciphertext written by either submit path just before judgePayment; under PAY_MARK "0"
     * nothing writes it, so the request carries whatever value it already holds.
     */
    private String payPwd;
    /**
     * Bound only when the "PAY_PWD_LV" preference is "1", which is why onDestroy checks it for
     * null.
     */
    private CPayEditTextView pwdEditTextNewStyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_red_recharge_account);
        // Adds this activity to the shared static ActivityList.
        ActivityList.activityList.add(SmallRedPayActivity.this);
        // Views must be bound first, because initData changes their visibility and loadViewByType
        // reads the paras that initData fills in.
        iniView();
        initData();
        loadViewByType();
    }

    private void iniView() {
        edt_PayPwd = findViewById(R.id.cedt_payPwd);
        edt_smsCode = findViewById(R.id.et_red_smsCode);
        btn_sms = findViewById(R.id.btn_red_sendCode);
        ly_payPwd = findViewById(R.id.ly_red_payPwd);
        ly_smsCode = findViewById(R.id.ly_red_smsCode);
        tv_pay_money = findViewById(R.id.tv_pay_money);
        // Sets up the secure field for a six-character password.
        InitCEditTextView.initCEdit(edt_PayPwd, "Red_edt_PayPwd", (short) 6);
        btn_sms.setOnClickListener(this);
    }

    private void initData() {
        // paras is inherited from BaseActivity; a missing extras bundle becomes an empty one, so
        // later getString calls return null instead of failing on a null bundle.
        paras = getIntent().getExtras();
        if (paras == null) {
            paras = new Bundle();
        }
        // A null PAY_MARK leaves both the password and SMS rows visible.
        if (paras.getString("PAY_MARK") != null) {
            if (paras.getString("PAY_MARK").equals("0")) {//无密无短 支付
                ly_payPwd.setVisibility(View.GONE);
                ly_smsCode.setVisibility(View.GONE);
                ly_message = findViewById(R.id.ly_red_message);
                ly_message.setVisibility(View.VISIBLE);
            } else if (paras.getString("PAY_MARK").equals("1")) {//只有支付密码
                ly_smsCode.setVisibility(View.GONE);
            }
        }

        // mUserId is sent as MBL_NO when a verification code is requested.
        if (paras != null && paras.containsKey("USRID")) {
            mUserId = paras.getString("USRID");
        }
        NUM = paras.getString("NUM");
        tv_pay_money.setText("￥ " + NUM + ".00");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_red_sendCode:
                sendCode();// 发送验证码
                sensorsDataManual.GetCode("msg","SmallRedPay");
                break;
            case R.id.btn_submit:
                // PAY_MARK "0" submits directly, with no validation or encryption.
                if (!paras.getString("PAY_MARK").equals("0")) {//需要密码验证
                    if (judge()) {
                        //密码加密
                        new EncryptViewPWD(SmallRedPayActivity.this) {
                            @Override
                            public void encryptResult(Boolean bEncrypt, String sEncryptResult, String errorMessage) {
                                if (bEncrypt) {
                                    payPwd = sEncryptResult;
                                    try {
                                        judgePayment(false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    alertToast(errorMessage);
                                }
                            }
                        }.startEncrypt(edt_PayPwd);
                    }
                } else {//无密无短 支付
                    judgePayment(false);
                }
                break;
            case R.id.btn_cancel://关闭弹窗
                finish();
                break;
            case R.id.tv_red_forget: //忘记支付密码
                dealWithForgotPwdClick();
                break;
            default:
                break;
        }
        // Every click is passed to the analytics auto-tracker, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Password rules are the same for both branches: an empty or invalid password clears the field
     * so the user types it again. Only the non-"1" branch also requires a non-empty SMS code, and
     * that field is not cleared.
     */
    private boolean judge() {
        if (paras.getString("PAY_MARK").equals("1")) {
            if (edt_PayPwd.verify() == -1) {
                alertToast("密码不能为空");
                edt_PayPwd.clear();
                return false;
            } else if (edt_PayPwd.verify() != 0) {
                alertToast("请输入正确的支付密码");
                edt_PayPwd.clear();
                return false;
            }
        } else {
            if (edt_PayPwd.verify() == -1) {
                alertToast("密码不能为空");
                edt_PayPwd.clear();
                return false;
            } else if (edt_PayPwd.verify() != 0) {
                alertToast("请输入正确的支付密码");
                edt_PayPwd.clear();
                return false;
            }
            if (edt_smsCode.getText().length() == 0) {
                alertToast("请输入校验码");
                return false;
            }
        }
        return true;
    }

    /**
     * Bundle.getBoolean returns false for a missing key, so without "accType" the bank-card path
     * is used.
     */
    protected void judgePayment(boolean isPayPwdLv) {
        if (paras.getBoolean("accType")) {//账户支付
            aountPaySmallRed(isPayPwdLv);
        } else {//银行支付
            bankPaySmallRed(isPayPwdLv);
        }

    }

    /**
     * 小额红包 账户支付
     */
    private void aountPaySmallRed(boolean isPayPwdLv) {
        // The loading dialog is closed in onNext or onError, whichever ends the request.
        showLoadingDialog();
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("ORDERNO", paras.getString("ORDERNO"));//订单号
        mapParam.put("PAY_PWD", payPwd);
        mapParam.put("MSGPSW", edt_smsCode.getText().toString());
        // The session id comes from the "tempSessionId" SharedPreferences entry, not from the
        // intent.
        mapParam.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        // Added only when the new-style pad submitted the password.
        if (isPayPwdLv)
            mapParam.put("PAY_PWD_LV", "1");
        ApiRequest tempApiRequest = new ApiRequest(mapParam, context);
        RetrofitClient.execute(RetrofitClient.getInstance(SmallRedPayActivity.this).create(RedPackagebiz.class).placeOrder(SmallRed.YHQ143, GsonUtils.toJson(tempApiRequest)), new BaseSubscriber<ApiResponse<RedPackagePlaceOrder>>(this) {
            @Override
            public void onNext(ApiResponse<RedPackagePlaceOrder> redPackagePlaceOrderApiResponse) {
                super.onNext(redPackagePlaceOrderApiResponse);
                cancelLoadingDialog();
                // The order status is read only after success() accepts the response; any status
                // other than "02" shows the server's ERRORMESSAGE and keeps the dialog open so the
                // user can retry.
                if (success(redPackagePlaceOrderApiResponse)) {
                    if (redPackagePlaceOrderApiResponse.getData().getORDERSTATUS().equals("02")) {//已支付
                        edt_PayPwd.clear();
                        // paras is passed on to the success screen with request code 2, and this
                        // dialog closes straight away.
                        invokeActivity(SmallRedBuySuccessActivity.class, null, paras, 2);
                        finish();
                    } else {
                        String failMsg = redPackagePlaceOrderApiResponse.getData().getERRORMESSAGE();
                        alertToast(failMsg);
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                super.onError(responeThrowable);
                cancelLoadingDialog();
            }
        });
    }

    /**
     * 小额红包 向银行账户支付
     */
    private void bankPaySmallRed(boolean isPayPwdLv) {
        // Differs from the account path only by adding CARDID and TXNID and by calling quickPay
        // with YHQ144.
        showLoadingDialog();
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("ORDERNO", paras.getString("ORDERNO"));//订单号
        mapParam.put("PAY_PWD", payPwd);
        mapParam.put("MSGPSW", edt_smsCode.getText().toString());
        mapParam.put("CARDID", paras.getString("CARDID"));
        // Null when no code was requested or when every reply had an empty TXNID.
        mapParam.put("TXNID", TXN_ID);
        mapParam.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        if (isPayPwdLv)
            mapParam.put("PAY_PWD_LV", "1");
        ApiRequest tempApiRequest = new ApiRequest(mapParam, this);
        RetrofitClient.execute(RetrofitClient.getInstance(SmallRedPayActivity.this).create(RedPackagebiz.class).quickPay(SmallRed.YHQ144, GsonUtils.toJson(tempApiRequest)), new BaseSubscriber<ApiResponse<RedPackagePlaceOrder>>(this) {
            @Override
            public void onNext(ApiResponse<RedPackagePlaceOrder> redPackagePlaceOrderApiResponse) {
                super.onNext(redPackagePlaceOrderApiResponse);
                cancelLoadingDialog();
                if (success(redPackagePlaceOrderApiResponse)) {
                    if (redPackagePlaceOrderApiResponse.getData().getORDERSTATUS().equals("02")) {//已支付
                        edt_PayPwd.clear();
                        invokeActivity(SmallRedBuySuccessActivity.class, null, paras, 2);
                        finish();
                    } else {
                        String failMsg = redPackagePlaceOrderApiResponse.getData().getERRORMESSAGE();
                        alertToast(failMsg);
                    }
                }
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
        // Both secure inputs are cleared and released when the activity ends.
        edt_PayPwd.clear();
        edt_PayPwd.onDestroy();
        if (pwdEditTextNewStyle != null) {
            pwdEditTextNewStyle.clear();
            pwdEditTextNewStyle.onDestroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A FLAG_RSP_JUST_RETURN or 13 result from a child screen is passed on to this dialog's
        // caller, and the dialog closes, so the whole chain unwinds together.
        if (resultCode == MainActivity.FLAG_RSP_JUST_RETURN) {
            setResult(MainActivity.FLAG_RSP_JUST_RETURN, data);
            finish();
        } else if (resultCode == 13) {
            setResult(13, data);
            finish();
        }
    }

    /**
     * Requests an SMS code. USETYP is "5" for a bank card, together with ORDERNO and CARDID, and
     * "9" for account payment.
     */
    private void sendCode() {
        showLoadingDialog();
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("MBL_NO", mUserId);
        mapParam.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        if (!paras.getBoolean("accType")) {//银行卡支付
            mapParam.put("ORDERNO", paras.getString("ORDERNO"));
            mapParam.put("CARDID", paras.getString("CARDID"));
            mapParam.put("USETYP", "5");
        } else {//账户支付
            mapParam.put("USETYP", "9");
        }

        ApiRequest tempApiRequest = new ApiRequest(mapParam, this);
        RetrofitClient.execute(RetrofitClient.getInstance(this).create(DialogBiz.class)
                        .sendCode4InsurancePaymentAndSetPWDDialog("rest/phonecodemob/sendphonecodehb", GsonUtils.toJson(tempApiRequest)),
                new BaseSubscriber<ApiResponse<IPASPWDD4SendCodeRespond>>(this) {
                    @Override
                    public void onNext(ApiResponse<IPASPWDD4SendCodeRespond> ipaspwdd4SendCodeRespond) {
                        super.onNext(ipaspwdd4SendCodeRespond);
                        cancelLoadingDialog();
                        if (success(ipaspwdd4SendCodeRespond)) {
                            // An empty TXNID keeps the previous value rather than clearing it.
                            if (!TextUtils.isEmpty(ipaspwdd4SendCodeRespond.getData().getTXNID())) {
                                TXN_ID = ipaspwdd4SendCodeRespond.getData().getTXNID();
                            }
                            // The 60-second countdown matches the one-minute limit given in the
                            // toast.
                            btn_sms.start(60);
                            alertToast("校验码发送成功，请在1分钟内输入");
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        super.onError(responeThrowable);
                        cancelLoadingDialog();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Runs again on every resume, including right after onCreate, so the extras and the
            // "PAY_PWD_LV" preference are read again after returning from another screen;
            // exceptions are only printed.
            initData();
            loadViewByType();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载密码输入框 1：新样式 其他：旧样式
     */
    private void loadViewByType() {
        // With PAY_MARK "0" no password is taken, so the layout set by initData stays as it is.
        if ("0".equals(paras.getString("PAY_MARK"))) {
            return;
        }

        // The new style hides the old password row, top line and confirm/cancel bar, and shows its
        // own cancel button and forgot-password link.
        if ("1".equals(SharePreStore.get(context, "PAY_PWD_LV"))) {
            findViewById(R.id.ly_pay_psw_new_style).setVisibility(View.VISIBLE);
            findViewById(R.id.cancle_btn).setVisibility(View.VISIBLE);
            findViewById(R.id.cancle_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            findViewById(R.id.line_top).setVisibility(View.GONE);
            findViewById(R.id.confirm_cancel_layout).setVisibility(View.GONE);
            findViewById(R.id.ly_red_payPwd).setVisibility(View.GONE);
            findViewById(R.id.forget_pwd_tv_new_style).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dealWithForgotPwdClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            pwdEditTextNewStyle = (CPayEditTextView) findViewById(R.id.pwd_edt_new_style);
            CEditTextAttrSet attrSet = new CEditTextAttrSet();
            attrSet.softkbdType = 3;
            // When the keyboard finishes, the password is encrypted and submitted with isPayPwdLv
            // true; returning true reports the finish as handled.
            pwdEditTextNewStyle.initialize(attrSet, new CKeyBoardFinishCallBack() {
                @Override
                public boolean onFinish() {
                    new EncryptViewPWD(SmallRedPayActivity.this) {
                        @Override
                        public void encryptResult(Boolean type, String result, String errorMessage) {
                            String smsCode = edt_smsCode.getText().toString();
                            if (type) {
                                payPwd = result;
                                try {
                                    // An SMS code is demanded here only when PAY_MARK is neither
                                    // "1" nor "0"; if it is empty, a toast is shown and nothing is
                                    // sent.
                                    if (!paras.getString("PAY_MARK").equals("1") && !paras.getString("PAY_MARK").equals("0") && TextUtils.isEmpty(smsCode)) {
                                        hideProgressDialog();
                                        alertToast("短信校验码不能为空");
                                    } else {
                                        judgePayment(true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                alertToast(errorMessage);
                            }
                        }
                    }.startEncrypt(pwdEditTextNewStyle);
                    return true;
                }
            }, R.drawable.pwd_edit_new_style_bg, 6, getResources().getColor(R.color.black), 10, 0.6f, R.color.color999999);
        } else {
            // Restores the old layout in case an earlier resume had switched to the new style.
            findViewById(R.id.ly_pay_psw_new_style).setVisibility(View.GONE);
            findViewById(R.id.cancle_btn).setVisibility(View.GONE);
            findViewById(R.id.line_top).setVisibility(View.VISIBLE);
            findViewById(R.id.confirm_cancel_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.ly_red_payPwd).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 处理忘记支付密码
     */
    private void dealWithForgotPwdClick() {
        // Chooses the reset route. A verified user with no card on record (empty or "0") enters a
        // bank card number under request 2017, one with a card goes to the quick-card reset under
        // 999, and anyone else goes to the real-name reset under 999.
        String mRELFLG = SharePreStore.get(context, "RELFLG");
        if (mRELFLG.equals("1")|| mRELFLG.equals("9")) {//已经实名
            String cardNum = SharePreStore.get(context, "CARD_NUM");
            if ("".equals(cardNum) || cardNum.equals("0")) {
                Intent intent = new Intent(context, InputBankCardNumberActivity.class);
                intent.putExtra("goal", "SM");//忘记支付密码
                intent.putExtra("BUS_TYPE", "03");
                startActivityForResult(intent, 2017);
            } else {
                invokeActivity(RevisePayPWDQuickCardActivity.class, "", paras, 999);
            }
        } else {//未实名
            invokeActivity(RevisePayPWDWithRealNameActivity.class, "", paras, 999);
        }

    }
}
