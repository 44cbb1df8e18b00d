/*
 * Runs a screen where the user sets a payment password after confirming an SMS code. The radio
 * group picks simple mode (6 digits) or mixed mode (8–12 characters); each switch clears both
 * secure input fields and sets their limits. Sending a code posts the encoded phone number and
 * USETYP, then starts a 60-second countdown that locks the button. On submit, judge checks the
 * code and both entries, the first entry is encrypted asynchronously, and settingPayPWD posts the
 * result with the code and the mode level. A successful reply saves PAY_PWD_LV, and when the
 * intent marks the fingerprint flow the per-phone fingerprint flag is also set before the screen
 * closes.
 */
package cn.com.zalnevex.pay.activity.setting.pwd;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zalreria.iprotect.view.CEditTextView;
import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.setting.pwd.bean.PwdSetBean;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.common.biz.ICommonBiz;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.keyboard.EncryptViewPWD;
import cn.com.zalnevex.pay.keyboard.InitCEditTextView;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.network.event.response.SendCodeResponse;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;
import cn.com.zalnevex.pay.utils.sensorsDataManual;

import com.zalnevex.core.utils.android.SharePreferenceStorageService;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 交易密码管理
 */

public class PwdPaySettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created once in initView with a 60000 ms total and 1000 ms ticks, and cancelled in onDestroy
     * so no tick touches the button after the screen is gone.
     */
    private TimeCount time;//短信验证码计时器

    /**
     * Sent as USETYP in sendCode and never reassigned in this class.
     */
    private String SETPSWTYPE = "17";//设置密码类型，为设置、修改支付密码
    private Button btn_sendSMS;
    private EditText et_smsCode;


    private TextView tv_title;
    private CEditTextView cet_loginPwd1;
    private CEditTextView cet_loginPwd2;
    /**
     * Retrofit service built in initView; only settingPayPWD calls it.
     */
    private IPwdSetBiz biz;
    /**
     * Filled by the encryption callback on submit, so it holds the encrypted output rather than
     * the raw field text; both request methods read it.
     */
    private String mPaypwd;
    /**
     * Set to the trimmed SMS code by judge; the request methods read it afterwards, so judge must
     * run before either request.
     */
    private String MSGPSW;


    private RadioGroup radioGp;
    private RadioButton simple, mix;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pay_password);
        // Adds this activity to a shared static list; nothing in this class removes it.
        ActivityList.activityList.add(this);
        initView();
        // Runs after initView so that defaulting to simple mode can clear and resize the secure
        // fields that initView has already set up.
        dealWithPayViewDisplay();
    }

    @Override
    protected void onDestroy() {
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    private void initView() {
        tv_title = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_title.setText("设置支付密码");
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        btn_sendSMS = (Button) findViewById(R.id.btn_set_verify);
        et_smsCode = (EditText) findViewById(R.id.et_set_verifyCode);
        cet_loginPwd2 = (CEditTextView) findViewById(R.id.et_set_verifypwd);
        // Both fields start with a maximum length of 6, matching the default simple mode;
        // showAndGoneViews changes the limit when the mode switches.
        InitCEditTextView.initCEdit(cet_loginPwd2, "ResetLoginPWD2", (short) 6);
        cet_loginPwd1 = (CEditTextView) findViewById(R.id.et_set_loginpwd);
        InitCEditTextView.initCEdit(cet_loginPwd1, "ResetLoginPWD1", (short) 6);
        btn_sendSMS.setOnClickListener(this);
        // The button label counts down in whole seconds; for example, a first tick near 60000 ms
        // shows 60000 / 1000 = 60.
        time = new TimeCount(60000, 1000);
        biz = RetrofitClient.getInstance(this).create(IPwdSetBiz.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_submit:
                // Only when judge passes is the first field encrypted and sent; the second field
                // is used only for the equality check.
                if (judge())
                    //密码加密开始
                    new EncryptViewPWD(this) {
                        @Override
                        public void encryptResult(Boolean isSuccess, String password, String errorMessage) {
                            if (isSuccess) {
                                mPaypwd = password;
                                settingPayPWD();

                            } else {
                                alertToast(errorMessage);
                            }
                            // Clears the SMS code box whether or not encryption succeeded, so
                            // every retry needs the code typed again; MSGPSW already holds the
                            // value for the request in flight.
                            et_smsCode.setText("");

                        }
                    }.startEncrypt(cet_loginPwd1);
                break;
            case R.id.btn_set_verify:
                sendCode();
                sensorsDataManual.GetCode("msg", "PwPaySetting");
                break;
            default:
                break;
        }
        // Analytics tracking runs for every click, including back.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void sendCode() {
        Map<String, String> map = new HashMap<>();
        // The phone number comes from the paras bundle under MBLNO and is encoded by
        // AtbashAndBas64cryptor before it is sent.
        map.put("MBL_NO", AtbashAndBas64cryptor.encryptor(paras.getString("MBLNO")));
        map.put("USETYP", SETPSWTYPE);
        map.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        RetrofitClient.execute(RetrofitClient.getInstance(this).create(ICommonBiz.class).sendCode(GsonUtils.toJson(new ApiRequest(map, this))), new BaseSubscriber<SendCodeResponse>(this) {
            @Override
            public void onNext(SendCodeResponse response) {
                super.onNext(response);
                cancelLoadingDialog();
                if (success(response)) {
                    // The countdown starts only after a successful send, so a failed send leaves
                    // the button clickable for another try.
                    time.start();
                    alertToast("校验码发送成功，请在1分钟内输入");
                    // The transaction id and phone number from the reply are kept in paras; this
                    // class does not read them again.
                    paras.putString("TXNID", response.getData().getTxnId());
                    paras.putString("MBL_NO", response.getData().getMblNo());
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                super.onError(responeThrowable);
                cancelLoadingDialog();
            }
        });
    }

    /**
     * Locks the send button on every tick and restores its label and clickability when the time
     * runs out.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            btn_sendSMS.setClickable(true);
            btn_sendSMS.setText("获取校验码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btn_sendSMS.setClickable(false);
            // Integer division drops the remainder, so 59400 ms shows "59秒".
            btn_sendSMS.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    /**
     * A second submit path built on ApiRequestParam and NetworkData; the session id goes in a
     * header rather than the body, and the bean is wrapped into an ApiResponse so that the same
     * success check applies.
     */
    private void settingPayPWD2() {
        showLoadingDialog();
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        apiRequestParam.addBody("PAYPSW", mPaypwd);
        apiRequestParam.addBody("SMSCD", MSGPSW);
        apiRequestParam.addBody("PAY_PWD_LV", getCurrentPwdType());
        NetworkData.setPayPwd2(apiRequestParam, new Observer<PwdSetBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(PwdSetBean pwdSetBean) {
                showLoadingDialog();
                ApiResponse response = HttpCompatibleInterfaceTools.wrapCorrectResponse(pwdSetBean);
                // The fingerprint branch runs only when the intent extra equals its own key
                // string; a missing or different extra takes the plain branch.
                if ("FingerPrintsSetingActivity_PwdPaySettingActivity".equals(getIntent().getStringExtra("FingerPrintsSetingActivity_PwdPaySettingActivity"))) {// 从指纹设置来的支付密码设置
                    if (success(response)) {
                        SharePreStore.save(context, "PAY_PWD_LV", getCurrentPwdType());
                        // The flag key is the stored phone number plus TOUCH_PAY_ID_ENABLE, so
                        // each phone number keeps its own fingerprint setting.
                        SharePreferenceStorageService.newInstance(context).setInfo(SharePreStore.get(context, "MBLNO") + "TOUCH_PAY_ID_ENABLE", "true");
                        alertToast("指纹支付开通成功");
                    } else {
                        SharePreferenceStorageService.newInstance(context).setInfo(SharePreStore.get(context, "MBLNO") + "TOUCH_PAY_ID_ENABLE", "false");
                        alertToast("指纹支付开通失败");
                    }
                    // In the fingerprint flow the screen closes on success and on failure alike;
                    // in the plain flow it stays open after a failure so the user can retry.
                    finish();
                } else {// 从其它地方来的支付密码设置
                    if (success(response)) {
                        SharePreStore.save(context, "PAY_PWD_LV", getCurrentPwdType());
                        alertToast("设置支付密码成功");
                        // Result code 2 tells the calling screen that the password was set.
                        setResult(2);
                        finish();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // Turns the throwable into an ApiResponse so that success() can report it; this
                // path does not change the fingerprint flag.
                ApiResponse response = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(response);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Deprecated
    private void settingPayPWD() {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("PAYPSW", mPaypwd);
        map.put("SMSCD", MSGPSW);
        map.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        //支付密码级别（1 简单 2 复杂）
        map.put("PAY_PWD_LV", getCurrentPwdType());
        ApiRequest request = new ApiRequest(map, this);
        RetrofitClient.execute(biz.setPayPwd(GsonUtils.toJson(request)), new BaseSubscriber<ApiResponse<PwdSetBean>>(context) {
            @Override
            public void onNext(ApiResponse<PwdSetBean> response) {
                super.onNext(response);
                cancelLoadingDialog();
                if ("FingerPrintsSetingActivity_PwdPaySettingActivity".equals(getIntent().getStringExtra("FingerPrintsSetingActivity_PwdPaySettingActivity"))) {// 从指纹设置来的支付密码设置
                    if (success(response)) {
                        SharePreStore.save(context, "PAY_PWD_LV", getCurrentPwdType());
                        SharePreferenceStorageService.newInstance(context).setInfo(SharePreStore.get(context, "MBLNO") + "TOUCH_PAY_ID_ENABLE", "true");
                        alertToast("指纹支付开通成功");
                    } else {
                        SharePreferenceStorageService.newInstance(context).setInfo(SharePreStore.get(context, "MBLNO") + "TOUCH_PAY_ID_ENABLE", "false");
                        alertToast("指纹支付开通失败");
                    }
                    finish();
                } else {// 从其它地方来的支付密码设置
                    if (success(response)) {
                        SharePreStore.save(context, "PAY_PWD_LV", getCurrentPwdType());
                        alertToast("设置支付密码成功");
                        setResult(2);
                        finish();
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadingDialog();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                super.onError(responeThrowable);
                cancelLoadingDialog();
                // On a network error only the fingerprint flow records failure and closes;
                // otherwise the screen stays open with the dialog dismissed.
                if ("FingerPrintsSetingActivity_PwdPaySettingActivity".equals(getIntent().getStringExtra("FingerPrintsSetingActivity_PwdPaySettingActivity"))) {// 从指纹设置来的支付密码设置
                    SharePreferenceStorageService.newInstance(context).setInfo(SharePreStore.get(context, "MBLNO") + "TOUCH_PAY_ID_ENABLE", "false");
                    alertToast("指纹支付开通失败");
                    finish();
                }
            }
        });
    }

    /**
     * 判断密码输入是否符号规则
     */
    private boolean judge() {
        // Checks run in order: SMS code not empty, then length by mode, then equality, and the
        // field that fails is cleared and refocused. For example, in mixed mode a 7-character
        // first entry fails the 8–12 check and only the first field is wiped.
        MSGPSW = et_smsCode.getText().toString().trim();
        if (TextUtils.equals(MSGPSW, "")) {
            alertToast("短信校验码不能为空");
            return false;
        } else if ("1".equals(getCurrentPwdType())) {
            if (cet_loginPwd1.length() != 6) {
                alertToast("支付密码只能为6位数字");
                cet_loginPwd1.clear();
                cet_loginPwd1.clearFocus();
                cet_loginPwd1.requestFocus();
                return false;
            }
            if (cet_loginPwd2.length() != 6) {
                alertToast("支付密码只能为6位数字");
                cet_loginPwd2.clear();
                cet_loginPwd2.clearFocus();
                cet_loginPwd2.requestFocus();
                return false;
            }
        } else if ("2".equals(getCurrentPwdType())) {
            if (cet_loginPwd1.length() < 8 || cet_loginPwd1.length() > 12) {
                alertToast(R.string.setting_register_tip);
                cet_loginPwd1.clear();
                cet_loginPwd1.clearFocus();
                cet_loginPwd1.requestFocus();
                return false;
            }
            if (cet_loginPwd2.length() < 8 || cet_loginPwd2.length() > 12) {
                alertToast(R.string.setting_register_tip);
                cet_loginPwd2.clear();
                cet_loginPwd2.clearFocus();
                cet_loginPwd2.requestFocus();
                return false;
            }
        }
        // Compares the secure fields through getMeasureValue rather than their visible text.
        if (!cet_loginPwd1.getMeasureValue().equals(cet_loginPwd2.getMeasureValue())) {
            alertToast("支付密码两次输入不一致");
            cet_loginPwd2.clear();
            cet_loginPwd2.clearFocus();
            cet_loginPwd2.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Shown as guidance in simple mode only; judge does not enforce these rules.
     */
    private static final String SIMPLE_DESC = "支付密码不得为：\n" +
            "(1) 6位连续数字，如123456；\n" +
            "(2) 6位重复数字，如111111；\n" +
            "(3) 三位连续重复数字，如123123；  \n" +
            "(4) 两两重复连续数字，如112233；\n" +
            "(5) 出生日期、身份证号码或手机号码。";

    /**
     * Description shown under the fields in mixed mode.
     */
    private static final String MIX_DESC = "由8-12位字母和数字组合，如输入特殊字符请勿包含<>’”\\/";

    // 处理支付密码界面显示
    private void dealWithPayViewDisplay() {
        radioGp = (RadioGroup) findViewById(R.id.mode_radio);
        simple = (RadioButton) findViewById(R.id.simple_btn);
        mix = (RadioButton) findViewById(R.id.mix_btn);
        // Fires on each change of selection, including the default setChecked below, so
        // showAndGoneViews runs during setup as well.
        radioGp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showAndGoneViews(checkedId);
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);

            }
        });
        // 默认简单支付密码模式
        simple.setChecked(true);
        // Also called directly with the simple id, so the simple-mode hint, limits and description
        // are applied even if the listener did not fire.
        showAndGoneViews(simple.getId());
    }

    private void showAndGoneViews(int checkedId) {
        TextView tvDesc = (TextView) findViewById(R.id.update_pwd);
        // These local lookups shadow the fields of the same name but resolve the same view ids, so
        // they change the same views.
        CEditTextView cet_loginPwd1 = (CEditTextView) findViewById(R.id.et_set_loginpwd);
        CEditTextView cet_loginPwd2 = (CEditTextView) findViewById(R.id.et_set_verifypwd);
        // Every mode switch wipes both entries, so a value typed under one length rule is never
        // carried over into the other mode.
        cet_loginPwd1.clear();
        cet_loginPwd2.clear();
        if (checkedId == simple.getId()) {
            cet_loginPwd1.setHint("请输入6位数字");
            cet_loginPwd1.setMaxLength((short) 6);
            cet_loginPwd2.setHint("确认支付密码");
            cet_loginPwd2.setMaxLength((short) 6);
            tvDesc.setText(SIMPLE_DESC);
        } else if (checkedId == mix.getId()) {
            cet_loginPwd1.setHint("8-12位数字和字母组合");
            cet_loginPwd1.setMaxLength((short) 12);
            cet_loginPwd2.setHint("确认支付密码");
            cet_loginPwd2.setMaxLength((short) 12);
            tvDesc.setText(MIX_DESC);
        }
    }

    /**
     * Maps the checked radio button to the level sent as PAY_PWD_LV and saved on success: "1" for
     * simple, "2" for mixed, "-1" when neither is checked.
     */
    public String getCurrentPwdType() {
        if (radioGp.getCheckedRadioButtonId() == simple.getId()) {
            return "1";
        } else if (radioGp.getCheckedRadioButtonId() == mix.getId()) {
            return "2";
        }
        return "-1";
    }
}
