/*
 * An abstract payment-confirmation screen that gathers an SMS check code and/or a payment password
 * and passes them to the subclass through the abstract onSure. onCreate reads extras from paras,
 * binds the views, and then sets which sections are visible: first from PAY_MARK ("0" shows no
 * input, "1" the password only, "2" the SMS code only, empty both) and treasureTypeInt, then again
 * from the stored PAY_PWD_LV level. A submit click, or the new-style keypad's finish callback,
 * fills smsCode and mPaypwd and calls onSure; the password first goes through EncryptViewPWD,
 * which reports back asynchronously. sendCode asks the server for a code, copies TXN_ID and MBL_NO
 * into paras, and starts the 60-second TimeCount that locks the send button. onResume applies the
 * layout again, and onDestroy resets PAY_MARK, stops the timer and clears the password control.
 */
package cn.com.zalnevex.pay.activity.treasure.dialog;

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
import cn.com.zalnevex.pay.activity.MainActivity;
import cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd.RevisePayPWDQuickCardActivity;
import cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd.RevisePayPWDWithRealNameActivity;
import cn.com.zalnevex.pay.activity.treasure.biz.TreasureBiz;
import cn.com.zalnevex.pay.activity.treasure.response.SendPhoneCodeResponse;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.bankcard.InputBankCardNumberActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.keyboard.EncryptViewPWD;
import cn.com.zalnevex.pay.keyboard.InitCEditTextView;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.sensorsDataManual;

import com.zalnevex.core.utils.java.GsonUtils;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 一账通转账支付页面的基类
 */
public abstract class BasePayDialog extends BaseActivity implements View.OnClickListener {
    private EditText et_smsCode;//输入的短信校验码
    private CEditTextView cedt_paypwd;//输入的密码
    /**
     * Created in initData, started only after a successful sendCode, and cancelled in onDestroy so
     * its callbacks stop touching the button.
     */
    public TimeCount time;
    private Button btn_sendCode;//获取校验码的按钮
    private TextView tv_payDialogTitle;//支付对话框的title

    /**
     * Set just before onSure runs; it is "" where the PAY_MARK mode needs no SMS code.
     */
    public String smsCode; //短信校验码
    /**
     * Holds the encrypted password from EncryptViewPWD, or "" when PAY_MARK is "0" or "2".
     */
    public String mPaypwd;//支付密码

    /**
     * Copied from the "MSMUSETYP" extra and sent as USETYP by sendCode; it stays null if the extra
     * is missing.
     */
    public String USETYP;
    /**
     * Read from paras in initData and shown as the amount when treasureTypeInt is 2.
     */
    public String inputMoneyBranch;//转入支线可以接收输入的金额

    /**
     * Assigned only in the PAY_PWD_LV "1" branch of dealWithViewsByPwdtype.
     */
    private CPayEditTextView payEditTextView;

    /**
     * The call order matters: initData must run before setView, which reads inputMoneyBranch;
     * iniView must run before setView, which writes the title view; and dealWithViewsByPwdtype
     * comes last because it overrides the ly_pay_psw visibility that setView set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_treasure_base_paydialog);
        ActivityList.activityList.add(this);
        initData();
        iniView();
        setView();
        dealWithViewsByPwdtype();
    }

    private void initData() {
        // Gives 60000 ms in steps of 1000 ms, so onTick updates the label about once a second and
        // onFinish enables the button again after one minute.
        time = new TimeCount(60000, 1000);

        if (paras.containsKey("MSMUSETYP")) {
            USETYP = paras.getString("MSMUSETYP");
        }
        if (paras.containsKey("inputMoneyBranch")) {
            inputMoneyBranch = paras.getString("inputMoneyBranch");
        }
    }

    /**
     * 绘制视图
     */
    private void iniView() {
        et_smsCode = (EditText) findViewById(R.id.edt_smsCode);
        btn_sendCode = (Button) findViewById(R.id.btn_sendCode);
        tv_payDialogTitle = (TextView) findViewById(R.id.tv_payDialogTitle);

        findViewById(R.id.img_payforele_pay_fork).setOnClickListener(this);
        findViewById(R.id.btn_forget).setOnClickListener(this);
        btn_sendCode.setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);

