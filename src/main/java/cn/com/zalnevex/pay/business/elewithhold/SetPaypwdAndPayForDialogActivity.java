/*
 * Lets the user set a payment password and confirm it with an SMS code, and sends that password in
 * the same request as an automatic-payment order to the presenter. The payment and account values
 * arrive as intent extras in getIntents. Submit checks the code and both password fields against
 * the selected mode, encrypts the first field and calls autoPyament2 with the stored values.
 * autoPyamentSuccess saves the password mode and routes to a result screen or a message dialog. A
 * 60-second countdown locks the send-code button after each successful send.
 */
package cn.com.zalnevex.pay.business.elewithhold;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.zalreria.iprotect.view.CEditTextView;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.common.presentor.CommonPre;
import cn.com.zalnevex.pay.business.elewithhold.bean.AutoPaymentCancelSignResponse;
import cn.com.zalnevex.pay.business.elewithhold.bean.AutoPyamentBean;
import cn.com.zalnevex.pay.business.elewithhold.bean.AutoPyamentResponse;
import cn.com.zalnevex.pay.business.elewithhold.presentor.EleWithHoldPre;
import cn.com.zalnevex.pay.business.elewithhold.view.IAutoPyament;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.electricitywithhold.WithholdContent;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryEntranceBean;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.keyboard.EncryptViewPWD;
import cn.com.zalnevex.pay.keyboard.InitCEditTextView;
import cn.com.zalnevex.pay.network.event.bean.enums.SendCodeType;
import cn.com.zalnevex.pay.network.event.response.SendCodeResponse;
import cn.com.zalnevex.pay.network.event.view.ISendCodeView;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.bean.PayPasswordCheckerRespone;
import cn.com.zalnevex.pay.utils.sensorsDataManual;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 设置支付密码并缴费 弹框视图
 */
public class SetPaypwdAndPayForDialogActivity extends BaseActivity implements View.OnClickListener, ISendCodeView, IAutoPyament {

    private ImageView img_close;
    private EditText et_phone_code;
    private Button btn_send_code;
    private CEditTextView input_newpwd_one;
    private CEditTextView input_newpwd_two;
    //取消
    private Button btn_cancel;
    //确定
    private Button btn_submit;

    /**
     * Read from the intent but not used by the code shown here.
     */
    private QueryEntranceBean queryEntranceBean;

    private String MONEY_MIN;
    private String PYA_MOENY;
    private String OPER_TYPE;
    private String POWER_USER_ID;
    private String POWER_USER_ADDR;
    private String POWER_USER_NAME;
    private String MERCHANT_NAME;
    private String PURCHASE_TYPE;
    private String province_code;

    private RadioGroup radioGp;
    private RadioButton simple;
    private RadioButton mix;

    private EleWithHoldPre eleWithHoldPre;
    private String phoneNum;
    private String phoneCode;
    private TimeCount timeCount;
    /**
     * Set only when status 6 brings a non-empty message, so that autoPyamentSuccess leaves the
     * screen open until the dialog closes it.
     */
    private boolean waitForMsgDialog = false;

    /**
     * These empty defaults do not survive getIntents, because getStringExtra returns null for a
     * missing key and so overwrites them with null.
     */
    private String ORDER_AMT = "";
    private String PACKAGE_CODE = "";
    private String APPLY_ID = "";
    private String TRACTICCODE = "";
    private String POINTS_COUNT;
    private String WALLET_AMT;
    private String WALLET_GRANT_TYPE;
    private String REFERRER_NAME;
    private String REFERRER_PHONE;

