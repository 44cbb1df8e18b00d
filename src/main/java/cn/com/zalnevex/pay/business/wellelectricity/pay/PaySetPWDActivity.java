/*
 * Lets the user set a payment password during a utility payment flow: the screen takes an SMS code
 * and the password twice, checks both entries against the chosen password style, encrypts the
 * first entry and submits it through PayPre. onCreate reads the order number, charge and optional
 * province code from the launching Intent, wires the views, then selects the digit-only style so
 * the radio group and hints start in a known state. Sending the code goes through CommonPre, and a
 * successful reply starts TimeCount, which locks the send button for sixty seconds. The server
 * reply arrives in setPayPwd, which stores the chosen style, either opens the next screen or
 * returns a result to the caller, and then closes this screen.
 */
package cn.com.zalnevex.pay.business.wellelectricity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.zalreria.iprotect.view.CEditTextView;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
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
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.sensorsDataManual;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PaySetPWDActivity extends BaseActivity implements View.OnClickListener, ISendCodeView, IPayView {
    private EditText edt_smsCode;
    private Button btn_sendCode;
    private CEditTextView cet_payPwd1, cet_payPwd2;
    private Button btn_submit;
    private String ordno, smsCode, et_charge;
    private PayPre payPresenter;
    private CommonPre commonPre;
    private RadioButton simple, mix;
    private RadioGroup radioGp;
    private String prov_code;// 省份编码，非空时走按省份设置密码的接口
    /**
     * Created only after a successful code send, so it stays null until then; onDestroy checks for
     * this.
     */
    private TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_settingpaypasswordandpay);
        ActivityList.activityList.add(this);
        payPresenter = new PayPre(this);
        commonPre = new CommonPre(this);
        // getIntents runs first because ordno and prov_code are needed at submit time, and
        // findView must precede setListener because the listeners need the buttons.
        getIntents();
        findView();
        setListener();
        dealWithPayViewDisplay();
    }

    private void getIntents() {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras stay null; a null prov_code later routes onSure to the plain
            // setPayPwd call.
            ordno = intent.getStringExtra("WELLS_TXN_ID");
            et_charge = intent.getStringExtra("ET_CHARGE");
            prov_code = intent.getStringExtra("PROV_CODE");
        }
    }

    private void setListener() {
        btn_sendCode.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    private void findView() {
        // 支付密码界面
        edt_smsCode = findViewById(R.id.edt_smsCode);
        btn_sendCode = findViewById(R.id.btn_settingpaypwdandpay_sendcode);
        cet_payPwd2 = findViewById(R.id.cet_paypwd2);
        // Each secure field gets its own key name and a length argument of 6.
        InitCEditTextView.initCEdit(cet_payPwd2, "PwdAndPay2", (short) 6);
        cet_payPwd1 = findViewById(R.id.cet_paypwd1);
        InitCEditTextView.initCEdit(cet_payPwd1, "PwdAndPay1", (short) 6);
        btn_submit = findViewById(R.id.btn_submit);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            finish();
        } else if (id == R.id.btn_settingpaypwdandpay_sendcode) {
            // 发送验证码
            commonPre.sendCode(SharePreStore.get(context, "tempUserId"), SendCodeType.ACCOUNT_PAY, "", "", "", "", "", "", "", "", "", "", false);
            //第三方统计（点击事件）
            sensorsDataManual.GetCode("msg", "PaySetPWD");
        } else if (id == R.id.btn_submit) {
            // 提交
            String smsCodeCache = edt_smsCode.getText().toString().trim();//短信验证码
            // The code is trimmed first, so input of only spaces counts as empty. Every rejecting
            // branch tracks the click itself before returning, because the return skips the
            // tracking call at the end of onClick.
            if (TextUtils.equals(smsCodeCache, "")) {
                alertToast("短信校验码不能为空");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            smsCode = smsCodeCache;

            // Length rules follow the style. With "1", both fields need exactly 6 characters, so a
            // length of 5 fails. With "2", both need 8 to 20 inclusive, so 8 and 20 pass and 21
            // fails. With "-1", no length check runs and only the equality check applies.
            if ("1".equals(getCurrentPwdType())) {

                if (cet_payPwd1.length() != 6) {
                    alertToast("支付密码只能为6位数字");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (cet_payPwd2.length() != 6) {
                    alertToast("支付密码只能为6位数字");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            } else if ("2".equals(getCurrentPwdType())) {
                if (cet_payPwd1.length() < 8 || cet_payPwd1.length() > 20) {
                    alertToast(R.string.payment_password_describe);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                } else if (cet_payPwd2.length() < 8 || cet_payPwd2.length() > 20) {
                    alertToast(R.string.payment_password_describe);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }
            // Reached only after the length checks pass, so two entries of valid length that
            // differ still stop here.
            if (!cet_payPwd1.getMeasureValue().equals(cet_payPwd2.getMeasureValue())) {
                alertToast("支付密码两次输入不一致");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Only the first field is encrypted, since the entries already match. Submission
            // happens later in encryptResult and only when res is true; when it is false, nothing
            // is sent and no message is shown.
            new EncryptViewPWD(this) {
                @Override
                public void encryptResult(Boolean res, String ciphertext, String value) {
                    if (res) {
                        // The one ciphertext fills both password arguments, and the current style
                        // is sent as the level.
                        onSure(ordno, ciphertext, ciphertext, smsCode, getCurrentPwdType());
                    }
                }
            }.startEncrypt(cet_payPwd1);
        }
        //神策点击事件
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 提交设置支付密码
     */
    private void onSure(String ordNo, String oldPayPwd, String newPayPwd, String smsCode, String levelPay) {
        // TextUtils.isEmpty treats null and "" alike, so either case uses setPayPwd; any other
        // value goes to setPayPwdHN with the province code appended.
        if (TextUtils.isEmpty(prov_code)) {
            payPresenter.setPayPwd(oldPayPwd, newPayPwd, smsCode, ordNo, levelPay);
        } else {
            payPresenter.setPayPwdHN(oldPayPwd, newPayPwd, smsCode, ordNo, levelPay, prov_code);
        }
    }

    @Override
    public void sendCodeNext(SendCodeResponse response) {
        if (success(response)) {
            // 60000 ms in steps of 1000 ms gives about sixty ticks, and the label counts down 59,
            // 58 and so on.
            timeCount = new TimeCount(60000, 1000);//第一个参数为倒计时总时长，第二个为响应间隔时长
            timeCount.start();
            showSystemToast(getString(R.string.send_sms_success));
        }
    }

    @Override
    public void sendCodeError(ExceptionHandle.ResponeThrowable e) {

    }

    /**
     * 定义一个倒计时的内部类:避免重复发送验证码，增加用户体验效率;
     */
    public class TimeCount extends CountDownTimer {
        /**
         * Both arguments are handed unchanged to CountDownTimer, which calls onTick at each
         * interval and onFinish at the end.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the label and clickability once the countdown ends, so a new code can be
            // requested.
            btn_sendCode.setText("发送校验码");
            btn_sendCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling the button on every tick keeps it blocked for the whole countdown.
            btn_sendCode.setClickable(false);
            // Integer division truncates the remaining time, so 59999 ms shows as 59.
            btn_sendCode.setText(millisUntilFinished / 1000 + "秒重新发送");
        }
    }


    @Override
    public void setPayPwd(ApiResponse<SetPayPwdResponse> response) {
        // A response that fails the success check does nothing here and leaves the screen open.
        if (success(response)) {
            // The style is saved under "PAY_PWD_LV" as whatever getCurrentPwdType returns at this
            // moment.
            SharePreStore.save(context, "PAY_PWD_LV", getCurrentPwdType());
            SetPayPwdResponse setPayPwdResponse = response.getData();
            Intent intent = new Intent();
            // A result of "01" forwards to the next screen with the meter id, flag "11", the
            // province code and transaction id from the response, and the contact details copied
            // from the launching Intent.
            if (setPayPwdResponse.getRTN_PAY_RESULT().equals("01")) {
                intent.putExtra("ELECTRIC_METER_ID", setPayPwdResponse.getELECTRIC_METER_ID());
                intent.putExtra("flag", "11");
                intent.putExtra("PROV_CODE", response.getData().getPROV_CODE());
                intent.putExtra("WELLS_TXN_ID", response.getData().getWELLS_TXN_ID());
                intent.setClass(PaySetPWDActivity.this, WellElectricityFailedActivity.class);
                intent.putExtra("CONTACT_MOBILE", getIntent().getStringExtra("CONTACT_MOBILE"));
                intent.putExtra("CONTACT_NAME", getIntent().getStringExtra("CONTACT_NAME"));
                // This second setClass replaces the one above, so the intent opens
                // DealWellectricityActivity.
                intent.setClass(PaySetPWDActivity.this, DealWellectricityActivity.class);
                startActivity(intent);
            } else {
                // Any other result returns code 818 to the caller with flag "01" and contact
                // details from the response. The whereFrom extra is added only when the province
                // code equals "41101".
                intent.putExtra("flag", "01");
                intent.setClass(PaySetPWDActivity.this, WellElectricityFailedActivity.class);
                intent.putExtra("CONTACT_MOBILE", response.getData().getCONTACT_MOBILE());
                intent.putExtra("CONTACT_NAME", response.getData().getCONTACT_NAME());
                intent.putExtra("PROV_CODE", response.getData().getPROV_CODE());
                intent.putExtra("WELLS_TXN_ID", response.getData().getWELLS_TXN_ID());
                if ("41101".equals(response.getData().getPROV_CODE())) {
                    intent.putExtra("whereFrom", true);
                }
                setResult(818, intent);
            }
            // Runs in both branches, so a successful reply always closes this screen.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating btn_sendCode after the screen is gone.
        if (timeCount != null) {
            timeCount.cancel();
        }
        cancelLoadingDialog();
        // Each secure field is cleared before its own onDestroy is called.
        cet_payPwd1.clear();
        cet_payPwd1.onDestroy();
        cet_payPwd2.clear();
        cet_payPwd2.onDestroy();
    }

    /**
     * 处理支付流程的显示
     */
    private void dealWithPayViewDisplay() {
        radioGp = (RadioGroup) findViewById(R.id.mode_radio);
        simple = (RadioButton) findViewById(R.id.simple_btn);
        mix = (RadioButton) findViewById(R.id.mix_btn);
        //添加监听
        // OnCheckedChangeListener监听事件要写在初始化及勾选之前，否则没有效果（程序依次执行）
        radioGp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showAndGoneViews(checkedId);
                //神策点击事件
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
        // Selecting the digit-only style makes getCurrentPwdType return "1" from the start, and
        // the direct showAndGoneViews call sets the hints immediately.
        simple.setChecked(true);
        showAndGoneViews(simple.getId());
    }

    /**
     * 根据密码类型清空输入框并设置提示文字
     */
    private void showAndGoneViews(int checkedId) {
        // The fields are looked up again by the same ids that findView uses. Clearing them on
        // every style change means switching styles discards anything already typed.
        CEditTextView cet1 = (CEditTextView) findViewById(R.id.cet_paypwd1);
        CEditTextView cet2 = (CEditTextView) findViewById(R.id.cet_paypwd2);
        cet1.clear();
        cet2.clear();
        // An id that matches neither button still clears both fields but leaves the hints
        // unchanged.
        if (checkedId == simple.getId()) {
            cet1.setHint("请输入6位数字");
            cet2.setHint("确认支付密码");
        } else if (checkedId == mix.getId()) {
            cet1.setHint("8-12位数字和字母组合");
            cet2.setHint("确认支付密码");
        }
    }

    /**
     * 获取当前风格类型
     */
    public String getCurrentPwdType() {
        // 1-纯数字密码  2-数字和字母组合密码  -1-未选择
        if (radioGp.getCheckedRadioButtonId() == simple.getId()) {
            return "1";
        } else if (radioGp.getCheckedRadioButtonId() == mix.getId()) {
            return "2";
        }
        return "-1";
    }

}