        //初始化密码控件
        cedt_paypwd = (CEditTextView) findViewById(R.id.cedt_paypwd);//输入的密码
        InitCEditTextView.initCEdit(cedt_paypwd, "PayForEle_pay", (short) 6);
    }

    /**
     * 设置视图
     */
    private void setView() {
        // A non-empty PAY_MARK hides both spacer views and then removes the sections that mode
        // does not use. An empty mark leaves both the SMS and password sections visible.
        if (!StringUtils.check(paras.getString("PAY_MARK")).equals("")) {
            findViewById(R.id.v_payforele_pay_station_1).setVisibility(View.GONE);
            findViewById(R.id.v_payforele_pay_station_2).setVisibility(View.GONE);
            if (paras.getString("PAY_MARK").equals("0")) {
                findViewById(R.id.ly_pay_sms).setVisibility(View.GONE);
                findViewById(R.id.ly_pay_psw).setVisibility(View.GONE);
            } else if (paras.getString("PAY_MARK").equals("1")) {
                findViewById(R.id.ly_pay_sms).setVisibility(View.GONE);
            } else if (paras.getString("PAY_MARK").equals("2")) {
                findViewById(R.id.ly_pay_psw).setVisibility(View.GONE);
            }
        }

        // treasureTypeInt defaults to 0, which keeps the title "确认支付". A value of 1 shows
        // MONEY_STRING (default "0"), 2 shows inputMoneyBranch, and 3 only changes the title.
        int treasureType = paras.getInt("treasureTypeInt", 0);
        setPayDialogTitle("确认支付");
        if (treasureType == 1) {
            setPayDialogTitle("确认转出");
            TextView tv_payforele_pay_money = (TextView) findViewById(R.id.tv_payforele_pay_money);
            tv_payforele_pay_money.setVisibility(View.VISIBLE);
            tv_payforele_pay_money.setText("￥ " + MoneyUtil.getBalanceDisplay(paras.getString("MONEY_STRING", "0"), 2));
        } else if (treasureType == 2) {
            setPayDialogTitle("确认转入");
            TextView tv_payforele_pay_money = (TextView) findViewById(R.id.tv_payforele_pay_money);
            tv_payforele_pay_money.setVisibility(View.VISIBLE);
            tv_payforele_pay_money.setText("￥ " + MoneyUtil.getBalanceDisplay(inputMoneyBranch, 2));
        } else if (treasureType == 3) {
            setPayDialogTitle("请输入支付密码");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_payforele_pay_fork://关闭对话框
                BasePayDialog.this.finish();
                break;
            case R.id.btn_sendCode://发送校验码
                sendCode();
                sensorsDataManual.GetCode("msg", "BasePayDialog");
                break;
            case R.id.btn_cancel://取消
                finish();
                break;
            case R.id.btn_forget://忘记密码
                skipToForgotPwd();
                break;
            case R.id.btn_submit://确认提交
                // "0" submits with no input checks. "2" requires a typed SMS code. Any other mark,
                // including an empty one, validates the password control first.
                if ("0".equals(paras.getString("PAY_MARK"))) {
                    mPaypwd = "";
                    onSure();
                } else if ("2".equals(paras.getString("PAY_MARK"))) {
                    mPaypwd = "";
                    smsCode = et_smsCode.getText().toString();
                    if (TextUtils.equals(smsCode, "")) {
                        alertToast("短信校验码不能为空");
                        // The early returns skip the tracking call at the end of onClick, so each
                        // one records the click itself before leaving.
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }

                    onSure();
                } else {
                    // verify() returning -1 means nothing was typed, so the control is cleared.
                    // Any other non-zero result is treated as a bad format.
                    if (cedt_paypwd.verify() == -1) {
                        cedt_paypwd.clear();
                        alertToast("密码不能为空");
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    } else if (cedt_paypwd.verify() != 0) {
                        alertToast(R.string.payment_password_describe);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    // At this point the mark can only be "1" or empty. "1" needs no SMS code,
                    // while an empty mark still requires one before encryption starts.
                    if (!StringUtils.check(paras.getString("PAY_MARK")).equals("")) {
                        if (paras.getString("PAY_MARK").equals("0") || paras.getString("PAY_MARK").equals("1")) {
                            smsCode = "";
                        }
                    } else {
                        smsCode = et_smsCode.getText().toString();
                        if (TextUtils.equals(smsCode, "")) {
                            alertToast("短信校验码不能为空");
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                    }
                    // onSure runs only inside this callback and only when flag is true, so a
                    // failed encryption ends the submit silently.
                    EncryptViewPWD encryptViewPWD = new EncryptViewPWD(BasePayDialog.this) {
                        @Override
                        public void encryptResult(Boolean flag, String encryptdpwd, String pwdRandomStr) {
                            if (flag) {
                                mPaypwd = encryptdpwd;
                                onSure();
                            }
                        }
                    };
                    encryptViewPWD.startEncrypt(cedt_paypwd);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 发送校验码
     */
    public void sendCode() {
        showProgressDialog();
        final Map<String, String> hashMap = new HashMap<>();
        // The MBL_NO field carries mUserId encoded by AtbashAndBas64cryptor, not a number read
        // from the screen.
        hashMap.put("MBL_NO", AtbashAndBas64cryptor.encryptor(mUserId));
        hashMap.put("USETYP", USETYP);
        hashMap.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        ApiRequest request = new ApiRequest(hashMap, this);
        RetrofitClient.execute(RetrofitClient.getInstance(this).create(TreasureBiz.class)
                .sendphonecodeResponse(Config.url + "rest/phonecodemob/sendphonecode", GsonUtils.toJson(request)), new BaseSubscriber<ApiResponse<SendPhoneCodeResponse>>(this) {
            @Override
            public void onNext(final ApiResponse<SendPhoneCodeResponse> value) {
                super.onNext(value);
                cancelLoadingDialog();
                // On success, non-empty TXN_ID and MBL_NO values replace those in paras so the
                // subclass can read them in onSure, and the countdown begins. On error, only the
                // loading dialog is closed here.
                if (success(value)) {
                    if (!TextUtils.isEmpty(value.getData().TXN_ID)) {
                        paras.putString("TXN_ID", value.getData().TXN_ID);
                    }
                    if (!TextUtils.isEmpty(value.getData().MBL_NO)) {
                        paras.putString("MBL_NO", value.getData().MBL_NO);
                    }
                    time.start();
                    alertToast("校验码发送成功，请在1分钟内输入");
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                super.onError(e);
                cancelLoadingDialog();
            }
        });
    }

    /**
     * Called after the inputs are checked; the subclass reads smsCode, mPaypwd and paras to carry
     * out the actual transfer.
     */
    public abstract void onSure();


    /**
     * Locks the send-code button while the countdown runs. With integer division, a
     * millisUntilFinished of 45300 shows "45秒重新发送".
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            btn_sendCode.setText("获取校验码");
            btn_sendCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btn_sendCode.setClickable(false);
            btn_sendCode.setText((millisUntilFinished / 1000) + "秒重新发送");
        }
    }

    /**
     * Clearing PAY_MARK in paras means later uses of those extras fall back to the full
     * SMS-plus-password mode unless a caller sets it again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        paras.putString("PAY_MARK", "");
        time.cancel();
        cedt_paypwd.clear();
        cedt_paypwd.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When a child screen returns FLAG_RSP_JUST_RETURN, this dialog passes the same result up
        // and closes, so the whole chain unwinds. Other results are ignored.
        if (resultCode == MainActivity.FLAG_RSP_JUST_RETURN) {
            setResult(MainActivity.FLAG_RSP_JUST_RETURN);
            finish();
        }
    }

    protected void setPayDialogTitle(String title) {
        tv_payDialogTitle.setText(title);
    }

    /**
     * PAY_PWD_LV "1" swaps the classic password row and bottom buttons for the new-style keypad
     * and its own cancel button. If PAY_MARK is "2" as well, the keypad is hidden and the bottom
     * buttons come back so the SMS code can be submitted.
     */
    private void dealWithViewsByPwdtype() {
        if ("1".equals(SharePreStore.get(context, "PAY_PWD_LV"))) {//综合密码类型
            findViewById(R.id.ly_pay_psw).setVisibility(View.GONE);
            findViewById(R.id.line_top_pwd).setVisibility(View.GONE);
            findViewById(R.id.bottom_layout).setVisibility(View.GONE);
            findViewById(R.id.cancle_btn).setVisibility(View.VISIBLE);
            findViewById(R.id.ly_pay_psw_new_style).setVisibility(View.VISIBLE);

            if ("2".equals(paras.getString("PAY_MARK"))) {//仅短信
                findViewById(R.id.ly_pay_psw_new_style).setVisibility(View.GONE);
                findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.cancle_btn).setVisibility(View.GONE);
            } else {
                findViewById(R.id.ly_pay_psw_new_style).setVisibility(View.VISIBLE);
                findViewById(R.id.bottom_layout).setVisibility(View.GONE);
                findViewById(R.id.cancle_btn).setVisibility(View.VISIBLE);
            }

            // These listeners are set again every time this method runs from onResume; each new
            // setOnClickListener replaces the earlier one.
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
            CEditTextAttrSet cEditTextAttrSet = new CEditTextAttrSet();
            cEditTextAttrSet.softkbdType = 3;

            // The keypad's finish action encrypts the entered password and returns true. The code
            // only handles the result: empty PAY_MARK requires a typed SMS code, and other marks
            // skip that check.
            payEditTextView.initialize(cEditTextAttrSet, new CKeyBoardFinishCallBack() { // 回调输入完密码点击完成接口
                @Override
                public boolean onFinish() {
                    EncryptViewPWD encryptViewPWD = new EncryptViewPWD(BasePayDialog.this) {
                        @Override
                        public void encryptResult(Boolean flag, String encryptdpwd, String pwdRandomStr) {
                            if (flag) {
                                if (TextUtils.isEmpty(StringUtils.check(paras.getString("PAY_MARK")))) {
                                    smsCode = et_smsCode.getText().toString();
                                    if (TextUtils.equals(smsCode, "")) {
                                        alertToast("短信校验码不能为空");
                                        return;
                                    }
                                }
                                mPaypwd = encryptdpwd;
                                onSure();
                                // After onSure is called, the classic password control and the SMS
                                // field are both cleared, so a second submission needs fresh
                                // input.
                                cedt_paypwd.clear();
                                et_smsCode.setText("");
                            }
                        }
                    };
                    encryptViewPWD.startEncrypt(payEditTextView);
                    return true;
                }
            }, R.drawable.pwd_edit_new_style_bg, 6, getResources().getColor(R.color.black), 10, 0.6f, R.color.color999999);
        } else {//默认的短信密码支付类型
            // In the classic layout, only PAY_MARK "2" hides the password row; every other mark
            // shows it with its top divider again.
            if ("2".equals(paras.getString("PAY_MARK"))) {
                //短信支付无触屏密码
                findViewById(R.id.ly_pay_psw).setVisibility(View.GONE);
            } else {
                findViewById(R.id.ly_pay_psw).setVisibility(View.VISIBLE);
                findViewById(R.id.line_top_pwd).setVisibility(View.VISIBLE);
            }
            findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.cancle_btn).setVisibility(View.GONE);
            findViewById(R.id.ly_pay_psw_new_style).setVisibility(View.GONE);
        }

    }

    /**
     * Routes the forgot-password action by RELFLG. "1" or "9" with CARD_NUM "" or "0" opens bank
     * card entry with request code 2017; "1" or "9" with a bound card opens the quick-card reset;
     * any other flag opens the real-name reset. Both reset screens use request code 999 and
     * receive paras.
     */
    private void skipToForgotPwd() {
        String relFlag = SharePreStore.get(context, "RELFLG");

        if (relFlag.equals("1") || relFlag.equals("9")) {
            //强实名
            String cardNum = SharePreStore.get(context, "CARD_NUM");
            if ("".equals(cardNum) || cardNum.equals("0")) {
                //未绑卡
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

    /**
     * onResume also runs right after onCreate, so the layout is applied twice on first display. It
     * is applied again after returning from other screens to pick up changes to paras or the
     * stored password level, and any exception is swallowed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            setView();
            dealWithViewsByPwdtype();
        } catch (Exception e) {
        }
    }

}
