/*
 * Shows a bank-card safety verification screen that fills cardholder details from the incoming
 * bundle, asks for phone and SMS code, and also asks for CVN2 and expiry when the card type is
 * "130002". The "get code" button checks the inputs and sends an SMS request through CommonPre,
 * and sendCodeNext starts a 60-second lockout on that button. The confirm button repeats the
 * checks and then calls toUpdate, which posts the encrypted fields through payBiz.dealUpdate and
 * finishes the activity on success. The fields cvn2 and str_validityDate are filled during those
 * checks and read later by sendCode and toUpdate.
 */
package cn.com.zalnevex.pay.activity.cardupdate;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.cardupdate.bean.CardUpdateBean;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.common.presentor.CommonPre;
import cn.com.zalnevex.pay.business.payment.biz.IPayBiz;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.network.event.bean.enums.SendCodeType;
import cn.com.zalnevex.pay.network.event.response.SendCodeResponse;
import cn.com.zalnevex.pay.network.event.view.ISendCodeView;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.PromptDialog;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.sensorsDataManual;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

/**
 * 更新信用卡信息
 */

public class CardUpdateActivity extends BaseActivity implements View.OnClickListener, ISendCodeView {

    private LinearLayout img_back;
    private LinearLayout ly_cvn2, ly_validityDate;
    private TextView et_cardholder, et_identityCode, et_banknumber, et_bankName; // 姓名，身份证号，信用卡号，发卡行
    private EditText et_cvn2, et_mobilePhone, et_verifyCode, et_validityDate;//CVN2码，手机号，验证码，有效期
    private ImageView img_cvn2_period_warning, img_validity_period_warning;//CVN2码,有效期提示
    private Button btn_confirm;
    private TextView btn_verify;  //获取验证码
    private TextView tv_title;
    private IPayBiz payBiz;
    private TimeCount time;
    /**
     * Bundle values copied in initData; each defaults to "" so the equals checks never meet null.
     */
    private String CARDID = "", CRDTYP = "", ID_NO = "", MBL_NO = "", CRDHOLDERNM = "", BNKCRDNO = "",
            BNKNO = "", BNKNM = "";
    /**
     * Only assigned in the "130002" branches of onClick, so for other card types cvn2 and
     * str_validityDate stay at their initial null when sendCode and toUpdate use them.
     */
    private String cvn2, str_validityDate, SMSCD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_safety_verification);
        // Registers this instance in the shared static ActivityList before the bundle is read.
        ActivityList.activityList.add(this);
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView(String CRDTYP) {
        ly_cvn2 = (LinearLayout) findViewById(R.id.ly_cvn2);
        ly_validityDate = (LinearLayout) findViewById(R.id.ly_validityDate);
        et_cardholder = (TextView) findViewById(R.id.et_cardholder);
        et_cardholder.setOnClickListener(this);
        et_identityCode = (TextView) findViewById(R.id.et_identityCode);
        et_identityCode.setOnClickListener(this);
        et_banknumber = (TextView) findViewById(R.id.et_banknumber);
        et_banknumber.setOnClickListener(this);
        et_bankName = (TextView) findViewById(R.id.et_bankName);
        et_bankName.setOnClickListener(this);
        btn_verify = (TextView) findViewById(R.id.btn_verify);
        btn_verify.setOnClickListener(this);
        btn_confirm = findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
        tv_title = (TextView) findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_title.setText("安全验证");
        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        img_validity_period_warning = (ImageView) findViewById(R.id.img_validity_period_warning);
        img_validity_period_warning.setOnClickListener(this);
        img_cvn2_period_warning = (ImageView) findViewById(R.id.img_cvn2_period_warning);
        img_cvn2_period_warning.setOnClickListener(this);

        // Only the two card-type codes are handled; any other value leaves the CVN2 and expiry
        // rows at their layout visibility and the detail text views empty.
        switch (CRDTYP) {
            case "130002":        //贷记卡
                ly_cvn2.setVisibility(View.VISIBLE);
                ly_validityDate.setVisibility(View.VISIBLE);
                et_cardholder.setText(CRDHOLDERNM);
                et_identityCode.setText(ID_NO);
                et_banknumber.setText(BNKCRDNO);
                et_bankName.setText(BNKNM);
                break;
            case "130001":        //借记卡
                et_cardholder.setText(CRDHOLDERNM);
                et_identityCode.setText(ID_NO);
                et_banknumber.setText(BNKCRDNO);
                et_bankName.setText(BNKNM);
                break;

        }

        et_mobilePhone = findViewById(R.id.et_mobilePhone);
        et_verifyCode = findViewById(R.id.et_verifyCode);
        et_validityDate = findViewById(R.id.et_validityDate);
        et_cvn2 = findViewById(R.id.et_cvn2);
        // 60000 ms total with 1000 ms ticks; the timer is built here but only started by
        // sendCodeNext after a successful send.
        time = new TimeCount(60000L, 1000);//获取验证码倒计时60s
    }

    private void initData() {
        payBiz = RetrofitClient.getInstance(context).create(IPayBiz.class);
        // With no bundle, only an empty one is created and initView is never reached, so no view
        // is looked up or given a listener.
        if (paras == null) {
            paras = new Bundle();
        } else {
            CRDTYP = StringUtils.check(paras.get("CRDTYP"));
            // An empty card type stops setup after a toast, again before initView.
            if (CRDTYP.equals("")) {
                alertToast(R.string.server_field_error);
                return;
            } else {
                CARDID = StringUtils.check(paras.get("CARDID"));
                ID_NO = StringUtils.check(paras.get("ID_NO"));
                MBL_NO = StringUtils.check(paras.get("MBL_NO"));
                CRDHOLDERNM = StringUtils.check(paras.get("CRDHOLDERNM"));
                BNKCRDNO = StringUtils.check(paras.get("BNKCRDNO"));
                BNKNO = StringUtils.check(paras.get("BNKNO"));
                BNKNM = StringUtils.check(paras.get("BNKNM"));
                initView(CRDTYP);
            }
        }

    }

    @Override
    public void onClick(View view) {
        PromptDialog promptDialog = new PromptDialog();
        switch (view.getId()) {
            case R.id.btn_confirm:
                // The credit-card case has no break after its checks, so when CVN2 and expiry are
                // both filled it falls through into default. Each inner break leaves the whole
                // switch, so the first missing field is the only one reported.
                switch (CRDTYP) {
                    case "130002":        //贷记卡
                        cvn2 = StringUtils.check(et_cvn2.getText().toString());
                        if (cvn2.equals("")) {
                            alertToast("请填写CVN2码");
                            break;
                        }
                        str_validityDate = StringUtils.check(et_validityDate.getText().toString());
                        if (str_validityDate.equals("")) {
                            alertToast("请填写有效期");
                            break;
                        }
                    default:
                        SMSCD = StringUtils.check(et_verifyCode.getText().toString());
                        // The phone is checked for emptiness only here, unlike the get-code path,
                        // which also runs StringUtils.isMobileNO on it.
                        if (StringUtils.check(et_mobilePhone.getText().toString()).equals("")) {
                            alertToast("请填写手机号");
                            break;
                        }
                        if (SMSCD.equals("")) {
                            alertToast("请填写短信校验码");
                            break;
                        }
                        // The phone text is read again rather than trimmed through
                        // StringUtils.check, and cvn2 and str_validityDate hold whatever the last
                        // validation in either button stored.
                        toUpdate(CARDID, et_mobilePhone.getText().toString(), cvn2, str_validityDate, SMSCD);
                        break;

                }
                break;
            case R.id.btn_verify:   //获取验证码
                switch (CRDTYP) {
                    case "130002":        //贷记卡
                        cvn2 = StringUtils.check(et_cvn2.getText().toString());
                        if (cvn2.equals("")) {
                            alertToast("请填写CVN2码");
                            break;
                        }
                        str_validityDate = StringUtils.check(et_validityDate.getText().toString());
                        if (str_validityDate.equals("")) {
                            alertToast("请填写有效期");
                            break;
                        }
                    default:
                        // Same fall-through pattern as confirm: for "130002" the CVN2 and expiry
                        // are captured first, so sendCode can forward them.
                        if (TextUtils.isEmpty(et_mobilePhone.getText().toString())) {
                            alertToast("请填写手机号码");
                            break;
                        } else if (StringUtils.isMobileNO(et_mobilePhone.getText().toString())) {
                            sendCode(et_mobilePhone.getText().toString());
                            // The analytics event is logged only when the send request is made,
                            // not when validation fails.
                            sensorsDataManual.GetCode("msg", "CardUpdate");
                        } else {
                            alertToast("请填写正确的手机号码");
                        }
                        break;

                }
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.img_cvn2_period_warning:
                promptDialog.showCVN2Prompt(context);
                break;
            case R.id.img_validity_period_warning:
                validityPeriodWarning();
                break;
        }
        // Runs for every click, after the switch, whatever branch was taken.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 银行卡修改
     */
    private void toUpdate(String cardId, String phone, String CN2, String Date, String code) {

        // If the card id, phone or code is empty, the method returns without a request or a
        // message.
        if (!StringUtils.check(cardId).equals("") && !StringUtils.check(phone).equals("") && !StringUtils.check(code).equals("")) {
            HashMap<String, String> map = new HashMap<>();
            map.put("CARDID", cardId);
            map.put("BNKPHONE", phone);
            // CVN2 and expiry go through AtbashAndBas64cryptor, while the card id, phone and SMS
            // code are sent as given.
            map.put("CVN2", AtbashAndBas64cryptor.encryptor(CN2)); //CVN2
            map.put("CRDEXPDT", AtbashAndBas64cryptor.encryptor(Date));// 过期时间
            map.put("SMSCD", code);
            // The map is wrapped in ApiRequest with the context and serialized to JSON by
            // GsonUtils as the single request argument.
            ApiRequest manageRequest = new ApiRequest(map, context);

            RetrofitClient.execute(payBiz.dealUpdate(GsonUtils.toJson(manageRequest)), new BaseSubscriber<ApiResponse<CardUpdateBean>>(context) {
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
                public void onError(ExceptionHandle.ResponeThrowable e) {
                    super.onError(e);
                    cancelLoadingDialog();
                }

                // The loading dialog is cancelled here as well as in onCompleted and onError, so
                // whichever callback arrives first hides it.
                @Override
                public void onNext(ApiResponse<CardUpdateBean> response) {
                    super.onNext(response);
                    cancelLoadingDialog();
                    if (success(response)) {
                        // The card id returned by the server replaces the one in paras before
                        // finishing.
                        paras.putString("CARDID", response.getData().getCARDID());
                        finish();
                    }
                }
            });
        }
    }

    /**
     * A failed send leaves the countdown unstarted, so the button stays clickable.
     */
    @Override
    public void sendCodeError(ExceptionHandle.ResponeThrowable e) {
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending onTick calls from writing to the button after the activity is
        // gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void sendCodeNext(SendCodeResponse response) {
        // Only a successful reply starts the lockout. The transaction id and the phone number
        // returned by the server are kept in paras.
        if (success(response)) {
            time.start();
            showSystemToast(getString(R.string.send_sms_success));
            paras.putString("TXNID", response.getData().getTxnId());
            paras.putString("MBL_NO", response.getData().getMblNo());
        }
    }

    private void sendCode(String phone) {
        CommonPre commonPre = new CommonPre(CardUpdateActivity.this);
        // Both calls pass the same arguments except the final flag, which is true only for card
        // type "130002". The card number and ID number are encrypted, while CVN2 and expiry are
        // passed as captured.
        if ("130002".equals(CRDTYP)) {
            commonPre.sendCode(phone, SendCodeType.BIND_QUICK_CARD, "", CARDID, BNKNO, CRDTYP, AtbashAndBas64cryptor.encryptor(BNKCRDNO), "", AtbashAndBas64cryptor.encryptor(ID_NO), cvn2, str_validityDate, "", true);
        } else {
            commonPre.sendCode(phone, SendCodeType.BIND_QUICK_CARD, "", CARDID, BNKNO, CRDTYP, AtbashAndBas64cryptor.encryptor(BNKCRDNO), "", AtbashAndBas64cryptor.encryptor(ID_NO), cvn2, str_validityDate, "", false);
        }
    }

    /**
     * 自定义的更新获取验证码按钮的类
     */
    class TimeCount extends CountDownTimer {
        /**
         * 参数1：总时长
         * 参数2：间隔时长
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//millisInFuture总计时长，countDownInterval时间间隔(一般为1000ms)
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            btn_verify.setClickable(true);
            btn_verify.setText("获取校验码");
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            btn_verify.setClickable(false);
            // Integer division truncates, e.g. 59400 ms left shows "59秒".
            btn_verify.setText(millisUntilFinished / 1000 + "秒");
        }

    }

    /**
     * 有效期提示信息
     */
    private void validityPeriodWarning() {
        // Built fresh on each tap of the expiry hint icon, with no title bar and a transparent
        // window background so only the custom layout shows.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        dialog.setContentView(R.layout.dialog_prompt_validity_period);

        dialog.show();

        // The lookup goes through the dialog window after setContentView and show, where the
        // layout's views exist. The tap dismisses the dialog and is reported to the click tracker.
        final TextView dialog_prompt_validity_know = (TextView) dialog.getWindow().findViewById(R.id.dialog_prompt_validity_know);
        dialog_prompt_validity_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

}
