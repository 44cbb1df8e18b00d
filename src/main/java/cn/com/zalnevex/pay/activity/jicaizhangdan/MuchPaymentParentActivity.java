/*
 * Shows a payment confirmation screen for an amount passed in `paras`, then gathers a payment
 * password and, depending on `PAY_MARK`, an SMS code, before handing off to a subclass's `onSure`.
 * The layout is built in `onCreate` (`initData`, then `iniView`, then `setView`). `onResume`
 * re-applies `setView` and then `loadViewByType`, which picks the classic or new-style password
 * box from the stored `PAY_PWD_LV`. Submitting encrypts the password through `EncryptViewPWD` and
 * sets `mPaypwd`/`smsCode` just before `onSure`. `sendCode` posts an SMS request and, on success,
 * starts a 60-second `TimeCount` that locks the send button.
 */
package cn.com.zalnevex.pay.activity.jicaizhangdan;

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
import cn.com.zalnevex.pay.activity.jicaizhangdan.bean.SendPhoneCodeBean;
import cn.com.zalnevex.pay.activity.jicaizhangdan.biz.IJiCaiZhangDanBiz;
import cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd.RevisePayPWDQuickCardActivity;
import cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd.RevisePayPWDWithRealNameActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.bankcard.InputBankCardNumberActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.keyboard.EncryptViewPWD;
import cn.com.zalnevex.pay.keyboard.InitCEditTextView;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.PropertiesUtil;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses implement only `onSure`; by the time it runs, `mPaypwd` holds the encrypted password
 * (or "" when `PAY_MARK` is "0") and `smsCode` holds the entered or blanked code.
 */
