/*
 * Runs a bottom-sheet style screen where the user asks for an SMS code, sets a payment password
 * twice, and then has it encrypted before a subclass submits it. onCreate reads options from
 * paras, binds the views and selects simple mode. A click on send runs sendCode, which stores
 * transaction ids from the reply back into paras and starts a 60-second TimeCount that locks the
 * send button. A click on submit checks the SMS code, the lengths for the chosen password type and
 * that both entries match. It then encrypts the first entry and stores smsCode and mPaypwd before
 * calling the abstract onSure.
 */
package cn.com.zalnevex.pay.activity.treasure.dialog;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.zalreria.iprotect.view.CEditTextView;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.MainActivity;
import cn.com.zalnevex.pay.activity.treasure.biz.TreasureBiz;
import cn.com.zalnevex.pay.activity.treasure.response.SendPhoneCodeResponse;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.keyboard.EncryptViewPWD;
import cn.com.zalnevex.pay.keyboard.InitCEditTextView;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.sensorsDataManual;

import com.zalnevex.core.utils.java.GsonUtils;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 底部弹出框混合输入密码
 */
public abstract class BaseSetPwdAndPayDialog extends BaseActivity {
    private EditText edt_smsCode;
    private Button btn_sendCode;
    private CEditTextView cet_payPwd1;
    private CEditTextView cet_payPwd2;

    /**
     * Read from the "MSMUSETYP" entry of paras and left null when it is absent; only the value "4"
     * changes how sendCode builds its request.
     */
    public String USETYP;
    private RadioGroup radioGp;
    private RadioButton simple;
    private RadioButton mix;
    /**
     * Trimmed SMS code, stored only once it has passed the non-empty check, so subclasses can read
     * it when onSure runs.
     */
    protected String smsCode;
    /**
     * Encrypted password from EncryptViewPWD, set just before onSure is called and never set when
     * encryption reports it cannot start.
     */
    protected String mPaypwd;
    /**
     * Created in initData, so sendCode and onDestroy depend on onCreate having run first.
     */
    public TimeCount time;

    //快速充值金额
    public String rechargeAtm = "";
    //快速充值使用的绑定卡ID，未传入时为“”
    public String bindCardId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

