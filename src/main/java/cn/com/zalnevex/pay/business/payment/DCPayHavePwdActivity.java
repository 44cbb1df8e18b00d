/*
 * Collects a payment password, encrypts it and submits a payment for one order with its bank code.
 * onCreate reads the order number, amount and bank code from the intent, then binds the classic
 * password field and its buttons. Each onResume shows the amount and picks one of two layouts from
 * the stored PAY_PWD_LV value. In the new-style layout the password submits when its keyboard
 * finishes; in the classic layout it submits from the submit button. Both paths pass through
 * EncryptViewPWD into onSure, which posts the request and closes the screen once a reply arrives.
 */
package cn.com.zalnevex.pay.business.payment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalreria.iprotect.plugin.CEditTextAttrSet;
import cn.zalreria.iprotect.service.CKeyBoardFinishCallBack;
import cn.zalreria.iprotect.view.CEditTextView;
import cn.zalreria.iprotect.view.CPayEditTextView;
import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd.RevisePayPWDQuickCardActivity;
import cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd.RevisePayPWDWithRealNameActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.bankcard.InputBankCardNumberActivity;
import cn.com.zalnevex.pay.business.payment.bean.PayDCSubwalletpay;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.keyboard.EncryptViewPWD;
import cn.com.zalnevex.pay.keyboard.InitCEditTextView;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.ResultCodeManage;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.ViewUtil;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 付款界面 （已有支付密码）
 */
public class DCPayHavePwdActivity extends BaseActivity implements View.OnClickListener {

    private ImageView img_back;
    private TextView tv_amount;
    private CEditTextView cedt_paypwd;
    private Button btn_forgetpwd;
    private Button btn_cancel;
    private Button btn_submit;
    /**
     * Read from the ORDNO extra and sent as ORDER_ID; stays null when the activity starts without
     * an intent.
     */
    private String ORDNO; // 订单号
    /**
     * Raw amount string from the intent, formatted for display only in setView and never sent in
     * the request.
     */
    private String ORDERAMOUNT; // 金额
    private String BANK_CODE;   // 银行代码

