/*
 * Collects a payment password and, depending on the PAY_MARK extra, an SMS verification code, then
 * hands them to a subclass through onSure. onCreate wires the views, reads the amount and options
 * in initData, then switches to an alternate password layout when the stored PAY_PWD_LV is "1".
 * The send-code button asks the server for a code, keeps the returned TXN_ID and MBL_NO in paras
 * and starts a 60 second countdown that locks the button. On submit the inputs are checked and the
 * password is encrypted by EncryptViewPWD, whose sign lands in mPaypwd before onSure runs. The
 * forgot-password link opens a reset screen, and a FLAG_RSP_JUST_RETURN result from it closes this
 * dialog.
 */
package cn.com.zalnevex.pay.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalreria.iprotect.plugin.CEditTextAttrSet;
import cn.zalreria.iprotect.service.CKeyBoardFinishCallBack;
import cn.zalreria.iprotect.view.CEditTextView;
import cn.zalreria.iprotect.view.CPayEditTextView;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.MainActivity;
import cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd.RevisePayPWDQuickCardActivity;
import cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd.RevisePayPWDWithRealNameActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.bankcard.InputBankCardNumberActivity;
import cn.com.zalnevex.pay.dialog.bean.IPASPWDD4SendCodeRespond;
import cn.com.zalnevex.pay.dialog.biz.DialogBiz;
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

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付密码框
 * 包含
 * 输入支付密码
 * 输入短信验证码
 * 获取短信验证码
 */
public abstract class PayDialog extends BaseActivity {
    private TextView tv_ok_pay;
    private TextView tv_pay_money;
    //支付密码输入框
    private CPayEditTextView payEditTextView;
    private CEditTextView cedt_paypwd;
    private EditText edt_smsCode;
    private Button btn_sendCode;
    /**
     * Sent as USETYP by sendCode; initData fills it from the MSMUSETYP extra, otherwise it stays
     * null unless other code assigns this public field.
     */
    public String USETYP;
    /**
     * Created in initData, started only after a successful send, and cancelled in onDestroy.
     */
    public TimeCount            time;
    /**
     * Holds the encrypted sign from EncryptViewPWD, or "" when PAY_MARK is "0"; subclasses read it
     * in onSure.
     */
    protected String mPaypwd;
    /**
     * Entered SMS code, or "" when PAY_MARK is "1"; read by subclasses in onSure.
     */
    protected String smsCode;
    protected String mStringIP;

