/*
 * Runs the screen where a user sets a payment password and enters an SMS code to finish a payment.
 * Intent extras fill the fields once, then the send-code button asks CommonPre for a code and the
 * submit button checks the input, encrypts the password and hands it to PayPresenter. Both
 * presenters report back through the view interfaces this class implements. A successful pay
 * callback stores the chosen password type and returns a result to the caller. A failed one opens
 * a dialog that can lead to the bill details.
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
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.Main2Activity;
import cn.com.zalnevex.pay.activity.bill.details.DetailsAllBillingActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.common.presentor.CommonPre;
import cn.com.zalnevex.pay.business.payment.bean.PayResponse;
import cn.com.zalnevex.pay.business.payment.presenter.PayPresenter;
import cn.com.zalnevex.pay.business.payment.view.IAccountPayView;
import cn.com.zalnevex.pay.business.payment.view.IPayHuoQiBaoView;
import cn.com.zalnevex.pay.business.payment.view.IPayView;
import cn.com.zalnevex.pay.business.payment.view.IQuickPayView;
import cn.com.zalnevex.pay.business.payment.view.ITreasurePayView;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.keyboard.EncryptViewPWD;
import cn.com.zalnevex.pay.keyboard.InitCEditTextView;
import cn.com.zalnevex.pay.network.event.bean.enums.SendCodeType;
import cn.com.zalnevex.pay.network.event.response.SendCodeResponse;
import cn.com.zalnevex.pay.network.event.view.ISendCodeView;
import cn.com.zalnevex.pay.utils.ResultCodeManage;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.sensorsDataManual;

import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PaySetPwdActivity extends BaseActivity implements IPayView, ISendCodeView, IAccountPayView, ITreasurePayView, IQuickPayView, IPayHuoQiBaoView, View.OnClickListener {

    private EditText edt_smsCode;
    private Button btn_sendCode;
    /**
     * Parsed from the "sendCodeType" extra and passed unchanged to both send-code calls.
     */
    private SendCodeType useType;
    private CommonPre commonPre;
    private Button btn_submit;
    /**
     * Holds the same "CARDID" extra as CARDID; this copy feeds the send-code request and CARDID
     * picks the pay route in onSure.
     */
    private String cardId;  // 选卡数据
    private CEditTextView cet_payPwd1;
    private CEditTextView cet_payPwd2;
    private String smsCode;
    /**
     * Read from the same "ORDNO" extra as ORDNO; orderNO goes into send-code requests, ORDNO into
     * pay requests and the returned result.
     */
    private String orderNO;
    private String valueDate;
    private String bankNum;
    private String cVN;
    private String accountNum;
    private String idCard;
    private String SALE_ORDER_ID;

    private PayPresenter payPresenter;
    /**
     * Taken from the "FROM" extra; only whether it is empty matters, choosing the shop calls over
     * the plain ones.
     */
    private String payType;  //判断是店铺还是云豆
    private String phoneNum;  // 手机号码
    private String smsToken;
    private String ORDNO;
    private String TXNID;
    private String CARDID;
    private String PAY_MARK;
    private String bankLevel;
    private String creditType;
    private RadioGroup radioGp;
    private RadioButton simple;
    private RadioButton mix;

    private String SALE_PAY_ID;
    private String TXNTYPE;
    /**
     * Created only after a code is sent successfully, so it stays null until then and onDestroy
     * checks for that.
     */
    private TimeCount timeCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_settingpaypasswordandpay);
        // Adds the activity to the shared list that toPayFailed later prunes with
        // ActivityList.removeAllOutThis.
        ActivityList.activityList.add(this);
        payPresenter = new PayPresenter(this);
        commonPre = new CommonPre(this);
        setFinishOnTouchOutside(false);
        getIntents();
        // Must run before setListener and dealWithPayViewDisplay, which use the buttons and
        // password fields found here.
        findView();
        setListener();
        dealWithPayViewDisplay();
    }

    private void getIntents() {
        Intent intenet = this.getIntent();
        if (intenet != null) {
            phoneNum = intenet.getStringExtra("MBL_NO");
            // The extra must name a SendCodeType constant; valueOf throws IllegalArgumentException
            // for any other string.
            useType = SendCodeType.valueOf(getIntent().getStringExtra("sendCodeType"));
            orderNO = intenet.getStringExtra("ORDNO");
            SALE_ORDER_ID = intenet.getStringExtra("SALE_ORDER_ID");
            cardId = intenet.getStringExtra("CARDID");
            bankLevel = intenet.getStringExtra("BNKNO");
            creditType = intenet.getStringExtra("CRDTYP");
            bankNum = intenet.getStringExtra("BNKCRDNO");
            accountNum = intenet.getStringExtra("CRDHOLDERNM");
            idCard = intenet.getStringExtra("ID_NO");
            cVN = intenet.getStringExtra("CVN2");
            valueDate = intenet.getStringExtra("CRDEXPDT");
            smsToken = intenet.getStringExtra("SMSTOKEN");
            ORDNO = intenet.getStringExtra("ORDNO");
            PAY_MARK = intenet.getStringExtra("PAY_MARK");
            TXNID = intenet.getStringExtra("TXNID");
            CARDID = intenet.getStringExtra("CARDID");
            payType = intenet.getStringExtra("FROM");
            Bundle bundle = getIntent().getExtras();
            // Read from the extras Bundle rather than the Intent; SALE_PAY_ID and TXNTYPE are only
            // used to open the bill details after an unclear payment.
            SALE_PAY_ID=bundle.getString("SALE_PAY_ID");
            TXNTYPE =bundle.getString("TXNTYPE");
        }
    }


    private void findView() {
        edt_smsCode = findViewById(R.id.edt_smsCode);
        btn_sendCode = findViewById(R.id.btn_settingpaypwdandpay_sendcode);
        cet_payPwd2 = (CEditTextView) findViewById(R.id.cet_paypwd2);
        // Both password views start with a 6-character limit; showAndGoneViews later resets the
        // limit to match the selected mode.
        InitCEditTextView.initCEdit(cet_payPwd2, "PwdAndPay2", (short) 6);
        cet_payPwd1 = (CEditTextView) findViewById(R.id.cet_paypwd1);
        InitCEditTextView.initCEdit(cet_payPwd1, "PwdAndPay1", (short) 6);
        btn_submit = findViewById(R.id.btn_submit);
    }

    private void setListener() {
        btn_sendCode.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_settingpaypwdandpay_sendcode:
                // An empty or null payType sends the plain request with false as its last
                // argument; any other value uses the shop request, which takes no such flag.
                if (!TextUtils.isEmpty(payType)) {   //判断是店铺还是云豆
                    commonPre.shopSendCode(phoneNum, useType, orderNO, cardId, bankLevel, creditType, bankNum, accountNum, idCard, cVN, valueDate, smsToken);
                } else {
                    commonPre.sendCode(phoneNum, useType, orderNO, cardId, bankLevel, creditType, bankNum, accountNum, idCard, cVN, valueDate, smsToken,false);
                }
                sensorsDataManual.GetCode("msg","PaySetPwd");   //神策埋点
                break;
            case R.id.btn_submit:
                // Checks run in order: SMS code, length per password type, then whether both
                // entries match. Each failing check shows a toast and breaks out of the switch, so
                // the click is still tracked below.
                String sms = edt_smsCode.getText().toString().trim();
                if (TextUtils.equals(sms, "")) {
                    this.alertToast("短信校验码不能为空");
                    break;
                } else {
                    smsCode = sms;
                }
                // With neither radio button checked the type is "-1", so both length checks are
                // skipped and only the equality check applies.
                if ("1".equals(getCurrentPwdType())) {
                    if (cet_payPwd1.length() != 6) {
                        this.alertToast("支付密码只能为6位数字");
                        break;
                    }
                    if (cet_payPwd2.length() != 6) {
                        this.alertToast("支付密码只能为6位数字");
                        break;
                    }
                } else if ("2".equals(getCurrentPwdType())) {
                    // Mixed mode accepts 8 to 12 characters; the field itself only caps the length
                    // at 12, so the minimum is enforced here.
                    if (cet_payPwd1.length() < 8 || cet_payPwd1.length() > 12) {
                        this.alertToast(R.string.payment_password_describe);
                        break;
                    }
                    if (cet_payPwd2.length() < 8 || cet_payPwd2.length() > 12) {
                        this.alertToast(R.string.payment_password_describe);
                        break;
                    }
                }
                if (!cet_payPwd1.getMeasureValue().equals(cet_payPwd2.getMeasureValue())) {
                    this.alertToast("支付密码两次输入不一致");
                    break;
                }

                // Only the first field is encrypted, since the check above has proved both are
                // equal. If encryptResult reports false, nothing is submitted and no message is
                // shown.
                new EncryptViewPWD(this) {
                    @Override
                    public void encryptResult(Boolean bool, String pin, String des) {
                        if (bool) {
                            onSure(ORDNO, pin, smsCode, CARDID, TXNID);
                        }
                    }
                }.startEncrypt(cet_payPwd1);


                break;
            case R.id.btn_cancel:
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The parameters shadow the fields of the same name. In shop mode CARDID "0" pays by account
     * and any other value pays by quick pay. Otherwise "0", "1", "2" and "3" each pick their own
     * presenter call, and anything else, for example a real card id, falls through to payByQuick
     * with the card and TXNID.
     */
    public void onSure(String ORDNO, String PASSWD, String VCDCD, String CARDID, String TXNID) {
        if (!TextUtils.isEmpty(payType)) {  //判断是店铺还是云豆
            if ("0".equals(CARDID)) {
                payPresenter.shopPayByAccount(ORDNO, PASSWD, VCDCD, getCurrentPwdType());
            } else {
                payPresenter.shopPayByQuick(ORDNO, PASSWD, VCDCD, CARDID, TXNID);

            }

        } else {
            if ("0".equals(CARDID)) {
                payPresenter.payByAccount(ORDNO, PASSWD, VCDCD, getCurrentPwdType());
            } else if ("1".equals(CARDID)) {
                payPresenter.payByTreasure(ORDNO, PASSWD, VCDCD, getCurrentPwdType());
            } else if ("2".equals(CARDID)) {
                payPresenter.huoQiBaoPay(ORDNO, PASSWD, VCDCD, getCurrentPwdType());
            }else if ("3".equals(CARDID)) {
                payPresenter.treasureThirdPay(ORDNO, PASSWD, VCDCD, getCurrentPwdType());
            } else {
                payPresenter.payByQuick(ORDNO, PASSWD, VCDCD, CARDID, TXNID);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching the send button after the screen is
        // gone.
        if (timeCount != null) {
            timeCount.cancel();
        }
        this.cancelLoadingDialog();
        // Clears the entered passwords before releasing each secure input view.
        cet_payPwd1.clear();
        cet_payPwd1.onDestroy();
        cet_payPwd2.clear();
        cet_payPwd2.onDestroy();
    }

    @Override
    public void sendCodeNext(SendCodeResponse response) {
        // The countdown starts only when success accepts the response. With 60000 ms and a 1000 ms
        // interval the button stays disabled for about a minute.
        if (success(response)) {
            timeCount = new TimeCount(60000, 1000);
            timeCount.start();
            showSystemToast(getString(R.string.send_sms_success));
        }
    }

    @Override
    public void sendCodeError(ExceptionHandle.ResponeThrowable throwable) {
        alertToast("短信校验码发送失败，请重试");
    }

    @Override
    public void accountPayNext(PayResponse response) {
        if (success(response)) {
            // PaySuccess also saves PAY_PWD_LV, so the stored value is the same "1", "2" or "-1"
            // either way.
            SharePreStore.save(context, "PAY_PWD_LV", getCurrentPwdType());
            paySuccess(response);
        }
    }


    @Override
    public void accountPayError(ExceptionHandle.ResponeThrowable throwable) {
        toPayFailed();
    }

    @Override
    public void quickPayNext(PayResponse response) {
        if (success(response)) {
            paySuccess(response);
        }
    }

    @Override
    public void quickPayError(ExceptionHandle.ResponeThrowable throwable) {
        toPayFailed();
    }

    /**
     * Returns the response data and ORDNO to the calling activity under the result code
     * PAYMENT_RESULT, saves the password type under "PAY_PWD_LV", then closes this screen.
     */
    private void paySuccess(PayResponse response) {
        Intent intent = new Intent();
        intent.putExtra("PayResult", response.getData());
        intent.putExtra("ORDNO", ORDNO);
        setResult(ResultCodeManage.PAYMENT_RESULT, intent);
        SharePreStore.save(context, "PAY_PWD_LV", getCurrentPwdType());
        finish();
    }

    @Override
    public void treasurePayNext(PayResponse response) {
        if (success(response)) {
            SharePreStore.save(context, "PAY_PWD_LV", getCurrentPwdType());
            paySuccess(response);
        }
    }

    @Override
    public void treasurePayError(ExceptionHandle.ResponeThrowable throwable) {
        toPayFailed();
    }


    @Override
    public void payHuoQiBaoSuccess(PayResponse res) {
        if (success(res)) {
            SharePreStore.save(context, "PAY_PWD_LV", (getCurrentPwdType()));
            paySuccess(res);
        }
    }

    @Override
    public void payHuoQiBaoFailed(String message) {
        // Shows the server message first, then the same unclear-result dialog as the other failure
        // callbacks.
        this.alertToast(message);
        toPayFailed();
    }

    private void dealWithPayViewDisplay() {
        radioGp = findViewById(R.id.mode_radio);
        simple = findViewById(R.id.simple_btn);
        mix = findViewById(R.id.mix_btn);
        // Each switch between modes calls showAndGoneViews, which empties both password fields so
        // text typed under one rule cannot be submitted under the other.
        radioGp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showAndGoneViews(checkedId);
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);     //神策
            }
        });
        // The direct call below applies the 6-digit setup even when setChecked fires no change
        // event, for example if the button is already checked.
        simple.setChecked(true);
        showAndGoneViews(simple.getId());
    }

    private void showAndGoneViews(int id) {
        cet_payPwd1.clear();
        cet_payPwd2.clear();
        // Ids that match neither button leave the hints and limits unchanged, though the fields
        // are still cleared.
        if (id == simple.getId()) {
            cet_payPwd1.setHint("请输入6位数字");
            cet_payPwd2.setHint("确认支付密码");
            cet_payPwd1.setMaxLength((short) 6);
            cet_payPwd2.setMaxLength((short) 6);
        } else if (id == mix.getId()) {
            cet_payPwd1.setHint("8-12位数字和字母组合");
            cet_payPwd2.setHint("确认支付密码");
            cet_payPwd1.setMaxLength((short) 12);
            cet_payPwd2.setMaxLength((short) 12);
        }
    }

    public String getCurrentPwdType() {
        // Maps the checked button to the code sent to the server and stored locally: simple gives
        // "1", mix gives "2", and no selection gives "-1".
        return radioGp.getCheckedRadioButtonId() == simple.getId() ? "1" : radioGp.getCheckedRadioButtonId() == mix.getId() ? "2" : "-1";
    }

    private void toPayFailed() {

        // Treats every pay failure as an unknown outcome and asks the user to check the order
        // state instead of reporting a hard failure.
        showCustomDialog(PaySetPwdActivity.this, "支付结果未明，请查看订单状态确认支付结果", "查看订单", "", "", new PrompfDialog.UpdateOnclickListener() {
            @Override
            public void BtnYesOnClickListener(View view) {
                // Without SALE_PAY_ID there is no bill to open, so the user only gets a toast
                // telling them where to look.
                if (TextUtils.isEmpty(SALE_PAY_ID)) {
                    alertToast("支付结果未明，请通过 首页--我的--交易记录 进行查询");
                } else {
                    ActivityList.removeAllOutThis(Main2Activity.class);
                    Intent intent = new Intent(PaySetPwdActivity.this, DetailsAllBillingActivity.class);
                    Bundle bundle = new Bundle();
                    // The details screen receives SALE_PAY_ID under the key "ORDNO", wrapped in a
                    // Bundle stored under the extra "bundle".
                    bundle.putString("ORDNO", SALE_PAY_ID);
                    bundle.putString("TXNTYPE", TXNTYPE);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }
            }

            @Override
            public void BtnCancleOnClickListener(View view) {
            }

            @Override
            public void dismiss() {

            }
        });
    }


    /**
     * 倒计时
     */
    public class TimeCount extends CountDownTimer {
        /**
         * @param millisInFuture    表示以 毫秒 为单位倒计时的总数,例如 millisInFuture = 1000 表示 1秒.
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick 方法,例如: countDownInterval = 1000 ;表示每1秒调用一次 onTick
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长, 和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the label and makes the button clickable again so another code can be
            // requested.
            btn_sendCode.setText("发送校验码");
            btn_sendCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Disabled again on every tick. Integer division truncates, so 59999 ms left shows 59
            // and 999 ms left shows 0.
            btn_sendCode.setClickable(false);
            btn_sendCode.setText((millisUntilFinished / 1000) + "秒重新发送");
        }
    }

}