    // 代扣状态
    private String WITHHOLD_FLAG = "";
    /**
     * Passed unchanged to WithholdContent.resultPage when WITHHOLD_FLAG is non-empty.
     */
    private String WITHHOLD_STATUS = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_set_paypwdandpayfor);
        ActivityList.activityList.add(this);
        // The order matters: extras must be read before submit can use them, and findView must run
        // before dealWithPayViewDisplay, because showAndGoneViews clears both password fields and
        // getCurrentPwdType reads the radio group it sets up.
        getIntents();
        initData();
        findView();
        setListener();
        setView();
        dealWithPayViewDisplay();
    }

    private void getIntents() {
        Intent intent = getIntent();
        if (intent != null) {
            queryEntranceBean = (QueryEntranceBean) intent.getSerializableExtra("queryEntranceBean");
            province_code = intent.getStringExtra("PROVINCE_CODE");
            POWER_USER_ID = intent.getStringExtra("POWER_USER_ID");
            MONEY_MIN = intent.getStringExtra("MONEY_MIN");
            PYA_MOENY = intent.getStringExtra("PYA_MOENY");
            OPER_TYPE = intent.getStringExtra("OPER_TYPE");
            MERCHANT_NAME = intent.getStringExtra("MERCHANT_NAME");
            POWER_USER_ADDR = intent.getStringExtra("POWER_USER_ADDR");
            POWER_USER_NAME = intent.getStringExtra("POWER_USER_NAME");
            PURCHASE_TYPE = intent.getStringExtra("PURCHASE_TYPE");

            ORDER_AMT = intent.getStringExtra("ORDER_AMT");
            PACKAGE_CODE = intent.getStringExtra("PACKAGE_CODE");
            APPLY_ID = intent.getStringExtra("APPLY_ID");
            TRACTICCODE = intent.getStringExtra("TRACTICCODE");
            WITHHOLD_FLAG = intent.getStringExtra("WITHHOLD_FLAG");
            WITHHOLD_STATUS = intent.getStringExtra("WITHHOLD_STATUS");
            POINTS_COUNT = intent.getStringExtra("POINTS_COUNT");
            WALLET_AMT = intent.getStringExtra("WALLET_AMT");
            WALLET_GRANT_TYPE = intent.getStringExtra("WALLET_GRANT_TYPE");
            // Only the two referrer extras fall back to an empty string when absent; every other
            // extra stays null if the caller omitted it.
            if (intent.hasExtra("REFERRER_NAME")) {
                REFERRER_NAME = intent.getStringExtra("REFERRER_NAME");
            } else {
                REFERRER_NAME = "";
            }
            if (intent.hasExtra("REFERRER_PHONE")) {
                REFERRER_PHONE = intent.getStringExtra("REFERRER_PHONE");
            } else {
                REFERRER_PHONE = "";
            }
        } else {
            showSystemShortToast("数据异常");
            finish();
        }
    }

    private void initData() {
        // The number stored under "tempUserId" is the one the verification code is sent to.
        phoneNum = SharePreStore.get(this, "tempUserId");
        // The presenter reports back through this activity's IAutoPyament callbacks, such as
        // autoPyamentSuccess.
        eleWithHoldPre = new EleWithHoldPre(this);
    }

    private void findView() {
        btn_send_code = (Button) findViewById(R.id.btn_send_code);
        et_phone_code = (EditText) findViewById(R.id.et_phone_code);
        img_close = (ImageView) findViewById(R.id.img_close);
        input_newpwd_one = (CEditTextView) findViewById(R.id.input_newpwd_one);
        input_newpwd_two = (CEditTextView) findViewById(R.id.input_newpwd_two);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_submit = (Button) findViewById(R.id.btn_submit);

        InitCEditTextView.initCEdit(input_newpwd_one, "input_newpwd_one", (short) 6);
        InitCEditTextView.initCEdit(input_newpwd_two, "input_newpwd_two", (short) 6);
    }


    private void setListener() {
        btn_send_code.setOnClickListener(this);
        img_close.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_send_code:
                // The code type is RESET_PAYPWD and all the other arguments are blank; the
                // countdown starts only when sendCodeNext sees success.
                new CommonPre(this).sendCode(phoneNum, SendCodeType.RESET_PAYPWD, "", "", "", "", "", "", "", "", "", "", false);
                sensorsDataManual.GetCode("msg","SetPaypwdAndPayForDialog");
                break;
            case R.id.btn_submit:
                phoneCode = et_phone_code.getText().toString();
                if (!TextUtils.isEmpty(phoneCode)) {
                    if ("1".equals(getCurrentPwdType())) {
                        // Checks run in this order: empty SMS code, then the length of each field
                        // for the current mode, then whether the two fields match.
                        if (input_newpwd_one.length() != 6) {
                            // Simple mode (type "1") needs exactly 6 characters in each field;
                            // mixed mode (type "2") accepts 8 to 20. With no mode checked, type
                            // "-1" skips both length checks.
                            alertToast("支付密码只能为6位数字");
                            // Each early return logs the click itself, because returning skips the
                            // shared tracking call after the switch.
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }

                        if (input_newpwd_two.length() != 6) {
                            alertToast("支付密码只能为6位数字");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                    } else if ("2".equals(getCurrentPwdType())) {
                        if (input_newpwd_one.length() < 8 || input_newpwd_one.length() > 20) {
                            alertToast(R.string.payment_password_describe);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }

                        if (input_newpwd_two.length() < 8 || input_newpwd_two.length() > 20) {
                            alertToast(R.string.payment_password_describe);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                    }

                    String pwd = input_newpwd_one.getMeasureValue();
                    String pwdTwo = input_newpwd_two.getMeasureValue();

                    if (!pwd.equals(pwdTwo)) {
                        alertToast("支付密码两次输入不一致");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    // Only the first field is encrypted, since the match check has already shown
                    // the two are equal. When result is false nothing is sent and no message is
                    // shown, and keyStr is not used.
                    EncryptViewPWD move = new EncryptViewPWD(this) {
                        @Override
                        public void encryptResult(Boolean result, String encryptStr, String keyStr) {
                            if (result) {
                                eleWithHoldPre.autoPyament2(OPER_TYPE, province_code, POWER_USER_ID, MONEY_MIN, PYA_MOENY, encryptStr, phoneCode, getCurrentPwdType(),
                                        TRACTICCODE, ORDER_AMT, PACKAGE_CODE, APPLY_ID, POINTS_COUNT, WALLET_AMT, WALLET_GRANT_TYPE, REFERRER_NAME, REFERRER_PHONE);
                            }
                        }
                    };
                    move.startEncrypt(input_newpwd_one);
                } else {
                    alertToast("短信校验码不能为空");
                }
                break;
            case R.id.img_close:
                finish();
                break;
        }
        // The empty-code branch also reaches this line, so it is tracked here without its own
        // call.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * A failed send starts no countdown, so the button stays clickable and the user can try again.
     */
    @Override
    public void sendCodeError(ExceptionHandle.ResponeThrowable e) {

    }

    @Override
    public void sendCodeNext(SendCodeResponse response) {
        if (success(response)) {
            //初始化倒计时
            timeCount = new TimeCount(60000, 1000);
            timeCount.start();
            showSystemToast(getString(R.string.send_sms_success));
        }
    }

    /**
     * Inner class so its callbacks can update btn_send_code directly; onDestroy cancels it to stop
     * updates after the screen is gone.
     */
    public class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            btn_send_code.setText("发送校验码");
            btn_send_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btn_send_code.setClickable(false);
            // Integer division rounds down, so 45500 ms left shows "45秒重新发送".
            btn_send_code.setText(millisUntilFinished / 1000 + "秒重新发送");
        }
    }

    @Override
    public void autoPyamentSuccess(AutoPyamentResponse response) {
        if (success(response)) {
            // Stores "1" or "2" from the radio group as it stands when the response arrives, and
            // only after a successful response.
            SharePreStore.save(context, "PAY_PWD_LV", getCurrentPwdType());
            // This runs before the finish check, because openWithHoldResult is what sets
            // waitForMsgDialog for status 6.
            openWithHoldResult(response);
            if (!waitForMsgDialog) {
                finish();
            }
        }
    }

    @Override
    public void autoPaymentCancelSignSuccess(AutoPaymentCancelSignResponse response) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 3001 is passed back to this screen's caller, which also closes this
        // screen; any other result is ignored.
        if (resultCode == 3001) {
            setResult(resultCode, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timeCount != null) {
            // Stops further onTick calls from touching btn_send_code after destruction.
            timeCount.cancel();
        }
        try {
            if (input_newpwd_one != null) {
                // Both secure fields are cleared and destroyed inside one try, so an exception
                // from the first skips the second and is only printed.
                input_newpwd_one.clear();
                input_newpwd_one.onDestroy();
            }
            if (input_newpwd_two != null) {
                input_newpwd_two.clear();
                input_newpwd_two.onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setView() {


    }

    private void dealWithPayViewDisplay() {
        radioGp = findViewById(R.id.mode_radio);
        simple = findViewById(R.id.simple_btn);
        mix = findViewById(R.id.mix_btn);
        radioGp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showAndGoneViews(checkedId);
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);

            }
        });
        // Checking simple fires the listener only when the checked state changes. The direct call
        // below sets hints even when simple was already checked in the layout, at the cost of
        // running twice otherwise.
        simple.setChecked(true);
        showAndGoneViews(simple.getId());
    }

    private void showAndGoneViews(int checkedId) {
        // Both fields are emptied on every mode switch, so text typed under one mode's rules is
        // never submitted under the other's.
        input_newpwd_one.clear();
        input_newpwd_two.clear();

        // An id that matches neither button only clears the fields and leaves the hints as they
        // were.
        if (checkedId == simple.getId()) {
            input_newpwd_one.setHint("请输入6位数字");
            input_newpwd_two.setHint("确认支付密码");

        } else if (checkedId == mix.getId()) {
            input_newpwd_one.setHint("8-12位数字和字母组合");
            input_newpwd_two.setHint("确认支付密码");
        }
    }

    /**
     * The returned code is checked on submit, passed to autoPyament2 as the password type and
     * saved as PAY_PWD_LV; "-1" means neither button is checked.
     */
    public String getCurrentPwdType() {
        if (radioGp.getCheckedRadioButtonId() == simple.getId()) {
            return "1";
        }
        if (radioGp.getCheckedRadioButtonId() == mix.getId()) {
            return "2";
        }
        return "-1";
    }

    public void openWithHoldResult(AutoPyamentResponse response) {
        // An empty (null or "") WITHHOLD_FLAG means the result is routed here by status; otherwise
        // WithholdContent.resultPage gets the incoming WITHHOLD_STATUS together with the response
        // status and MSG_TIP.
        if (TextUtils.isEmpty(WITHHOLD_FLAG)) {
            // Assumes the successful response carries data; getSTATUS is read without a null
            // check.
            AutoPyamentBean data = response.getData();
            String STATUS = data.getSTATUS();
            Intent intent = new Intent();
            intent.putExtra("status", STATUS);
            intent.putExtra("PROVINCE_CODE", province_code);
            intent.putExtra("POWER_USER_ID", POWER_USER_ID);
            intent.putExtra("MERCHANT_NAME", MERCHANT_NAME);
            intent.putExtra("POWER_USER_ADDR", POWER_USER_ADDR);
            intent.putExtra("POWER_USER_NAME", POWER_USER_NAME);
            intent.putExtra("PURCHASE_TYPE", PURCHASE_TYPE);
            // Statuses 1, 2 and 7 open the success page and 3 opens the failure page, all with
            // request code 112. Status 6 only shows the server message in a dialog, and only if
            // that message is non-empty. Any other status starts nothing. Note that
            // autoPyamentSuccess calls finish() in every case, except that for the status 6
            // dialog this screen finishes once the dialog is closed.
            if ("1".equals(STATUS)) {
                intent.setClass(this, OpenAdavanceAutomaticpaymentSuccessActivity.class);
                startActivityForResult(intent, 112);
            } else if ("2".equals(STATUS)) {
                intent.setClass(this, OpenAdavanceAutomaticpaymentSuccessActivity.class);
                startActivityForResult(intent, 112);
            } else if ("3".equals(STATUS)) {
                intent.setClass(this, OpenAutomaticpaymentFailedActivity.class);
                startActivityForResult(intent, 112);
            } else if ("6".equals(STATUS)) {
                if (!TextUtils.isEmpty(data.getMSG())) {
                    waitForMsgDialog = true;
                    // Each of the three dialog callbacks finishes the screen, so any way of
                    // closing the dialog also closes this screen.
                    showCustomDialog(this, data.getMSG(), "确认", "", new PrompfDialog.UpdateOnclickListener() {
                        @Override
                        public void BtnCancleOnClickListener(View v) {
                            finish();
                        }

                        @Override
                        public void BtnYesOnClickListener(View v) {
                            finish();
                        }

                        @Override
                        public void dismiss() {
                            finish();
                        }
                    });
                }
            } else if ("7".equals(STATUS)) {
                intent.setClass(this, OpenAdavanceAutomaticpaymentSuccessActivity.class);
                startActivityForResult(intent, 112);
            }

        } else {
            WithholdContent.resultPage(this, WITHHOLD_STATUS, response.getData().getSTATUS(), response.getData().getMSG_TIP(), true, province_code);
        }
    }

    /**
     * Part of IAutoPyament; this screen does nothing with the password-check result.
     */
    @Override
    public void queryIspwd(ApiResponse<PayPasswordCheckerRespone> response) {

    }
}