        // Makes the window translucent so the activity is drawn over the previous screen like a
        // dialog.
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.alpha = 1.0f;
        wlp.format = PixelFormat.TRANSLUCENT;
        getWindow().setAttributes(wlp);
        setContentView(R.layout.dialog_treasure_set_pwd_and_pay);
        // Adds this activity to the shared ActivityList.activityList.
        ActivityList.activityList.add(this);
        // A touch outside the window does not close it; only the cancel button or a result
        // finishes it.
        setFinishOnTouchOutside(false);
        // initData must run before the views are used because it creates the timer;
        // dealWithPayViewDisplay must run after setContentView because it looks up the radio
        // views.
        initData();
        iniView();
        dealWithPayViewDisplay();
    }

    private void initData() {
        // 60000 ms in total with a tick every 1000 ms, so the first tick shows about "59秒重新发送"
        // (59999 / 1000 = 59) and onFinish re-enables the button.
        time = new TimeCount(60000, 1000);
        // Each key is optional; a missing key keeps the field's default, which is "" for the
        // recharge fields and null for USETYP.
        if(paras.containsKey("MSMUSETYP")){
            USETYP = paras.getString("MSMUSETYP");
        }

        if(paras.containsKey("rechargeAtm")){
            rechargeAtm = paras.getString("rechargeAtm");
        }

        if(paras.containsKey("bindCardId"))
        {
            bindCardId = paras.getString("bindCardId");
        }
    }

    private void iniView() {
        edt_smsCode = (EditText) findViewById(R.id.edt_smsCode);
        btn_sendCode = (Button) findViewById(R.id.btn_settingpaypwdandpay_sendcode);
        //初始化密码键盘
        cet_payPwd2 = (CEditTextView) findViewById(R.id.cet_paypwd2);
        // Registers each secure field with its own identifier and a length argument of 6, both
        // before any validation reads them.
        InitCEditTextView.initCEdit(cet_payPwd2, "PwdAndPay2", (short) 6);
        cet_payPwd1 = (CEditTextView) findViewById(R.id.cet_paypwd1);
        InitCEditTextView.initCEdit(cet_payPwd1, "PwdAndPay1", (short) 6);
    }

    /**
     * Every path ends with trackViewOnClick: the early returns call it themselves, so each click
     * is tracked once.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            //发送验证码
            case R.id.btn_settingpaypwdandpay_sendcode:
                sendCode();
                sensorsDataManual.GetCode("msg", "BaseSetPwdAndPayDialog");
                break;
            case R.id.btn_submit:
                // A code of only spaces trims to "" and is rejected like an empty one.
                String smsCode = edt_smsCode.getText().toString().trim();
                if (TextUtils.equals(smsCode, "")) {
                    alertToast("短信校验码不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                this.smsCode = smsCode;
                // Type "1" needs exactly 6 characters in both fields and type "2" needs 8 to 20.
                // Type "-1" (no radio checked) skips the length checks and goes straight to the
                // match check.
                if ("1".equals(getCurrentPwdType())) {
                    if (cet_payPwd1.length() != 6) {
                        alertToast("支付密码只能为6位数字");
                        cet_payPwd1.clear();
                        cet_payPwd1.clearFocus();
                        cet_payPwd1.requestFocus();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    } else if (cet_payPwd2.length() != 6) {
                        alertToast("支付密码只能为6位数字");
                        cet_payPwd2.clear();
                        cet_payPwd2.clearFocus();
                        cet_payPwd2.requestFocus();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                } else if ("2".equals(getCurrentPwdType())) {
                    if (cet_payPwd1.length() < 8 || cet_payPwd1.length() > 20) {
                        alertToast("密码由8-12位英文字母和数字组合，如输入特殊字符请勿包含<>'\"\\/");
                        cet_payPwd1.clear();
                        cet_payPwd1.clearFocus();
                        cet_payPwd1.requestFocus();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    } else if (cet_payPwd2.length() < 8 || cet_payPwd2.length() > 20) {
                        alertToast("密码由8-12位英文字母和数字组合，如输入特殊字符请勿包含<>'\"\\/");
                        cet_payPwd2.clear();
                        cet_payPwd2.clearFocus();
                        cet_payPwd2.requestFocus();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }

                // Compares the two fields' measured values; on a mismatch only the confirmation
                // field is cleared, so the first entry stays.
                if (!cet_payPwd1.getMeasureValue().equals(cet_payPwd2.getMeasureValue())) {
                    alertToast("支付密码两次输入不一致");
                    cet_payPwd2.clear();
                    cet_payPwd2.clearFocus();
                    cet_payPwd2.requestFocus();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The loading dialog stays up until encryptResult runs, which cancels it whatever
                // the outcome.
                showLoadingDialog();
                /**
                 * 密码控件加密
                 */
                new EncryptViewPWD(this) {

                    // Whether or not encryption succeeded, both password fields and the SMS box
                    // are emptied afterwards, so a failure makes the user enter everything again.
                    @Override
                    public void encryptResult(Boolean canStart, final String pwd, String msg) {

                        cancelLoadingDialog();
                        if (canStart) {
                            mPaypwd = pwd;
                            onSure();
                        }
                        /** 清除键盘缓存的值 **/
                        cet_payPwd1.clear();
                        cet_payPwd2.clear();

                        edt_smsCode.setText("");
                    }
                }.startEncrypt(cet_payPwd1);//代表对密码1进行加密
                break;
            // Closes the screen without setting a result.
            case R.id.btn_cancel:
                finish();
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 密码加密完成后的提交操作
     */
    public abstract void onSure();

    /**
     * 发送验证码
     */
    public void sendCode() {
        // MBL_NO comes from mUserId run through AtbashAndBas64cryptor. USETYP here comes from the
        // "USETYP" key of paras, not from the USETYP field, which only chooses the branch below.
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("MBL_NO", AtbashAndBas64cryptor.encryptor(this.mUserId));
        map.put("USETYP", this.paras.getString("USETYP"));
        map.put("ORDERNO", this.paras.getString("ORDERNO"));
        map.put("CARDID", this.paras.getString("CARDID"));
        map.put("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        String requestUrl;
        // For "4" the amount string is converted with MoneyUtil.str2long, CARDID is replaced by
        // bindCardId, and the path is used without the Config.CONFIG_PAY_BILLS prefix.
        if ("4".equals(USETYP))//快速充值发送交易码接口
        {
            map.put("AMOUNT", MoneyUtil.str2long(rechargeAtm) + "");
            map.put("CARDID", this.bindCardId);
            requestUrl = "rest/phonecodemob/sendrechargephonecode";
        } else {
            requestUrl = Config.CONFIG_PAY_BILLS + "rest/phonecodemob/sendphonecode";
        }
        ApiRequest apiRequest = new ApiRequest(map, this);
        TreasureBiz treasureBiz = RetrofitClient.getInstance(this).create(TreasureBiz.class);
        RetrofitClient.execute(treasureBiz.sendphonecodeResponse(requestUrl, GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse<SendPhoneCodeResponse>>(this) {
            @Override
            public void onNext(ApiResponse<SendPhoneCodeResponse> apiResponse) {
                // On success, only non-empty TXNID, TXN_ID and MBL_NO values are copied into
                // paras, so earlier values survive a reply that leaves them blank.
                super.onNext(apiResponse);
                cancelLoadingDialog();
                if (success(apiResponse)) {
                    if (!TextUtils.isEmpty(apiResponse.getData().TXNID)) {
                        BaseSetPwdAndPayDialog.this.paras.putString("TXNID", apiResponse.getData().TXNID);
                    }
                    if (!TextUtils.isEmpty(apiResponse.getData().TXN_ID)) {
                        BaseSetPwdAndPayDialog.this.paras.putString("TXN_ID", apiResponse.getData().TXN_ID);
                    }
                    if (!TextUtils.isEmpty(apiResponse.getData().MBL_NO)) {
                        BaseSetPwdAndPayDialog.this.paras.putString("MBL_NO", apiResponse.getData().MBL_NO);
                    }
                    //并开始计时
                    time.start();
                    // Reached only after success, so a failed request leaves the send button
                    // clickable and the timer stopped.
                    alertToast("校验码发送成功，请在1分钟内输入");
                }

            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                // Only hides the loading dialog; the button stays usable for another try.
                super.onError(responeThrowable);
                cancelLoadingDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops onTick and onFinish from touching the button after the screen
        // is gone.
        super.onDestroy();
        time.cancel();
        cancelLoadingDialog();
        cet_payPwd1.clear();
        /** 释放混合输入控件触碰事件 **/
        cet_payPwd1.onDestroy();
        cet_payPwd2.clear();
        /** 释放混合输入控件触碰事件 **/
        cet_payPwd2.onDestroy();
    }

    /**
     * 定义一个倒计时的内部类
     */
    public class TimeCount extends CountDownTimer {
        /**
         * Not static, because its callbacks need the enclosing activity's btn_sendCode.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the label and makes the button clickable again once the full 60 seconds
            // have passed.
            btn_sendCode.setText("发送校验码");
            btn_sendCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Disables the button on each tick and shows the whole seconds left, rounded down by
            // integer division.
            btn_sendCode.setClickable(false);
            btn_sendCode.setText(millisUntilFinished / 1000 + "秒重新发送");

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only FLAG_RSP_JUST_RETURN is passed back up before finishing; other result codes leave
        // this screen open.
        if (resultCode == MainActivity.FLAG_RSP_JUST_RETURN) {
            setResult(MainActivity.FLAG_RSP_JUST_RETURN);
            finish();
        }
    }

    /**
     * 支付对话框下面的布局显示
     */
    private void dealWithPayViewDisplay() {
        radioGp = (RadioGroup) findViewById(R.id.mode_radio);
        simple = (RadioButton) findViewById(R.id.simple_btn);
        mix = (RadioButton) findViewById(R.id.mix_btn);
        // Each change of the checked button resets both fields and their hints through
        // showAndGoneViews.
        radioGp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showAndGoneViews(checkedId);
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
        //默认选中简单密码
        simple.setChecked(true);
        // Called directly as well, so the hints are set for the default simple mode when the
        // screen opens.
        showAndGoneViews(simple.getId());
    }


    /**
     * Looks up both fields again by id. Both are cleared on every switch, so text entered for one
     * mode is never checked against the other's rules, and an id matching neither button leaves
     * the hints unchanged.
     */
    private void showAndGoneViews(int checkedId) {
        CEditTextView cet_payPwd1 = (CEditTextView) findViewById(R.id.cet_paypwd1);
        CEditTextView cet_payPwd2 = (CEditTextView) findViewById(R.id.cet_paypwd2);
        cet_payPwd1.clear();
        cet_payPwd2.clear();
        if (checkedId == simple.getId()) {
            cet_payPwd1.setHint("请输入6位数字");
            cet_payPwd2.setHint("确认支付密码");
        } else if (checkedId == mix.getId()) {
            cet_payPwd1.setHint("8-12位数字和字母组合");
            cet_payPwd2.setHint("确认支付密码");
        }

    }

    //当前密码类型
    //1.简单密码
    //2.混合密码
    //-1.未选择密码类型
    public String getCurrentPwdType() {
        // Returns "1" for simple, "2" for mixed and "-1" when nothing is checked; onClick uses
        // these strings to choose the length rule.
        if (radioGp.getCheckedRadioButtonId() == simple.getId()) {
            return "1";
        } else if (radioGp.getCheckedRadioButtonId() == mix.getId()) {
            return "2";
        }
        return "-1";
    }
}
