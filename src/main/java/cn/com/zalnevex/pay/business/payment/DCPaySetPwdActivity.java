/*
 * Collects an SMS code and a new payment password typed twice, sets that password on the server,
 * and once that succeeds pays the order from the sub-wallet with the same password. Order number
 * and bank code come from the launching Intent. The radio group picks simple mode (type "1",
 * length 6) or mixed mode (type "2", length 8 to 12), and that type drives the hints, the max
 * lengths, the checks and the PAY_PWD_LV value sent. Submit runs in this order: validate, encrypt
 * the first field, settingPayPWD, store the level and encrypt again, then DCPayMoney, which sets
 * the result and finishes. The send-code button starts a 60-second countdown that keeps it
 * disabled.
 */
package cn.com.zalnevex.pay.business.payment;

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
import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.setting.pwd.bean.PwdSetBean;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.common.biz.ICommonBiz;
import cn.com.zalnevex.pay.business.payment.bean.PayDCSubwalletpay;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.keyboard.EncryptViewPWD;
import cn.com.zalnevex.pay.keyboard.InitCEditTextView;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.network.event.response.SendCodeResponse;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.ResultCodeManage;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;
import cn.com.zalnevex.pay.utils.sensorsDataManual;

import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * 设置支付密码并使用数币钱包支付
 */
