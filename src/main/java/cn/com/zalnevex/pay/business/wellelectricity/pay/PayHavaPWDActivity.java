/*
 * Runs the payment confirmation screen for the order named by WELLS_TXN_ID. It reads the order id,
 * amount, province code and a pay mark from the launching intent, shows the amount and lays out
 * one of three modes: no password, password only, or password plus SMS code. On submit it checks
 * the inputs, encrypts the password through EncryptViewPWD, and onSure passes the ciphertext, SMS
 * code and order id to PayPre. The response arrives in setPayPwd, which either opens the success
 * screen or ends the activity with a result for its caller. The SMS button goes through CommonPre
 * and, once a code is sent, locks for sixty seconds.
 */
package cn.com.zalnevex.pay.business.wellelectricity.pay;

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
import cn.com.zalnevex.pay.business.wellelectricity.DealWellectricityActivity;
import cn.com.zalnevex.pay.business.wellelectricity.WellElectricityFailedActivity;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.SetPayPwdResponse;
import cn.com.zalnevex.pay.business.wellelectricity.presenter.PayPre;
import cn.com.zalnevex.pay.business.wellelectricity.view.IPayView;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.keyboard.EncryptViewPWD;
import cn.com.zalnevex.pay.keyboard.InitCEditTextView;
import cn.com.zalnevex.pay.network.event.bean.enums.SendCodeType;
import cn.com.zalnevex.pay.network.event.response.SendCodeResponse;
import cn.com.zalnevex.pay.network.event.view.ISendCodeView;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.SharePreStore;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 输入密码预支付
 */
public class PayHavaPWDActivity extends BaseActivity implements View.OnClickListener, ISendCodeView, IPayView {

