/*
 * Runs the payment-confirmation screen for an order: it shows the amount, collects a payment
 * password and, depending on PAY_MARK, an SMS code, then submits them and routes on the result.
 * onCreate reads the intent extras first because setView and loadViewByType both branch on
 * PAY_MARK. Submitting goes from a click or a secure-keyboard finish, through EncryptViewPWD, to
 * onSure, which picks one of two PayPre calls by prov_code. PayPre answers through setPayPwd,
 * which opens the next screen or returns a result to the caller. Sending an SMS code goes through
 * CommonPre, and sendCodeNext then starts TimeCount to lock the send button for 60 seconds.
 */
package cn.com.zalnevex.pay.business.nightmarket;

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
import cn.com.zalnevex.pay.utils.sensorsDataManual;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * @Description: 有支付密码
 */

public class PayHavaPWDActivity extends BaseActivity implements View.OnClickListener, ISendCodeView, IPayView {

    private TextView tv_amount;
    private Button btn_forgetpwd, btn_sendCode, btn_cancel, btn_submit;
    private EditText et_smsCode;
    private CEditTextView cedt_paypwd;
    private ImageView img_back;
    /**
     * pay_order_id comes from the "WELLS_TXN_ID" extra. A non-empty prov_code makes onSure use the
     * setPayPwdHN variant and is passed on to the screens opened after payment.
     */
    private String pay_order_id, prov_code;
    /**
     * Raw amount string from the intent, shown with two decimals by MoneyUtil in setView.
     */
    private String et_charge;
    /**
     * Written by the click handler or the new-style encrypt callback, and read later inside the
     * asynchronous encryptResult callback, so it must hold the current code when encryption
     * finishes.
     */
    private String smsCode;
    /**
     * Stays null until an SMS send succeeds, which is why onDestroy checks it before cancelling.
     */
    private TimeCount timeCount;
    private PayPre payPresenter;
    private CommonPre commonPre;
    private String electric_meter_id;
    /**
     * setPayPwd only reacts when this is empty or "1"; any other value leaves the screen open
     * after a successful response.
     */
    private String come_from_bill;  //是用户发起账单支付成功界面
    /**
     * The same default is restored in getIntents when the extra is absent, so the field is never
     * null after that call.
     */
    private String PAY_MARK = "2";  //0 免密免短信 1 免短信 2有密有短信
    /**
     * Result code returned to the caller when come_from_bill is "1" and the payment result is not
     * "01".
     */
    private static final int COMEFROMBILL = 291;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_payforele_pay);
        // Registers this screen in the shared ActivityList so other code can reach it.
        ActivityList.activityList.add(this);
        payPresenter = new PayPre(this);
        commonPre = new CommonPre(this);
        this.getIntents();
        this.initView();
        this.setListener();
        // setView must run before loadViewByType, because loadViewByType overrides the visibility
        // of the password rows that setView may have set.
        this.setView();
        loadViewByType();
    }

    /**
     * Shows or hides the SMS and password rows according to PAY_MARK. Mode "2" keeps both rows as
     * the layout defines them and only hides the two spacer views, and any unknown mark changes
     * nothing.
     */
    private void setView() {
        tv_amount.setText("￥ " + MoneyUtil.getBalanceDisplay(et_charge, 2));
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

    private void getIntents() {
        Intent intent = getIntent();
        if (intent != null) {
            pay_order_id = intent.getStringExtra("WELLS_TXN_ID");
            et_charge = intent.getStringExtra("ET_CHARGE");
            electric_meter_id = intent.getStringExtra("ELECTRIC_METER_ID");
            come_from_bill = intent.getStringExtra("COME_FORM_BILL");
            prov_code = intent.getStringExtra("PROV_CODE");
            // A missing extra yields null here, which the check below turns back into "2", e.g. an
            // intent without PAY_MARK gets full password plus SMS entry.
            PAY_MARK = intent.getStringExtra("PAY_MARK");
            if (PAY_MARK == null) {
                PAY_MARK = "2";
            }

        }
    }

    private void initView() {
        img_back = findViewById(R.id.img_payforele_pay_fork);
        tv_amount = findViewById(R.id.tv_payforele_pay_money);
        cedt_paypwd = (CEditTextView) findViewById(R.id.cedt_paypwd);
        //初始化密码输入框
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

    /**
     * 确认支付
     *
     * @param pwd
     */
    public void onSure(String order_id, String pwd, String smsCode, String isSdkPay) {

        if (TextUtils.isEmpty(prov_code)) {
            payPresenter.setPayPwd(pwd, "", smsCode, order_id, isSdkPay);
        } else {
            payPresenter.setPayPwdHN(pwd, "", smsCode, order_id, isSdkPay, prov_code);
        }

    }

    @Override
    public void sendCodeNext(SendCodeResponse sendCodeResponse) {
        // The timer starts only for a successful response; on failure the button stays clickable.
        if (success(sendCodeResponse)) {
            // 启动倒计时
            timeCount = new PayHavaPWDActivity.TimeCount(60000, 1000);
            timeCount.start();
            showSystemToast(getString(R.string.send_sms_success));//验证码已发送
        }
    }

    @Override
    public void sendCodeError(ExceptionHandle.ResponeThrowable e) {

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
                // Requests an account-payment code for the user id stored under "tempUserId"; the
                // reply comes back through sendCodeNext or sendCodeError.
                commonPre.sendCode(SharePreStore.get(context, "tempUserId"), SendCodeType.ACCOUNT_PAY,
                        "", "", "", "", "", "", "", "", "", "", false);
                sensorsDataManual.GetCode("msg", "PayHavePWD");
                break;
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_submit:
                // Mode "0" submits right away with empty password and SMS code, skipping every
                // check below.
                if ("0".equals(PAY_MARK)) {
                    this.onSure(pay_order_id, "", "", "");
                    break;
                }
                // Only a verify() result of 0 passes; -1 and any other non-zero value show the
                // same password hint.
                if (cedt_paypwd.verify() == -1) {
                    alertToast(R.string.payment_password_describe); //(密码控件.校验()==-1)
                    break;
                } else if (cedt_paypwd.verify() != 0) {
                    alertToast(R.string.payment_password_describe); //(密码控件.校验()!=0)
                    break;
                }
                // Mode "1" always sends an empty code, while mode "2" needs a non-blank trimmed
                // code. Any other mark keeps whatever smsCode already held.
                if ("1".equals(PAY_MARK)) {
                    smsCode = "";
                } else if ("2".equals(PAY_MARK)) {

                    smsCode = et_smsCode.getText().toString().trim();
                    if (TextUtils.equals(smsCode, "")) {
                        alertToast("短信校验码不能为空");
                        break;
                    }
                }

                // Encryption reports back through encryptResult. Only a successful result reaches
                // onSure, and a failed one ends silently.
                new EncryptViewPWD(this) {
                    @Override
                    public void encryptResult(Boolean isSuccess, String returnString, String SessionID) {
                        if (isSuccess) {
                            PayHavaPWDActivity.this.onSure(pay_order_id, returnString, smsCode, "");
                        }
                    }
                }.startEncrypt(cedt_paypwd);

                break;
        }
        // Runs for every click, including those that left the switch early on a validation
        // failure.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from updating the button after the screen is gone.
        if (timeCount != null) {
            timeCount.cancel();
        }
        this.cancelLoadingDialog();
        // The password field is created in initView, so it is never null here; it is cleared and
        // then released.
        cedt_paypwd.clear();
        cedt_paypwd.onDestroy();
    }


    @Override
    public void setPayPwd(ApiResponse<SetPayPwdResponse> response) {
        if (success(response)) {
            if (TextUtils.isEmpty(come_from_bill) || "1".equals(come_from_bill)) {
                SetPayPwdResponse resp = response.getData();
                Intent intent = new Intent();
                if (resp.getRTN_PAY_RESULT().equals("01")) {
                    intent.putExtra("ELECTRIC_METER_ID", resp.getELECTRIC_METER_ID());
                    intent.putExtra("flag", "11");
                    intent.putExtra("PROV_CODE", prov_code);
                    intent.putExtra("WELLS_TXN_ID", response.getData().getWELLS_TXN_ID());
                    intent.setClass(this, DealWellectricityActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    if (!TextUtils.isEmpty(come_from_bill) && come_from_bill.equals("1")) {
                        setResult(COMEFROMBILL);
                        finish();
                    } else {
                        intent.putExtra("flag", "01");
                        intent.setClass(this, WellElectricityFailedActivity.class);
                        intent.putExtra("CONTACT_MOBILE", response.getData().getCONTACT_MOBILE());
                        intent.putExtra("CONTACT_NAME", response.getData().getCONTACT_NAME());
                        intent.putExtra("PROV_CODE", prov_code);
                        intent.putExtra("WELLS_TXN_ID", response.getData().getWELLS_TXN_ID());
                        if ("41101".equals(prov_code)) {
                            intent.putExtra("whereFrom", true);
                        }
                        setResult(818, intent);
                        finish();
                    }
                }
            }

        }
    }

    /**
     * Inner, not static, so its callbacks can reach btn_sendCode directly.
     */
    public class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔。millisInFuture 倒计时总时长
            // countDownInterval 时间间隔 (ms)
        }

        @Override
        public void onFinish() {
            // Restores the label and clickability once the countdown ends.
            btn_sendCode.setText("发送校验码");
            btn_sendCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// millisUntilFinished
            // 参数是剩余时间
            btn_sendCode.setClickable(false);
            // Integer seconds remaining, e.g. 45300 ms shows "45秒重新发送".
            btn_sendCode.setText(millisUntilFinished / 1000 + "秒重新发送");
        }
    }

    /**
     * Only found and initialized when the stored "PAY_PWD_LV" is "1"; otherwise it stays null.
     */
    private CPayEditTextView pwdEditTextNewStyle;

    /**
     * Mode "0" returns early and keeps setView's layout. Otherwise the stored "PAY_PWD_LV" chooses
     * between the new-style field, which submits from its own keyboard callback, and the old-style
     * row with submit and cancel buttons.
     */
    private void loadViewByType() {
        if ("0".equals(PAY_MARK)) {
            return;
        }
        if ("1".equals(SharePreStore.get(this, "PAY_PWD_LV"))) {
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
            // Hiding the confirm/cancel layout removes btn_submit, so the keyboard finish callback
            // below is the only way to submit in this style.
            findViewById(R.id.confirm_cancel_layout).setVisibility(View.GONE);
            findViewById(R.id.ly_pay_psw).setVisibility(View.GONE);
            findViewById(R.id.view_ly_pay_psw).setVisibility(View.GONE);
            pwdEditTextNewStyle = findViewById(R.id.pwd_edt_new_style);
            CEditTextAttrSet attrSet = new CEditTextAttrSet();
            attrSet.softkbdType = 3;// 安全键盘的类型
            // When the secure keyboard finishes, the callback encrypts the entry and returns true.
            // The numeric and color arguments after it style the field.
            pwdEditTextNewStyle.initialize(attrSet, new CKeyBoardFinishCallBack() {
                @Override
                public boolean onFinish() {
                    new EncryptViewPWD(PayHavaPWDActivity.this) {
                        @Override
                        public void encryptResult(Boolean isSuccess, String returnString, String SessionID) {
                            // Read untrimmed and checked only for mode "2", so in mode "1"
                            // whatever is in the SMS field is sent as the code. The check runs
                            // before isSuccess, so a missing code stops submission even when
                            // encryption succeeded.
                            smsCode = et_smsCode.getText().toString();
                            if (TextUtils.isEmpty(smsCode) && "2".equals(PAY_MARK)) {
                                // Hides the progress dialog before warning that the SMS code is
                                // required.
                                PayHavaPWDActivity.this.hideProgressDialog();
                                PayHavaPWDActivity.this.alertToast("短信校验码不能为空");
                                return;
                            }
                            if (isSuccess) {
                                PayHavaPWDActivity.this.onSure(pay_order_id, returnString, smsCode, "1");
                            }
                        }
                    }.startEncrypt(pwdEditTextNewStyle);
                    return true;
                }
            }, R.drawable.pwd_edit_new_style_bg, 6, this.getResources()
                    .getColor(R.color.black), 10, 0.6f, R.color.color999999);
            findViewById(R.id.forget_pwd_tv_new_style).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dealWithForgotPwdClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

        } else {
            // Restores the old-style rows that the new style hides. This also makes ly_pay_psw
            // visible in mode "1", after setView ran.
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

    /**
     * 忘记密码点击事件
     */
    private void dealWithForgotPwdClick() {
        // RELFLG "1" or "9" leads to the card-based path, and every other value goes to the
        // real-name revise screen.
        String relflg = SharePreStore.get(context, "RELFLG");
        if (relflg.equals("1") || relflg.equals("9")) {
            String str = SharePreStore.get(context, "CARD_NUM");
            // An empty or "0" stored card number first asks for a bank card with request code
            // 2017; otherwise the quick-card revise screen opens with request code 999.
            if ("".equals(str) || str.equals("0")) {
                Intent intent = new Intent(context, InputBankCardNumberActivity.class);
                intent.putExtra("goal", "SM");
                intent.putExtra("BUS_TYPE", "01");
                intent.putExtra("AGREEMENT_SOURCE_TYPE", "03");
                startActivityForResult(intent, 2017);
            } else {
                invokeActivity(RevisePayPWDQuickCardActivity.class, "", paras, 999);
            }
        }else {
            invokeActivity(RevisePayPWDWithRealNameActivity.class, "", paras, 999);
        }
    }
}