public abstract class MuchPaymentParentActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Created in the constructor, so it is ready before `onCreate` and before any click can call
     * `sendCodeFun`.
     */
    private IJiCaiZhangDanBiz iJiCaiZhangDanBiz;

    private CEditTextView cedt_paypwd;
    /**
     * Public so subclasses can reach the same countdown; it is only started after a successful SMS
     * send.
     */
    public TimeCount time;
    private Button btn_sendCode;

    /**
     * Filled from `paras` in `initData`; if the key is absent the value stays null and is still
     * passed to `MoneyUtil.getBalanceDisplay`.
     */
    public String MONEY;

    /**
     * `USETYP` comes from the `MSMUSETYP` extra and is sent as-is in the SMS request map.
     */
    public String USETYP;
    public String smsCode;
    public String mPaypwd;

    private EditText et_smsCode;

    /**
     * Only assigned in the high-security branch of `loadViewByType`; it stays null otherwise.
     */
    private CPayEditTextView pwdEditTextNewStyle;

    public MuchPaymentParentActivity() {
        iJiCaiZhangDanBiz = RetrofitClient.getInstance(this).create(IJiCaiZhangDanBiz.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_payforele_pay);
        ActivityList.activityList.add(this);


        // `initData` must run before `setView`, because `setView` formats `MONEY`, which
        // `initData` reads from `paras`.
        initData();
        iniView();
        setView();
    }

    private void initData() {
        // 60000 ms total with 1000 ms ticks, so the send button shows roughly 59 down to 0 seconds
        // before re-enabling.
        time = new TimeCount(60000, 1000);

        if (paras.containsKey("MSMUSETYP"))
            USETYP = paras.getString("MSMUSETYP");
        if (paras.containsKey("MONEY"))
            MONEY = paras.getString("MONEY");
    }

    private void iniView() {
        et_smsCode = findViewById(R.id.edt_smsCode);
        btn_sendCode = (Button) findViewById(R.id.btn_sendCode);
        findViewById(R.id.img_payforele_pay_fork).setOnClickListener(this);
        findViewById(R.id.btn_forget).setOnClickListener(this);
        btn_sendCode.setOnClickListener(this);


        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);

        cedt_paypwd = (CEditTextView) findViewById(R.id.cedt_paypwd);
        // Binds the classic secure input under the "PayForEle_pay" tag with a 6-character limit.
        InitCEditTextView.initCEdit(cedt_paypwd, "PayForEle_pay", (short) 6);


    }

    private void setView() {
        ((TextView) findViewById(R.id.tv_payforele_pay_money))
                .setText("￥ " + MoneyUtil.getBalanceDisplay(MONEY, 2));

        // A non-empty `PAY_MARK` shows both station views; "0" hides the password and SMS rows,
        // "1" hides only SMS, and any other non-empty value leaves both rows visible.
        if (!StringUtils.check(paras.getString("PAY_MARK")).equals("")) {
            findViewById(R.id.v_payforele_pay_station_1).setVisibility(View.VISIBLE);
            findViewById(R.id.v_payforele_pay_station_2).setVisibility(View.VISIBLE);

            if (paras.getString("PAY_MARK").equals("0")) { // 0:不显示密码与短信框
                findViewById(R.id.ly_pay_sms).setVisibility(View.GONE);
                findViewById(R.id.ly_pay_psw).setVisibility(View.GONE);
            } else if (paras.getString("PAY_MARK").equals("1")) { // 1:不显示短信框
                findViewById(R.id.ly_pay_sms).setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_forget://忘记密码
                dealWithForgotPwdClick();
                break;
            case R.id.btn_sendCode:
                sendCode();
                break;

            case R.id.btn_submit:
                // `PAY_MARK` "0" submits at once with an empty password, skipping verification,
                // encryption and the SMS check.
                if ("0".equals(paras.getString("PAY_MARK"))) {
                    mPaypwd = "";
                    onSure();
                    break;
                }
                // A `verify()` result of -1 is handled as an empty field and the input is cleared.
                // Each early return calls the tracking helper itself, because returning skips the
                // call after the switch.
                if (cedt_paypwd.verify() == -1) {
                    cedt_paypwd.clear();
                    alertToast("密码不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Any other non-zero result is rejected with the password-format message, and the
                // input is kept.
                if (cedt_paypwd.verify() != 0) {
                    alertToast(R.string.payment_password_describe);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Only an empty `PAY_MARK` requires an SMS code. For "1" the code is blanked.
                // Other non-empty values leave `smsCode` as it was.
                if (StringUtils.check(paras.getString("PAY_MARK")).equals("")) {
                    smsCode = et_smsCode.getText().toString();
                    if (TextUtils.equals(smsCode, "")) {
                        alertToast("短信校验码不能为空");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                } else {
                    if (paras.getString("PAY_MARK").equals("0") || paras.getString("PAY_MARK").equals("1")) {
                        smsCode = "";
                    }
                }
                /** 加密密码控件 */
                EncryptViewPWD viewUtil = new EncryptViewPWD(this) {
                    @Override
                    public void encryptResult(Boolean success, String result,
                                              String error) {
                        if (success) {
                            mPaypwd = result;
                            onSure();
                        }
                    }
                };
                // Encryption reports back through `encryptResult`; `onSure` runs there only when
                // `success` is true, and a failed encryption ends silently with no message.
                viewUtil.startEncrypt(cedt_paypwd);
                break;
            case R.id.img_payforele_pay_fork:// 关闭按钮
                finish();
                break;
            default:
                break;
        }
        // Reached by every case that breaks, including the "0" fast path.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }


    /**
     * 发送短信验证码
     */
    public void sendCode() {
        // The progress dialog opened here is closed by `cancelLoadingDialog` in both `onNext` and
        // `onError` of `sendCodeFun`.
        showProgressDialog();
        Map<String, String> map = new HashMap<String, String>();
        // The phone field is filled from `mUserId` passed through `AtbashAndBas64cryptor`; the
        // session id is read from the `tempSessionId` preference.
        map.put("MBL_NO", AtbashAndBas64cryptor.encryptor(mUserId));
        map.put("USETYP", USETYP);
        map.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        sendCodeFun(map);
    }

    /**
     * 发送短信业务联通
     *
     * @param map
     */
    public void sendCodeFun(Map<String, String> map) {
        // The endpoint is the configured web base plus a fixed path; the map is wrapped in an
        // `ApiRequest` and sent as its JSON string.
        String uri = PropertiesUtil.getConfigProperties("CONFIG_URL_WEB_BASE") + "rest/phonecodemob/sendphonecode";
        ApiRequest apiRequest = new ApiRequest(map, this);
        RetrofitClient.execute(iJiCaiZhangDanBiz.sendPhoneCode(uri, GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse<SendPhoneCodeBean>>(this) {
            @Override
            public void onNext(ApiResponse<SendPhoneCodeBean> receiveBean) {
                super.onNext(receiveBean);
                cancelLoadingDialog();
                // On success, `TXN_ID` and `MBL_NO` from the response are stored in `paras` and
                // the countdown starts. If `success` is false, the timer does not start and the
                // button stays usable.
                if (success(receiveBean)) {
                    SendPhoneCodeBean data = receiveBean.getData();
                    paras.putString("TXN_ID", data.getTXNID());
                    paras.putString("MBL_NO", data.getMBL_NO());
                    time.start();
                    alertToast(R.string.send_sms_success);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors only dismiss the dialog here; the countdown is not started, so the user
                // can retry immediately.
                super.onError(e);
                cancelLoadingDialog();
            }

        });
    }

    /**
     * 提交按钮
     */
    abstract public void onSure();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further ticks from writing to the button. `PAY_MARK` in
        // `paras` is reset to "", and the classic field is cleared before its own `onDestroy`.
        time.cancel();
        paras.putString("PAY_MARK", "");
        cedt_paypwd.clear();
        cedt_paypwd.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Result codes 5001 and 5002 from launched screens are passed on to this screen's caller
        // and close it; 5002 also forwards the data `Intent`. Any other code is ignored.
        if (5001 == resultCode) {
            setResult(5001);
            finish();

        } else if (resultCode == 5002) {
            setResult(5002, data);
            finish();
        }

    }

    /**
     * Inner (non-static) timer that drives `btn_sendCode` directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            btn_sendCode.setText("获取校验码");
            btn_sendCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            btn_sendCode.setClickable(false);
            // Integer division floors the value, e.g. 45300 ms left shows "45".
            btn_sendCode.setText((millisUntilFinished / 1000) + "秒重新发送");
        }
    }

    private void loadViewByType() {
        // With `PAY_MARK` "0", the layout is left exactly as `setView` made it, with no password
        // box shown.
        if ("0".equals(paras.getString("PAY_MARK"))) {//不需要验证密码
            return;
        }
        // A level of "1" swaps in the new-style password box with its own cancel and forgot links,
        // and hides the classic rows. Any other value, including an empty one, restores the
        // classic layout.
        String mPayPwdLevel = SharePreStore.get(this, "PAY_PWD_LV");
        if ("1".equals(mPayPwdLevel)) {//安全级别较高
            findViewById(R.id.ly_pay_psw_new_style).setVisibility(View.VISIBLE);
            findViewById(R.id.cancle_btn).setVisibility(View.VISIBLE);
            findViewById(R.id.cancle_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            findViewById(R.id.line_top_money).setVisibility(View.GONE);
            findViewById(R.id.line_below_money).setVisibility(View.GONE);
            findViewById(R.id.confirm_cancel_layout).setVisibility(View.GONE);
            findViewById(R.id.ly_pay_psw).setVisibility(View.GONE);
            pwdEditTextNewStyle = (CPayEditTextView) findViewById(R.id.pwd_edt_new_style);

            CEditTextAttrSet cedtAttSet = new CEditTextAttrSet();
            cedtAttSet.softkbdType = 3;    //     数字键盘  type = 3
            // The keyboard-finish callback starts encryption of the new-style field and returns
            // true. Submission then continues inside `encryptResult`, not in `onClick`.
            pwdEditTextNewStyle.initialize(cedtAttSet,
                    new CKeyBoardFinishCallBack() {

                        @Override
                        public boolean onFinish() {
                            EncryptViewPWD viewUtil1 = new EncryptViewPWD(
                                    MuchPaymentParentActivity.this) {
                                @Override
                                public void encryptResult(Boolean success,
                                                          String result, String error) {

                                    if (success) {

                                        // Only an empty `PAY_MARK` requires the SMS code here;
                                        // non-empty values submit without reading `et_smsCode`.
                                        if (TextUtils.isEmpty(StringUtils.check(paras.getString("PAY_MARK")))) {
                                            smsCode = et_smsCode.getText().toString();
                                            // This SMS check sits inside the empty-PAY_MARK branch,
                                            // so an empty code blocks submission there.
                                            if (TextUtils.equals(smsCode, "")) {
                                                hideProgressDialog();
                                                alertToast("短信校验码不能为空");
                                                return;
                                            }
                                        }
                                        // After `onSure`, the classic password field and the SMS
                                        // input are cleared.
                                        mPaypwd = result;
                                        onSure();
                                        cedt_paypwd.clear();
                                        et_smsCode.setText("");
                                    }
                                }
                            };
                            viewUtil1.startEncrypt(pwdEditTextNewStyle);
                            return true;
                        }
                    }, R.drawable.pwd_edit_new_style_bg,   //Drawable,输入框背景
                    6,    //int,最多输入6位
                    getResources().getColor(R.color.black),   //int,输入框文字颜色,可以为0
                    10,   //int,输入框文字大小
                    0.6F,     //float, 点密码圆的半径，0到1之间,表示占输入框高度的比例
                    getResources().getColor(R.color.color999999));   //int,点密码圆的颜色值

            findViewById(R.id.forget_pwd_tv_new_style).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dealWithForgotPwdClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        } else {//普通级别
            findViewById(R.id.ly_pay_psw_new_style).setVisibility(View.GONE);
            findViewById(R.id.cancle_btn).setVisibility(View.GONE);
            findViewById(R.id.line_top_money).setVisibility(View.VISIBLE);
            findViewById(R.id.line_below_money).setVisibility(View.VISIBLE);
            findViewById(R.id.confirm_cancel_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.ly_pay_psw).setVisibility(View.VISIBLE);

        }
    }


    private void dealWithForgotPwdClick() {

        String RELFLG = SharePreStore
                .get(context, "RELFLG");
        // `RELFLG` "1" or "9" takes the not-yet-verified path. There, `CARD_NUM` "" or "0" opens
        // card binding with request 2017, otherwise the quick-card password reset opens. Every
        // other flag opens the real-name reset. Both resets use request code 999.
        if (RELFLG.equals("1") || RELFLG.equals("9")) {
//            未通过实名认证
            String bankCardStatus = SharePreStore.get(context, "CARD_NUM");
            if (("").equals(bankCardStatus) || bankCardStatus.equals("0")) {
//                无快捷卡
                Intent intent = new Intent(context,
                        InputBankCardNumberActivity.class);
                intent.putExtra("BUS_TYPE", "01");
                intent.putExtra("goal", "SM");
                intent.putExtra("AGREEMENT_SOURCE_TYPE", "01");
                startActivityForResult(intent, 2017);
            } else {
//                已有快捷卡
                invokeActivity(
                        RevisePayPWDQuickCardActivity.class, "",
                        paras, 999);
            }

        } else {
//            已通过实名认证
            invokeActivity(
                    RevisePayPWDWithRealNameActivity.class, "",
                    paras, 999);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, re-reading `PAY_MARK` and `PAY_PWD_LV`. Any exception from either
        // step is printed and swallowed, so the screen stays open with whatever layout was applied
        // before the failure.
        try {
            setView();
            loadViewByType();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