    /**
     * Result code set when the payment fails and the screen was opened from the order entry; the
     * caller receives it through setResult.
     */
    private static final int COMEFROMBILL = 0x123;
    /**
     * Drives setView, loadViewByType and the submit checks; getIntents overwrites it and falls
     * back to "2" when the extra is absent.
     */
    private String PAY_MARK = "2";//0 无密码 1 带密码无短信
    //2 带短信的交金，需要密码加短信校验码
    private Button btn_forgetpwd;
    private EditText et_smsCode;
    private Button btn_sendCode;
    private Button btn_cancel;
    private Button btn_submit;
    private ImageView img_back;
    private CEditTextView cedt_paypwd;
    private CPayEditTextView pwdEditTextNewStyle;
    /**
     * Filled before encryption starts and read inside the encryption callbacks, so both the
     * classic submit button and the new-style keypad pass it to onSure through this field.
     */
    private String smsCode;
    private PayPre payPresenter;
    private CommonPre commonPre;
    private TextView tv_amount;
    private String pay_order_id;
    private String electric_meter_id;
    private String et_charge;
    private String come_from_bill;//是否来源于订单
    /**
     * An empty value routes the payment through setPayPwd and any other value through setPayPwdHN;
     * it is also forwarded to the result screens.
     */
    private String prov_code;
    /**
     * Kept so onDestroy can cancel a running countdown.
     */
    private TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_payforele_pay);
        ActivityList.activityList.add(this);

        payPresenter = new PayPre(this);
        commonPre = new CommonPre(this);
        // getIntents must run before setView and loadViewByType because both read PAY_MARK and the
        // amount it fills in; initView must precede setListener, which attaches listeners to the
        // views it looks up.
        getIntents();
        initView();
        setListener();
        setView();
        // Runs after setView so that its visibility choices for the password rows override the
        // ones setView made.
        loadViewByType();
    }


    private void setView() {
        //设置金额
        tv_amount.setText("￥ " + MoneyUtil.getBalanceDisplay(et_charge, 2));

        // Mode "0" hides both the SMS and password rows and shows the two station views; mode "1"
        // hides only the SMS row; mode "2" keeps both input rows and hides the station views. Any
        // other mark leaves the inflated layout unchanged.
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
        }
    }

    /**
     * 取参数
     */
    private void getIntents() {
        Intent intent = getIntent();
        if (intent != null) {
            pay_order_id = intent.getStringExtra("WELLS_TXN_ID");
            et_charge = intent.getStringExtra("ET_CHARGE");
            electric_meter_id = intent.getStringExtra("ELECTRIC_METER_ID");
            come_from_bill = intent.getStringExtra("COME_FORM_BILL");
            prov_code = intent.getStringExtra("PROV_CODE");
            // When the intent has no PAY_MARK extra the mode falls back to "2"; when there is no
            // intent at all the field keeps its initial "2".
            PAY_MARK = intent.getStringExtra("PAY_MARK");
            if (PAY_MARK == null) {
                PAY_MARK = "2";
            }
        }
    }

    /**
     * 控件实例
     */
    private void initView() {
        img_back = (ImageView) findViewById(R.id.img_payforele_pay_fork);
        tv_amount = (TextView) findViewById(R.id.tv_payforele_pay_money);
        cedt_paypwd = (CEditTextView) findViewById(R.id.cedt_paypwd);
        InitCEditTextView.initCEdit(cedt_paypwd, "Payment", (short) 6);

        //忘记密码按钮
        btn_forgetpwd = (Button) findViewById(R.id.btn_forget);
        et_smsCode = (EditText) findViewById(R.id.edt_smsCode);
        btn_sendCode = (Button) findViewById(R.id.btn_sendCode);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_submit = (Button) findViewById(R.id.btn_submit);
    }

    /**
     * 监听事件
     */
    private void setListener() {
        img_back.setOnClickListener(this);
        btn_forgetpwd.setOnClickListener(this);
        btn_sendCode.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    /**
     * 点击事件
     *
     * @param view 被点击的控件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_payforele_pay_fork:
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_forget: //忘记密码
                dealWithForgotPwdClick();
                break;
            case R.id.btn_sendCode: //发送短信校验码
                // Requests an ACCOUNT_PAY SMS code for the user id stored under "tempUserId"; the
                // reply comes back in sendCodeNext or sendCodeError.
                commonPre.sendCode(SharePreStore.get(context, "tempUserId"), SendCodeType.ACCOUNT_PAY, "", "", "", "", "", "", "", "", "", "", false);
                break;
            case R.id.btn_submit: //提交支付
                //无密码
                if ("0".equals(PAY_MARK)) {
                    // With no password the order is submitted immediately with empty ciphertext
                    // and SMS code, and encryption is skipped.
                    onSure(pay_order_id, "", "", "");
                    break;
                } else {
                    //带密码
                    if (cedt_paypwd.verify() == -1) {
                        alertToast(R.string.payment_password_describe);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }

                    if (cedt_paypwd.verify() != 0) {
                        alertToast(R.string.payment_password_describe);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    // Mode "1" sends an empty SMS code; mode "2" requires a non-blank, trimmed
                    // code from the input field.
                    if ("1".equals(PAY_MARK)) {
                        //带密码无短信
                        smsCode = "";
                    } else if ("2".equals(PAY_MARK)) {
                        //带短信的校验码
                        smsCode = et_smsCode.getText().toString().trim();
                        if (TextUtils.equals(smsCode, "")) {
                            alertToast("短信校验码不能为空");
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                    }
                    //进行加密
                    EncryptViewPWD encryptViewPWD = new EncryptViewPWD(this) {
                        @Override
                        public void encryptResult(Boolean success, String pwdCiphertext, String pwdIv) {
                            if (success) {
                                onSure(pay_order_id, pwdCiphertext, smsCode, "");
                            }
                        }
                    };
                    encryptViewPWD.startEncrypt(cedt_paypwd);
                }
                break;
        }
        // Reached on every path that does not return early, so each click is reported once.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //取值
    public void onSure(String pay_order_id, String payCipherPwd, String smsCode, String payType) {
        // The second argument is always empty here; payType is empty from the classic button and
        // "1" from the new-style keypad.
        if (TextUtils.isEmpty(prov_code)) {
            payPresenter.setPayPwd(payCipherPwd, "", smsCode, pay_order_id, payType);
        } else {
            payPresenter.setPayPwdHN(payCipherPwd, "", smsCode, pay_order_id, payType, prov_code);
        }

    }

    @Override
    public void sendCodeNext(SendCodeResponse response) {
        // Only a successful send starts the lock: a 60000 ms timer that ticks every 1000 ms.
        if (success(response)) {
            timeCount = new TimeCount(60000, 1000);
            timeCount.start();
            showSystemToast(getString(R.string.send_sms_success));
        }
    }

    /**
     * Errors are ignored, so no countdown starts and the send button stays usable.
     */
    @Override
    public void sendCodeError(ExceptionHandle.ResponeThrowable e) {

    }


    //计时器（1分钟点击一次）
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            btn_sendCode.setText("发送校验码");
            btn_sendCode.setClickable(true);
        }

        /**
         * Each tick disables the button and shows the whole seconds left using integer division,
         * so 59987 ms shows 59; onFinish restores the label and re-enables the button after the
         * full minute.
         */
        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            btn_sendCode.setClickable(false);
            btn_sendCode.setText(millisUntilFinished / 1000 + "秒重新发送");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from touching btn_sendCode after the activity is gone;
        // clear wipes the classic password field before its own onDestroy releases it.
        if (timeCount != null) {
            timeCount.cancel();
        }
        cancelLoadingDialog();
        cedt_paypwd.clear();
        cedt_paypwd.onDestroy();
    }

    /**
     * 设置支付密码
     *
     * @param baseResponseApiResponse 支付结果
     */
    @Override
    public void setPayPwd(ApiResponse<SetPayPwdResponse> baseResponseApiResponse) {
        //跳转支付成功 支付失败页面
        if (success(baseResponseApiResponse)) {
            // When come_from_bill holds a value other than "1" the whole result is ignored: no
            // navigation happens and the activity stays open.
            if (TextUtils.isEmpty(come_from_bill) || "1".equals(come_from_bill)) {//是否来源订单入口
                SetPayPwdResponse baseResponse = baseResponseApiResponse.getData();
                Intent intent = new Intent();
                // Pay result "01" counts as success: the meter id, transaction id, province code
                // and flag "11" go to DealWellectricityActivity, contact details are copied from
                // the launching intent, and this screen closes.
                if (baseResponse.getRTN_PAY_RESULT().equals("01")) {//支付成功
                    intent.putExtra("ELECTRIC_METER_ID", baseResponse.getELECTRIC_METER_ID());
                    intent.putExtra("flag", "11");
                    intent.putExtra("PROV_CODE", prov_code);//直接放入prov_code
                    intent.putExtra("WELLS_TXN_ID", baseResponseApiResponse.getData().getWELLS_TXN_ID());
                    intent.setClass(PayHavaPWDActivity.this, DealWellectricityActivity.class);
                    intent.putExtra("CONTACT_MOBILE", getIntent().getStringExtra("CONTACT_MOBILE"));
                    intent.putExtra("CONTACT_NAME", getIntent().getStringExtra("CONTACT_NAME"));
                    startActivity(intent);
                    finish();
                } else { //携带 flag 进入返回值为 01的页面
                    // This check passes only when the screen was opened from the order entry.
                    if (!TextUtils.isEmpty(come_from_bill) && come_from_bill.equals("1")) {//从订单入口跳转至此 走以此逻辑
                        setResult(COMEFROMBILL);
                        finish();
                    } else { //从其他页面进入的直接返回结果
                        // The failure-screen intent is handed back to the caller through setResult
                        // with code 0x332 and is not started here; its contact details come from
                        // the response rather than from the launching intent.
                        intent.putExtra("flag", "01");
                        intent.setClass(PayHavaPWDActivity.this, WellElectricityFailedActivity.class);
                        intent.putExtra("CONTACT_MOBILE", baseResponseApiResponse.getData().getCONTACT_MOBILE());
                        intent.putExtra("CONTACT_NAME", baseResponseApiResponse.getData().getCONTACT_NAME());
                        intent.putExtra("PROV_CODE", prov_code);
                        intent.putExtra("WELLS_TXN_ID", baseResponseApiResponse.getData().getWELLS_TXN_ID());
                        // whereFrom is added only for province code "41101"; other codes send no
                        // such extra.
                        if ("41101".equals(prov_code)) {//标记位true
                            intent.putExtra("whereFrom", true);
                        }
                        setResult(0x332, intent);
                        finish();
                    }
                }
            }
        }
    }

    /**
     * 根据类型获取view
     */
    private void loadViewByType() {
        // Mode "0" has no password to enter, so the layout set by setView is kept as it is.
        if ("0".equals(PAY_MARK))//无密码无短信
            return;
        // A stored PAY_PWD_LV of "1" swaps in the new-style password pad. Its views and cancel
        // button are shown, and the money lines, confirm/cancel buttons and classic password row
        // are hidden, so submission happens from the keypad instead of btn_submit.
        if ("1".equals(SharePreStore.get(PayHavaPWDActivity.this, "PAY_PWD_LV"))) {
            findViewById(R.id.ly_pay_psw_new_style).setVisibility(View.VISIBLE);
            findViewById(R.id.view_pay_psw_new_style).setVisibility(View.VISIBLE);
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
            findViewById(R.id.view_ly_pay_psw).setVisibility(View.GONE);


            pwdEditTextNewStyle = (CPayEditTextView) findViewById(R.id.pwd_edt_new_style);
            CEditTextAttrSet cEditTextAttrSet = new CEditTextAttrSet();
            cEditTextAttrSet.softkbdType = 3;
            // When the keypad finishes, the entered password is encrypted and the order is
            // submitted with payType "1"; onFinish returns true once encryption has been started.
            pwdEditTextNewStyle.initialize(cEditTextAttrSet, new CKeyBoardFinishCallBack() {
                @Override
                public boolean onFinish() {
                    //进行加密
                    EncryptViewPWD encryptViewPWD = new EncryptViewPWD(PayHavaPWDActivity.this) {
                        @Override
                        public void encryptResult(Boolean success, String pwdCiphertext, String pwdIv) {
                            // Unlike the classic path, the SMS code is checked here after
                            // encryption and is not trimmed. Only mode "2" requires it, and when
                            // it is missing the progress dialog is hidden and nothing is
                            // submitted.
                            smsCode = et_smsCode.getText().toString();
                            if (TextUtils.isEmpty(smsCode) && "2".equals(PAY_MARK)) {
                                hideProgressDialog();
                                alertToast("短信校验码不能为空");
                                return;
                            }
                            if (success) {
                                onSure(pay_order_id, pwdCiphertext, smsCode, "1");
                            }
                        }
                    };
                    encryptViewPWD.startEncrypt(pwdEditTextNewStyle);
                    return true;
                }
            }, R.drawable.pwd_edit_new_style_bg, 6, getResources().getColor(R.color.black), 10, 0.6f, R.color.color999999);

            // The new-style layout has its own forgot-password link, handled the same way as the
            // classic button.
            findViewById(R.id.forget_pwd_tv_new_style).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dealWithForgotPwdClick();

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // Any other PAY_PWD_LV value keeps the classic password row, money lines and
            // confirm/cancel buttons and hides the new-style pad.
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


    private void dealWithForgotPwdClick() {

        // RELFLG "1" or "9" selects the quick-card route for changing the payment password; any
        // other value takes the real-name route. Both routes are started for a result with request
        // code 999.
        String relflg = SharePreStore.get(context, "RELFLG");
        if (relflg.equals("1") || relflg.equals("9")) {   //有绑定的银行卡时走快捷卡修改支付密码

            String card_num = SharePreStore.get(context, "CARD_NUM");

            // A CARD_NUM that is empty or "0" counts as no bound card, so the user first enters a
            // card number, started for a result with request code 2017.
            if (("").equals(card_num) || card_num.equals("0")) { //没有绑定的卡，先输入银行卡号
                Intent personIntent = new Intent(context, InputBankCardNumberActivity.class);
                personIntent.putExtra("goal", "SM");
                personIntent.putExtra("BUS_TYPE", "01");
                personIntent.putExtra("AGREEMENT_SOURCE_TYPE", "03");
                startActivityForResult(personIntent, 2017);
            } else {
                invokeActivity(RevisePayPWDQuickCardActivity.class, "", paras, 999);
            }

        } else {

            invokeActivity(RevisePayPWDWithRealNameActivity.class, "", paras, 999);
        }

    }


}