    /**
     * Created at the end of initData; sendCode dereferences it, so it must run after onCreate.
     */
    private DialogBiz biz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_recharge_account);
        ActivityList.activityList.add(this);
        // Order matters: iniView finds the views that initData writes to, and
        // dealWithViewsByPwdtype runs last so its visibility changes are applied after the
        // PAY_MARK ones.
        iniView();
        initData();
        dealWithViewsByPwdtype();
    }

    private void iniView() {
        setFinishOnTouchOutside(false);
        tv_ok_pay = findViewById(R.id.tv_ok_pay);
        tv_pay_money = findViewById(R.id.tv_pay_money);
        cedt_paypwd = findViewById(R.id.cedt_paypwd);
        edt_smsCode = findViewById(R.id.edt_smsCode);
        btn_sendCode = findViewById(R.id.btn_sendCode);

        InitCEditTextView.initCEdit(cedt_paypwd, "CC-iProtect  Plugin", (short) 6);
        // Starts the secure field empty.
        cedt_paypwd.clear();
        // PAY_MARK "0" shows only the message row (no password, no SMS); "1" keeps only the
        // password row; absent or any other value leaves both password and SMS rows visible.
        if (paras.getString("PAY_MARK")!=null){
            if (paras.getString("PAY_MARK").equals("0")){
                ((LinearLayout)findViewById(R.id.ly_pay_sms)).setVisibility(View.GONE);
                ((LinearLayout)findViewById(R.id.ly_pay_psw)).setVisibility(View.GONE);
                ((TextView)findViewById(R.id.tv_pay_message)).setVisibility(View.VISIBLE);
            }else if (paras.getString("PAY_MARK").equals("1")){
                ((LinearLayout)findViewById(R.id.ly_pay_sms)).setVisibility(View.GONE);
                ((LinearLayout)findViewById(R.id.ly_pay_message)).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 发送验证码
     */
    public void sendCode() {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        // With no logged-in user id, the temporary one stored for this dialog is used instead.
        if(TextUtils.isEmpty(mUserId)) {
            //临时的用户id
            mUserId = SharePreStore.get(context, "tempUserId");
        }
        map.put("MBL_NO", AtbashAndBas64cryptor.encryptor(mUserId));
        map.put("USETYP", USETYP);//验证码使用方式
        //获取弹框临时的SessionId
        map.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        ApiRequest apiRequest = new ApiRequest(map, this);

        RetrofitClient.execute(biz.sendCode4InsurancePaymentAndSetPWDDialog("rest/phonecodemob/sendphonecode"
                , GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse<IPASPWDD4SendCodeRespond>>(this) {
            @Override
            public void onNext(ApiResponse<IPASPWDD4SendCodeRespond> iPASPWDD4SendCodeRespondApiResponse) {
                super.onNext(iPASPWDD4SendCodeRespondApiResponse);
                cancelLoadingDialog();
                // Only on success are TXN_ID and MBL_NO kept in paras for later steps and the
                // countdown started, so a failed send leaves the button clickable.
                if (success(iPASPWDD4SendCodeRespondApiResponse)){
                    if (iPASPWDD4SendCodeRespondApiResponse.getData().getTXN_ID() != null){
                        paras.putString("TXN_ID",iPASPWDD4SendCodeRespondApiResponse.getData().getTXN_ID());}
                    if (iPASPWDD4SendCodeRespondApiResponse.getData().getMBL_NO() != null){
                        paras.putString("MBL_NO",iPASPWDD4SendCodeRespondApiResponse.getData().getMBL_NO()); }
                    time.start();
                    alertToast("校验码发送成功，请在1分钟内输入");
                };
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                super.onError(e);
                // Errors only dismiss the loading dialog; the countdown is not started.
                cancelLoadingDialog();
            }
        });
    }

    private void initData() {
        // PAYAMT must be a decimal string: a missing or non-numeric value makes the BigDecimal
        // constructor below throw.
        String payAmount = paras.getString("PAYAMT");
        String tig = paras.getString("tig");
        if(tig != null){
            // An unknown or missing tig keeps the layout's default label; the recharge case
            // matches any value ending in "chongzhi".
            if(tig.equals("zhuanzhang")){
                tv_ok_pay.setText("确认转账");
            }else if(tig.equals("tixian")){
                tv_ok_pay.setText("确认提现");
            }else if(tig.endsWith("chongzhi")){
                tv_ok_pay.setText("确认充值");
            }
        }
        // Yuan to fen, e.g. "12.34" becomes 1234 and is shown via getBalanceDisplay("1234", 2);
        // longValue drops fractional fen, so "0.015" gives 1.
        BigDecimal yuanAmount = new BigDecimal(payAmount);
        BigDecimal fenPerYuan = new BigDecimal(100);
        BigDecimal fenAmount = yuanAmount.multiply(fenPerYuan);
        tv_pay_money.setText("￥"+MoneyUtil.getBalanceDisplay(fenAmount.longValue() + "",2));
        time = new TimeCount(60 * 1000, 1000);
        // paras is replaced with the intent extras after PAYAMT and tig were read; an empty Bundle
        // stands in when there are none so later getString calls have a bundle to read.
        paras = getIntent().getExtras();
        if (paras == null) {
            paras = new Bundle();
        }
        if (paras.containsKey("MSMUSETYP")) {
            USETYP = paras.getString("MSMUSETYP");
        }
        biz = RetrofitClient.getInstance(this).create(DialogBiz.class);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sendCode:
                sendCode();
                sensorsDataManual.GetCode("msg","PayDialog");
                break;
            case R.id.btn_submit:
                // This break sits inside the case, so it leaves the whole switch and skips the
                // password checks; the tracking call after the switch still runs.
                if (paras.getString("PAY_MARK")!=null){
                    if (paras.getString("PAY_MARK").equals("0")){
                        mPaypwd="";
                        onSure();
                        break;
                    }
                }
                // -1 is treated as an empty field; only lengths 6 to 12 pass.
                int verifyResult = cedt_paypwd.verify();
                if (verifyResult == -1) {
                    cedt_paypwd.clear();
                    alertToast("支付密码不能为空");
                    break;
                } else if (cedt_paypwd.getLength() < 6 || cedt_paypwd.getLength() > 12) {
                    alertToast("请输入正确支付密码");
                    cedt_paypwd.clear();
                    break;
                }
                // Non-empty PAY_MARK "1" needs no SMS code; other non-empty values leave smsCode
                // as it was; an empty PAY_MARK requires the SMS field to be filled.
                if(!StringUtils.check(paras.getString("PAY_MARK")).equals("")){
                    if (paras.getString("PAY_MARK").equals("0")||paras.getString("PAY_MARK").equals("1")){
                        smsCode = "";
                    }
                }else{
                    smsCode = edt_smsCode.getText().toString();
                    if (TextUtils.equals(smsCode,"")) {
                        alertToast("短信校验码不能为空");
                        break;
                    }
                }
                // Encryption reports back through a callback. The inputs are cleared only after
                // onSure, so the subclass sees the values first. A failed encryption does not
                // call onSure.
                new EncryptViewPWD(this){
                    @Override
                    public void encryptResult(Boolean flag, String sign, String result) {
                        if (flag) {
                            mPaypwd = sign;
                            onSure();
                        }
                        cedt_paypwd.clear();
                        edt_smsCode.setText("");
                    }
                }.startEncrypt(cedt_paypwd);
                break;
            case R.id.btn_cancel:
                this.finish();
            break;
            case R.id.btn_forget:
                skipToForgotPwd();
                break;
            default:
                break;
        }
        // Every case leaves the switch with break, so each click is tracked once here.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 确认支付
     */
    public abstract void onSure();

    /*** 获取验证码倒计时 **/
    class TimeCount extends CountDownTimer {
        /**
         * Drives the send-code button's lock; built in initData with 60000 ms total and 1000 ms
         * ticks.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the label and makes the button clickable again when the minute ends.
            btn_sendCode.setText("获取校验码");
            btn_sendCode.setClickable(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left by integer division, e.g. 59999 ms shows 59; the button stays
            // unclickable for every tick.
            btn_sendCode.setClickable(false);
            btn_sendCode.setText(millisUntilFinished / 1000 + "秒重新发送");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelLoadingDialog();
        // Stops further ticks from touching btn_sendCode after the activity is gone.
        time.cancel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //子页面返回12时，把结果传给父页面并关闭弹框
        if (resultCode == MainActivity.FLAG_RSP_JUST_RETURN) {
            setResult(MainActivity.FLAG_RSP_JUST_RETURN);
            this.finish();
        }
    }

    /**
     * 处理支付密码输入框
     */
    private void dealWithViewsByPwdtype() {
        // With PAY_PWD_LV "1" the old password row and bottom buttons are hidden and the new-style
        // row with its own cancel and forgot-password controls is shown.
        if ("1".equals(SharePreStore.get(context, "PAY_PWD_LV"))) {
            (findViewById(R.id.ly_pay_psw)).setVisibility(View.GONE);
            (findViewById(R.id.line_top_pwd)).setVisibility(View.GONE);
            (findViewById(R.id.bottom_layout)).setVisibility(View.GONE);
            (findViewById(R.id.cancle_btn)).setVisibility(View.VISIBLE);
            (findViewById(R.id.ly_pay_psw_new_style)).setVisibility(View.VISIBLE);
            (findViewById(R.id.cancle_btn)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PayDialog.this.finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            (findViewById(R.id.forget_pwd_tv_new_style)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    skipToForgotPwd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            payEditTextView = findViewById(R.id.pwd_edt_new_style);
            CEditTextAttrSet cEditTextAttrSet = new CEditTextAttrSet();
            cEditTextAttrSet.softkbdType = 3;
            payEditTextView.initialize(cEditTextAttrSet, new CKeyBoardFinishCallBack() {
                @Override
                public boolean onFinish() {
                    // Encryption starts when the keyboard reports it has finished input, so there
                    // is no separate submit step in this style.
                    new EncryptViewPWD(PayDialog.this){
                        @Override
                        public void encryptResult(Boolean flag, String sign, String result) {
                            if (flag) {
                                // The SMS code is required only when PAY_MARK is empty; a missing
                                // code returns before onSure and without clearing anything.
                                if (TextUtils.isEmpty(StringUtils.check(paras.getString("PAY_MARK")))){
                                    smsCode = edt_smsCode.getText().toString();
                                    if (TextUtils.equals(smsCode,"")) {
                                        alertToast("短信校验码不能为空");
                                        return;
                                    }
                                }
                                mPaypwd = sign;
                                onSure();
                                // Unlike the submit path, the fields are cleared only when
                                // encryption succeeds.
                                cedt_paypwd.clear();
                                edt_smsCode.setText("");
                            }
                        }
                    }.startEncrypt(payEditTextView);
                    return true;
                }
            }, R.drawable.pwd_edit_new_style_bg, 6,getResources().getColor(R.color.black),
                    10, 0.6f,R.color.color999999);

        }
    }

    private void skipToForgotPwd() {
        // RELFLG "1" or "9" takes the card-based branches; any other value goes to the real-name
        // reset screen.
        String pwdType = SharePreStore.get(context, "RELFLG");
        if (pwdType.equals("1") || pwdType.equals("9")) {
            String card_num = SharePreStore.get(context, "CARD_NUM");
            // No card on file ("" or "0") opens bank card entry with request code 2017; otherwise
            // the quick-card reset opens with request code 999 and the current paras.
            if ("".equals(card_num) || card_num.equals("0")) {
               Intent intent = new Intent(context,InputBankCardNumberActivity.class);
               intent.putExtra("BUS_TYPE","01");
               intent.putExtra("goal","SM");
               intent.putExtra("AGREEMENT_SOURCE_TYPE","03");
               startActivityForResult(intent,2017);
            } else {
                invokeActivity(RevisePayPWDQuickCardActivity.class, "", paras, 999);
            }
        } else {
            invokeActivity(RevisePayPWDWithRealNameActivity.class, "", paras, 999);
        }
    }
}