    /**
     * Assigned only when PAY_PWD_LV is "1", so it can still be null in onDestroy.
     */
    private CPayEditTextView pwdEditTextNewStyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dcpay_have_pwd);
        ActivityList.activityList.add(this);
        // Must run before onResume, because setView and onSure read the fields it fills.
        getIntents();
        findView();
        setListener();
    }

    private void getIntents() {
        Intent intent = getIntent();
        if (intent != null) {
            ORDNO = intent.getStringExtra("ORDNO");
            ORDERAMOUNT = intent.getStringExtra("ORDERAMOUNT");
            BANK_CODE = intent.getStringExtra("BANK_CODE");
        }
    }

    /**
     * Runs on every onResume, so in the new-style branch the click listeners and the field's
     * initialize call are set again each time the screen returns to the foreground.
     */
    private void loadViewByType() {
        String loginLv = SharePreStore.get(this, "PAY_PWD_LV");
        // Comparing from the literal side means a null stored value falls through to the classic
        // layout.
        if ("1".equals(loginLv)) {
            findViewById(R.id.ly_pay_psw_new_style).setVisibility(View.VISIBLE);
            findViewById(R.id.view_pay_psw_new_style).setVisibility(View.VISIBLE);
            findViewById(R.id.cancle_btn).setVisibility(View.VISIBLE);
            findViewById(R.id.cancle_btn).setBackground(getResources().getDrawable(R.drawable.bg_btn_cancel_only));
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
            pwdEditTextNewStyle = findViewById(R.id.pwd_edt_new_style);
            CEditTextAttrSet attr = new CEditTextAttrSet();
            attr.softkbdType = 3;//设置软键盘样式

            // When the secure keyboard finishes, the password is encrypted and submitted straight
            // away, with no submit button involved.
            pwdEditTextNewStyle.initialize(attr, new CKeyBoardFinishCallBack() {
                @Override
                public boolean onFinish() {
                    new EncryptViewPWD(DCPayHavePwdActivity.this) {

                        @Override
                        public void encryptResult(Boolean result, String encryEditText, String orignEditext) {
                            // A false result does nothing here, so the screen stays open with no
                            // message.
                            if (result) {
                                onSure(ORDNO, encryEditText,BANK_CODE);
                            }
                        }

                    }.startEncrypt(pwdEditTextNewStyle);
                    return true;
                }
            }, R.drawable.pwd_edit_new_style_bg, 6, getResources().getColor(R.color.black), 10, 0.6f, R.color.color999999);

            // The keyboard is raised automatically only when SDK_INT is above LOLLIPOP_MR1, that
            // is, on API 23 and later.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                skipSoftKeyBoard(pwdEditTextNewStyle);
            }
            findViewById(R.id.forget_pwd_tv_new_style).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dealWithForgotPwdClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // Classic layout: the new-style input and its cancel button are hidden, and the submit
            // and cancel row handled by onClick is shown.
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


    private void skipSoftKeyBoard(final View view) {
        // Focus comes first because showSoftInput acts on the view that currently holds input
        // focus; the flag 1 is InputMethodManager.SHOW_IMPLICIT.
        view.requestFocus();
        InputMethodManager service = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        service.showSoftInput(view, 1);
    }

    private void findView() {
        img_back = findViewById(R.id.img_payforele_pay_fork);
        tv_amount = findViewById(R.id.tv_payforele_pay_money);
        cedt_paypwd = findViewById(R.id.cedt_paypwd);
        // The classic field is configured here, once per creation, unlike the new-style field,
        // which is configured on each resume.
        InitCEditTextView.initCEdit(cedt_paypwd, "Payment", (short) 6);
        btn_forgetpwd = findViewById(R.id.btn_forget);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_submit = findViewById(R.id.btn_submit);
    }

    /**
     * All four views route to this activity's onClick switch, which tells them apart by view id.
     */
    private void setListener() {
        img_back.setOnClickListener(this);
        btn_forgetpwd.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    private void setView() {
        // Adds a yuan sign to ORDERAMOUNT, which is passed to MoneyUtil.getBalanceDisplay with 2
        // as the decimal-place argument; any exception thrown here is caught in onResume.
        tv_amount.setText("￥ " + MoneyUtil.getBalanceDisplay(ORDERAMOUNT, 2));
        findViewById(R.id.v_payforele_pay_station_1).setVisibility(View.VISIBLE);
        findViewById(R.id.v_payforele_pay_station_2).setVisibility(View.VISIBLE);
        findViewById(R.id.view_ly_pay_sms).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Click tracking is recorded once on every path: the early-return branches call
        // trackViewOnClick themselves, and the rest reach the call after the switch.
        switch (v.getId()) {
            case R.id.btn_forget:
                dealWithForgotPwdClick();

                break;
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_submit:
                // A click that ViewUtil.isFastClick flags is dropped before the password is
                // checked or encrypted.
                if (ViewUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Both -1 and any other non-zero verify result show the same toast; only 0 lets
                // the password be encrypted.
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
                new EncryptViewPWD(DCPayHavePwdActivity.this) {

                    @Override
                    public void encryptResult(Boolean result, String encryEditText,
                                              String orignEditext) {
                        if (result) {
                            onSure(ORDNO, encryEditText,BANK_CODE);
                        }
                    }

                }.startEncrypt(cedt_paypwd);
                break;
            case R.id.img_payforele_pay_fork:
                finish();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The parameters shadow the fields of the same names, so the values passed by the caller are
     * what get sent.
     */
    public void onSure(String ORDNO, String pwd,String BANK_CODE) {
        showProgressDialog();
        ApiRequestParam param = new ApiRequestParam();
        // The session header comes from the stored tempSessionId, not from the intent.
        param.addHeader("SESSIONID", (String) SharePreStore.get(this, "tempSessionId"));
        param.addBody("ORDER_ID", ORDNO);
        param.addBody("BANK_CODE", BANK_CODE);
        param.addBody("PAY_PWD", pwd);

        NetworkData.getPayDCSubwalletpay(param, new Observer<PayDCSubwalletpay>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PayDCSubwalletpay entity) {
                cancelLoadingDialog();
                // Comparing from the literal side keeps a null TRADE_STATUS safe. Status "03"
                // shows the server message and closes without setting a result; any other status,
                // null included, returns ELE_DC_MONEY_BAG_PAY_SUCCESS to the caller.
                if ("03".equals(entity.getTRADE_STATUS()))
                    alertToast(entity.getMESSAGE());
                else {
                    setResult(ResultCodeManage.ELE_DC_MONEY_BAG_PAY_SUCCESS);
                }
                // The screen closes in both cases, so a rejected payment means the user has to
                // open it again to retry.
                finish();
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // A network failure is wrapped as an ApiResponse and handed to the inherited
                // success handler; unlike onNext, this path does not finish the activity.
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(apiResponse);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog in case the activity is destroyed while a request is still
        // pending.
        cancelLoadingDialog();
        // Both secure fields are cleared and released; the null checks cover the new-style field,
        // which is assigned only in that layout.
        if (cedt_paypwd != null) {
            cedt_paypwd.clear();
            cedt_paypwd.onDestroy();
        }
        if (pwdEditTextNewStyle != null) {
            pwdEditTextNewStyle.clear();
            pwdEditTextNewStyle.onDestroy();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // If setView throws, loadViewByType is skipped for this resume, because both calls sit in
        // the same try block.
        try {
            setView();

            loadViewByType();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dealWithForgotPwdClick() {
        // RELFLG "1" or "9" routes to the card-based branches, and any other value goes to the
        // real-name password reset.
        String rel = (String) SharePreStore.get(context, "RELFLG");
        if (rel.equals("1") || rel.equals("9")) {
            String cardnum = (String) SharePreStore
                    .get(context, "CARD_NUM");
            // A stored card number that is neither empty nor "0" opens the quick-card reset with
            // request code 999. Otherwise the user first enters a bank card, under request code
            // 2017, with business type "01", goal "SM" and agreement source "03".
            if (!"".equals(cardnum) && !cardnum.equals("0")) {
                invokeActivity(RevisePayPWDQuickCardActivity.class, "", paras, 999);
            } else {
                Intent intent = new Intent(context, InputBankCardNumberActivity.class);
                intent.putExtra("BUS_TYPE", "01");
                intent.putExtra("goal", "SM");
                intent.putExtra("AGREEMENT_SOURCE_TYPE", "03");
                startActivityForResult(intent, 2017);
            }
        } else {
            invokeActivity(RevisePayPWDWithRealNameActivity.class, "", paras, 999);
        }
    }
}
