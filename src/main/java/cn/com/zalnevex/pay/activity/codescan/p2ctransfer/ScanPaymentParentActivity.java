/*
 * Drives the payment confirmation screen shared by scan-payment activities, leaving subclasses to
 * implement onSure, which sends the payment. onCreate reads MONEY and MSMUSETYP from paras and
 * wires the buttons. It then shows or hides the SMS and password sections according to the
 * PAY_MARK entry and the stored PAY_PWD_LV preference. On submit it checks the password and SMS
 * code, encrypts the password with EncryptViewPWD, stores it in mPaypwd and then calls onSure.
 * sendCode and the TimeCount timer together keep the resend button disabled for 60 seconds after a
 * code is sent.
 */
package cn.com.zalnevex.pay.activity.codescan.p2ctransfer;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import cn.com.zalnevex.pay.business.common.biz.ICommonBiz;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.keyboard.EncryptViewPWD;
import cn.com.zalnevex.pay.keyboard.InitCEditTextView;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.network.event.response.SendCodeResponse;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.sensorsDataManual;

import com.zalnevex.core.utils.java.GsonUtils;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

public abstract class ScanPaymentParentActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_smsCode;
    private Button btn_sendCode;
    /**
     * Public so subclasses that override sendCode can start the same countdown after a successful
     * send.
     */
    public TimeCount time;
    /**
     * Read from the optional MSMUSETYP entry of paras; stays null when that key is absent and is
     * then sent as is by sendCode.
     */
    public String USETYP; // 短信业务使用类型

    public String MONEY;
    /**
     * Filled on submit and read by the subclass's onSure; set to an empty string when PAY_MARK is
     * "1".
     */
    public String smsCode;

    private CEditTextView cedt_paypwd;
    private CPayEditTextView payEditTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_payforele_pay);
        ActivityList.activityList.add(this);
        // initData must run before setView, because setView formats MONEY; dealWithViewsByPwdtype
        // runs last because it hides views that iniView has already wired.
        initData();
        iniView();
        setView();
        dealWithViewsByPwdtype();
    }

    private void initData() {
        // Total of 60000 ms with a tick every 1000 ms, so the resend label counts down in
        // one-second steps.
        time = new TimeCount(60000, 1000);
        if (paras.containsKey("MSMUSETYP"))
            USETYP = paras.getString("MSMUSETYP");
        if (paras.containsKey("MONEY"))
            MONEY = paras.getString("MONEY");
    }

    private void iniView() {
        et_smsCode = (EditText) findViewById(R.id.edt_smsCode);
        btn_sendCode = (Button) findViewById(R.id.btn_sendCode);
        findViewById(R.id.img_payforele_pay_fork).setOnClickListener(this);

        findViewById(R.id.btn_forget).setOnClickListener(this);
        btn_sendCode.setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);

        cedt_paypwd = (CEditTextView) findViewById(R.id.cedt_paypwd);
        // Sets up the secure password field for a 6-character password.
        InitCEditTextView.initCEdit(cedt_paypwd, "PayForEle_pay", (short) 6);

    }

    private void setView() {
        ((TextView) findViewById(R.id.tv_payforele_pay_money)).setText("￥ " + MoneyUtil.getBalanceDisplay(MONEY, 2));

        // When PAY_MARK is empty, both the SMS and password sections stay visible; "0" hides both,
        // "1" hides only the SMS section, and any other value shows both along with the two
        // station views.
        if (!StringUtils.check(paras.getString("PAY_MARK")).equals("")) {
            findViewById(R.id.v_payforele_pay_station_1).setVisibility(View.VISIBLE);
            findViewById(R.id.v_payforele_pay_station_2).setVisibility(View.VISIBLE);

            if (paras.getString("PAY_MARK").equals("0")) {
                findViewById(R.id.ly_pay_sms).setVisibility(View.GONE);
                findViewById(R.id.ly_pay_psw).setVisibility(View.GONE);
            } else if (paras.getString("PAY_MARK").equals("1")) {
                findViewById(R.id.ly_pay_sms).setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_payforele_pay_fork:
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_sendCode:
                sendCode();
                sensorsDataManual.GetCode("msg", "ScanPayment");
                break;
            case R.id.btn_submit:
                //无短信密码的闪付逻辑
                if ("0".equals(paras.getString("PAY_MARK"))) {
                    mPaypwd = "";
                    onSure();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // 密码验证
                if (cedt_paypwd.verify() == -1) {
                    cedt_paypwd.clear();
                    alertToast("密码不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                } else if (cedt_paypwd.verify() != 0) {
                    alertToast(R.string.payment_password_describe);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (!StringUtils.check(paras.getString("PAY_MARK")).equals("")) {
                    // Only "1" can reach here as "0", because "0" already returned above; both
                    // values mean no SMS code is sent.
                    if (paras.getString("PAY_MARK").equals("0") || paras.getString("PAY_MARK").equals("1")) {
                        smsCode = "";
                    }
                } else {
                    smsCode = et_smsCode.getText().toString();
                    if (TextUtils.equals(smsCode, "")) {
                        alertToast("短信校验码不能为空");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }

                //加密密码
                new EncryptViewPWD(this) {
                    @Override
                    public void encryptResult(Boolean aBoolean, String paypwd, String paypwdlv) {
                        if (aBoolean) {
                            mPaypwd = paypwd;
                            onSure();
                        }
                    }
                }.startEncrypt(cedt_paypwd);
                break;
            case R.id.btn_forget:
                skipToForgotPwd();
                break;
        }
        // Records the click for the branches that end with break rather than return.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Holds the encrypted password from EncryptViewPWD, or an empty string for PAY_MARK "0";
     * subclasses read it in onSure.
     */
    public String mPaypwd;

    /**
     * Called only after the password and SMS checks pass; implementations send the payment using
     * mPaypwd and smsCode.
     */
    public abstract void onSure();

    /**
     * onTick keeps the resend button unclickable and shows the remaining whole seconds, e.g. 45000
     * ms left shows "45秒重新发送"; onFinish restores the label and makes the button clickable again.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() { // 计时完毕时触发
            btn_sendCode.setText("获取校验码");
            btn_sendCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) { // 计时过程显示
            btn_sendCode.setClickable(false);
            btn_sendCode.setText(millisUntilFinished / 1000 + "秒重新发送");
        }
    }

    /**
     * Default SMS request using mUserId and the USETYP field; on success it starts the countdown
     * and stores TXNID and MBL_NO in paras.
     */
    public void sendCode() {

        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("MBL_NO", AtbashAndBas64cryptor.encryptor(mUserId));
        map.put("USETYP", USETYP);
        map.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        String json = GsonUtils.toJson(new ApiRequest(map, this));
        RetrofitClient.execute(RetrofitClient.getInstance(this).create(ICommonBiz.class).sendCode(json), new BaseSubscriber<SendCodeResponse>(this) {
            @Override
            public void onNext(SendCodeResponse sendCodeResponse) {
                super.onNext(sendCodeResponse);
                cancelLoadingDialog();
                time.start();
                alertToast("校验码发送成功，请在1分钟内输入");
                paras.putString("TXNID", sendCodeResponse.getData().getTxnId());
                paras.putString("MBL_NO", sendCodeResponse.getData().getMblNo());
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                super.onError(e);
                cancelLoadingDialog();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops its callbacks from touching btn_sendCode after the screen is
        // gone.
        time.cancel();
        // PAY_MARK in paras is reset to an empty string so a later screen reading the same paras
        // falls back to the full SMS and password flow.
        paras.putString("PAY_MARK", "");//支付标记初始化
        cedt_paypwd.clear();
        cedt_paypwd.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any launched screen that finishes with result 2001 closes this one too, passing 2001 up
        // to its caller; other results are ignored.
        if (2001 == resultCode) {
            setResult(2001);
            finish();
        }
    }

    private void dealWithViewsByPwdtype() {
        // When PAY_PWD_LV is "1", the classic password row and the confirm and cancel buttons are
        // replaced by the new-style password box, whose keyboard-finish callback submits directly
        // without the submit button.
        if ("1".equals(SharePreStore.get(context, "PAY_PWD_LV"))) {
            findViewById(R.id.ly_pay_psw).setVisibility(View.GONE);
            findViewById(R.id.confirm_cancel_layout).setVisibility(View.GONE);
            findViewById(R.id.cancle_btn).setVisibility(View.VISIBLE);
            findViewById(R.id.ly_pay_psw_new_style).setVisibility(View.VISIBLE);

            //改变密码点击事件
            findViewById(R.id.cancle_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            findViewById(R.id.forget_pwd_tv_new_style).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    skipToForgotPwd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            payEditTextView = (CPayEditTextView) findViewById(R.id.pwd_edt_new_style);
            CEditTextAttrSet attrSet = new CEditTextAttrSet();
            attrSet.softkbdType = 3;
            payEditTextView.initialize(attrSet, new CKeyBoardFinishCallBack() {
                @Override
                public boolean onFinish() {

                    new EncryptViewPWD(ScanPaymentParentActivity.this) {
                        @Override
                        public void encryptResult(Boolean aBoolean, String paypwd, String paypwdlv) {
                            if (aBoolean) {
                                //需要短信校验码
                                if (TextUtils.isEmpty(StringUtils.check(paras.getString("PAY_MARK")))) {
                                    smsCode = et_smsCode.getText().toString();
                                    if (TextUtils.equals(smsCode, "")) {
                                        // Dismisses the loading dialog before returning, so the
                                        // screen is not left blocked when the SMS code is missing.
                                        cancelLoadingDialog();
                                        alertToast("短信校验码不能为空");
                                        return;
                                    }
                                }
                                mPaypwd = paypwd;
                                onSure();
                                //清空
                                payEditTextView.clear();
                                et_smsCode.setText("");
                            }
                        }
                    }.startEncrypt(payEditTextView);

                    // Returning true tells the keyboard that the finish event has been handled.
                    return true;
                }
            }, R.drawable.pwd_edit_new_style_bg, 6,
                    getResources().getColor(R.color.black), 10, 0.6f, R.color.color999999);

        }
    }

    /**
     * RELFLG "1" or "9" leads to InputBankCardNumberActivity with request code 2017 when CARD_NUM
     * is "" or "0", and otherwise to RevisePayPWDQuickCardActivity; any other RELFLG leads to
     * RevisePayPWDWithRealNameActivity.
     */
    private void skipToForgotPwd() {
        String relflg = SharePreStore.get(context, "RELFLG");
        if (relflg.equals("1") || relflg.equals("9")) {
            String card_num = SharePreStore.get(context, "CARD_NUM");
            if ("".equals(card_num) || card_num.equals("0")) {
                // 客户未绑定储蓄卡，需要录入储蓄卡信息
                Intent intent = new Intent(context, InputBankCardNumberActivity.class);
                intent.putExtra("BUS_TYPE", "01");
                intent.putExtra("goal", "SM");
                intent.putExtra("AGREEMENT_SOURCE_TYPE", "03");
                startActivityForResult(intent, 2017);
            } else {
                invokeActivity(RevisePayPWDQuickCardActivity.class, "", paras, 999);
            }
        } else {
            invokeActivity(RevisePayPWDWithRealNameActivity.class, "", paras, 999);
        }
    }

}