public class DCPaySetPwdActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Only cet_payPwd1 is encrypted and sent; cet_payPwd2 serves only as the confirmation compared
     * against it.
     */
    private CEditTextView cet_payPwd1, cet_payPwd2;
    private Button btn_sendCode, btn_submit;
    private EditText edt_smsCode;
    /**
     * Sent as USETYP in the SMS code request.
     */
    private String SETPSWTYPE = "17";
    /**
     * Filled from the trimmed input on submit and read by the encryption callback.
     */
    private String smsCode;//短信验证码
    /**
     * Stays null until a code send succeeds, so onDestroy checks it before cancelling.
     */
    private TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dcpay_set_pwd);
        ActivityList.activityList.add(this);
        //设置禁止点击蒙版区域以退出弹窗界面
        setFinishOnTouchOutside(false);
        // Order matters: findView must run before dealWithPayViewDisplay, because showAndGoneViews
        // clears the password fields and changes their max length, and before setListener, which
        // needs the buttons.
        getIntents();
        findView();
        setListener();
        dealWithPayViewDisplay();
    }

    /**
     * Filled by getIntents and left null when there is no Intent or the extra is missing; ORDNO
     * and BANK_CODE are passed on to the payment request.
     */
    private String ORDNO, ORDERAMOUNT, BANK_CODE;

    private void getIntents() {
        Intent intent = getIntent();
        if (null != intent) {
            ORDNO = intent.getStringExtra("ORDNO");
            ORDERAMOUNT = intent.getStringExtra("ORDERAMOUNT");
            BANK_CODE = intent.getStringExtra("BANK_CODE");
        }
    }

    private void findView() {
        edt_smsCode = (EditText) findViewById(R.id.edt_smsCode);
        btn_sendCode = (Button) findViewById(R.id.btn_settingpaypwdandpay_sendcode);

        cet_payPwd2 = findViewById(R.id.cet_paypwd2);
        // Both fields start at max length 6, matching the simple mode that dealWithPayViewDisplay
        // selects by default.
        InitCEditTextView.initCEdit(cet_payPwd2, "PwdAndPay2", (short) 6);
        cet_payPwd1 = findViewById(R.id.cet_paypwd1);
        InitCEditTextView.initCEdit(cet_payPwd1, "PwdAndPay1", (short) 6);
        btn_submit = findViewById(R.id.btn_submit);
    }

    private void setListener() {
        btn_sendCode.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each early return records the click itself, because it skips the trackViewOnClick at the
        // end of the method.
        switch (v.getId()) {
            case R.id.btn_settingpaypwdandpay_sendcode:
                sendCode();
                sensorsDataManual.GetCode("msg","PaySetPwd");
                break;
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_submit:
                // Trimmed, so input made only of spaces counts as empty.
                String smsCodes = edt_smsCode.getText().toString().trim();
                if (TextUtils.equals(smsCodes, "")) {
                    alertToast("短信校验码不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                smsCode = smsCodes;
                // In simple mode a length of 5 is rejected, and in mixed mode 7 or 13 is rejected.
                // If getCurrentPwdType gives "-1", neither length check runs and only the match
                // check applies.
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
                    if (cet_payPwd1.length() < 8 || cet_payPwd1.length() > 12) {
                        alertToast(R.string.payment_password_describe);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    if (cet_payPwd2.length() < 8 || cet_payPwd2.length() > 12) {
                        alertToast(R.string.payment_password_describe);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }


                // Compares the values the two secure fields report, not their displayed text.
                if (!cet_payPwd1.getMeasureValue().equals(cet_payPwd2.getMeasureValue())) {
                    alertToast("支付密码两次输入不一致");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Only cet_payPwd1 is encrypted. When result is false nothing happens: no toast is
                // shown and errorCode is ignored.
                new EncryptViewPWD(this) {
                    @Override
                    public void encryptResult(Boolean result, String content, String errorCode) {
                        if (result) {
                            onSure(ORDNO, content, smsCode, BANK_CODE);
                        }
                    }
                }.startEncrypt(cet_payPwd1);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    public void onSure(final String orderNOs, final String mPaypwd, final String smsCode, final String bankCode) {
        settingPayPWD(orderNOs, mPaypwd, smsCode, bankCode);
    }

    private void settingPayPWD(final String orderNOs, final String mPaypwd, final String smsCode, final String bankCode) {
        // Both onNext and onError close this dialog with cancelLoadingDialog.
        showLoadingDialog();

        final ApiRequestParam param = new ApiRequestParam();
        // The session id is read from the SharePreStore key tempSessionId, as in DCPayMoney and
        // sendCode.
        param.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        param.addBody("PAYPSW", mPaypwd);
        param.addBody("SMSCD", smsCode);
        // The level is read again from the radio group at the moment of sending.
        param.addBody("PAY_PWD_LV", getCurrentPwdType());

        NetworkData.setPayPwd2(param, new Observer<PwdSetBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PwdSetBean pwdSetBean) {
                cancelLoadingDialog();

                // Wraps the bean as an ApiResponse so that success() can judge it; the payment
                // only follows when success() returns true.
                ApiResponse response = HttpCompatibleInterfaceTools.wrapCorrectResponse(pwdSetBean);

                if (success(response)) {
                    // The level is saved locally only after the server accepts the new password.
                    SharePreStore.save(context, "PAY_PWD_LV", getCurrentPwdType());

                    // 密码设置成功后发起数币钱包支付
                    new EncryptViewPWD(DCPaySetPwdActivity.this) {
                        @Override
                        public void encryptResult(Boolean result, String content, String errorCode) {
                            if (result) {
                                DCPayMoney(orderNOs, content, bankCode);
                            }
                        }
                    }.startEncrypt(cet_payPwd1);
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();

                // The error is handed to success() for its handling and the return value is
                // ignored, so the screen stays open with no retry.
                ApiResponse response = HttpCompatibleInterfaceTools.wrapErrorResponse(e);

                success(response);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 数币钱包支付
     *
     * @param ORDNO 订单号
     */
    public void DCPayMoney(String ORDNO, String mPaypwd, String bankCode) {
        showProgressDialog();
        final ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(this, "tempSessionId"));
        param.addBody("ORDER_ID", ORDNO);
        param.addBody("BANK_CODE", bankCode);
        param.addBody("PAY_PWD", mPaypwd);

        NetworkData.getPayDCSubwalletpay(param, new Observer<PayDCSubwalletpay>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(PayDCSubwalletpay responseBody) {
                cancelLoadingDialog();

                // With TRADE_STATUS "03" the server MESSAGE is shown and no result code is set.
                // Any other status, null included, sets ELE_DC_MONEY_BAG_PAY_SUCCESS.
                if ("03".equals(responseBody.getTRADE_STATUS())) {
                    alertToast(responseBody.getMESSAGE());
                } else {
                    setResult(ResultCodeManage.ELE_DC_MONEY_BAG_PAY_SUCCESS);
                }
                // Finishes in both branches, so the caller learns the outcome only from the result
                // code.
                finish();

            }

            @Override
            public void onError(Throwable t) {
                // On a network or server error no result is set and the screen stays open.
                cancelLoadingDialog();

                ApiResponse response = HttpCompatibleInterfaceTools.wrapErrorResponse(t);

                success(response);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    private void sendCode() {
        HashMap<String, String> params = new HashMap<>();
        // The phone number stored under key MBLNO is passed through AtbashAndBas64cryptor before
        // it is sent.
        params.put("MBL_NO", AtbashAndBas64cryptor.encryptor(paras.getString("MBLNO")));
        params.put("USETYP", SETPSWTYPE);
        params.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));


            RetrofitClient.execute(RetrofitClient.getInstance(this).create
                    (ICommonBiz.class).sendCode(GsonUtils.toJson(new ApiRequest(params, this))),
                    new BaseSubscriber<SendCodeResponse>(this) {
                        @Override
                        public void onNext(SendCodeResponse sendCodeResponse) {
                            super.onNext(sendCodeResponse);
                            cancelLoadingDialog();
                            if (success(sendCodeResponse)) {
                                // Runs for 60000 ms and ticks every 1000 ms; onTick shows the
                                // remaining seconds and onFinish re-enables the button.
                                timeCount = new TimeCount(60000, 1000);
                                timeCount.start();
                                alertToast("校验码发送成功，请在1分钟内输入");
                                // Stores the returned TXNID and MBL_NO in paras; this key is
                                // MBL_NO, while the one read above is MBLNO.
                                paras.putString("TXNID", sendCodeResponse.getData().getTxnId());
                                paras.putString("MBL_NO", sendCodeResponse.getData().getMblNo());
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
     * An inner class, because its callbacks change the activity's btn_sendCode.
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            btn_sendCode.setText("发送校验码");
            btn_sendCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Set on every tick, so presses are ignored until onFinish runs.
            btn_sendCode.setClickable(false);
            // Integer division: 45300 ms left shows "45秒重新发送".
            btn_sendCode.setText(millisUntilFinished / 1000 + "秒重新发送");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelLoadingDialog();
        // Cancelling stops later ticks from touching the button after the activity is destroyed.
        if (timeCount != null) {
            timeCount.cancel();
        }

        // Each secure field is cleared before its own onDestroy is called.
        cet_payPwd1.clear();
        cet_payPwd1.onDestroy();

        cet_payPwd2.clear();
        cet_payPwd2.onDestroy();
    }
    /*
    支付密码位数修改，处理支付密码位数选择view
     */
    private RadioGroup radioGp;
    private RadioButton simple;
    private RadioButton mix;

    private void dealWithPayViewDisplay() {
        radioGp = findViewById(R.id.mode_radio);
        simple = findViewById(R.id.simple_btn);
        mix = findViewById(R.id.mix_btn);

        // Registered before setChecked, so a change in the checked state from that call also
        // reaches showAndGoneViews.
        radioGp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 切换密码类型，清掉所填录内容并更新提示和长度

                showAndGoneViews(checkedId);
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });

        simple.setChecked(true);

        // 默认使用 6 位数字密码
        showAndGoneViews(simple.getId());
    }

    /**
     * Every switch clears both fields, so anything typed is lost. A checkedId that matches neither
     * button leaves the hints and lengths unchanged.
     */
    private void showAndGoneViews(int checkedId){
        cet_payPwd1.clear();
        cet_payPwd2.clear();

        if (checkedId == simple.getId()) {
            cet_payPwd1.setHint("请输入6位数字");
            cet_payPwd2.setHint("确认支付密码");

            cet_payPwd1.setMaxLength((short) 6);
            cet_payPwd2.setMaxLength((short) 6);
        } else if (checkedId == mix.getId()) {
            cet_payPwd1.setHint("8-12位数字和字母组合");
            cet_payPwd2.setHint("确认支付密码");

            cet_payPwd1.setMaxLength((short) 12);
            cet_payPwd2.setMaxLength((short) 12);
        }
    }

    /**
     * 获取当前选中的密码位数
     * 6 位：1
     * 8-12 位：2
     *
     * @return 未选中时为 -1
     */
    public String getCurrentPwdType() {
        String type = "-1";

        // The checked id is compared against each button's id; if it matches neither, type stays
        // "-1".
        if (radioGp.getCheckedRadioButtonId() == simple.getId()) {
            type = "1";
        } else if (radioGp.getCheckedRadioButtonId() == mix.getId()) {
            type = "2";
        }

        return type;
    }
}
