/*
 * Screen that binds a bank card for quick payment. On start it asks the presenter for the card on
 * file (type "JFY"), then fills and locks the name, ID and card-number fields. The user then
 * requests an SMS code and submits the binding. The bank code and encoded card number from
 * onCardSuccess are kept in fields and reused by both sendCode and saveCard, so those requests
 * need that callback to have succeeded first. A config switch sends the submission either to an
 * older Retrofit endpoint or to NetworkData.bindQuickCard, and a successful bind sets a result
 * code and closes the screen.
 */
package cn.com.zalnevex.pay.business.jfybindcard;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.AllProtocolActivity;
import cn.com.zalnevex.pay.activity.AllProtocolConstant;
import cn.com.zalnevex.pay.activity.treasure.biz.TreasureBiz;
import cn.com.zalnevex.pay.activity.treasure.response.SendPhoneCodeResponse;
import cn.com.zalnevex.pay.activity.wealth.biz.IWeathBiz;
import cn.com.zalnevex.pay.activity.wealth.response.Identityverapply;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.bankcard.bean.BindQuickCardModel;
import cn.com.zalnevex.pay.business.jfybindcard.model.OnCardResponse;
import cn.com.zalnevex.pay.business.jfybindcard.presenter.ConstraintBindCardPre;
import cn.com.zalnevex.pay.business.jfybindcard.view.IConstraintBindView;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.AsynImageLoader;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.ClearEditTextInput;
import cn.com.zalnevex.pay.utils.ResultCodeManage;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;
import cn.com.zalnevex.pay.utils.sensorsDataManual;

import com.zalnevex.core.utils.config.SysConfigPreference;
import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定银行卡
 */
public class ConstraintBindCardActivity extends BaseActivity implements View.OnClickListener, IConstraintBindView {
    private TextView tv_tt;
    private EditText accountName, accountNo, personCardNo, accountPhone;
    private ImageView img_bank_logo;
    private ImageView img_cardname_warning;
    private ImageView iv_clear_input_accountPhone;
    private Button btn_submit;
    private String personCardNo_text;
    private TextView tv_bank_name;
    private TextView yanzhengButton;
    private EditText yanzhengCode;
    private CheckBox cbox_quickpay_xieyi;
    /**
     * One-minute countdown, ticking once a second, that locks the code button after a code is
     * sent. It is created in initData and cancelled in onDestroy.
     */
    private TimeCount time;
    private TextView xieyi;
    private String mSessionId;
    /**
     * Usage type sent with the code request. It starts as "8" and is reset on every sendCode from
     * the agreement checkbox: "8" when checked, "4" otherwise.
     */
    private String mUsetype = "8";
    private RelativeLayout rl_back;
    private ConstraintBindCardPre pre;

    /**
     * Encoded card number and bank code, both filled only by onCardSuccess. They stay null until
     * that callback succeeds, and both sendCode and saveCard read them.
     */
    private String BANK_ACC_ENC;
    private String BANK_CODE;
    /**
     * Card type passed to the presenter's onCard lookup in setView.
     */
    private String TYPE = "JFY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen in the shared ActivityList.activityList.
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_constraint_bind_card);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The order matters. initData creates the presenter and the timer, and initView finds the
        // views; only after both can setListener and setView use them. setView then starts the
        // card lookup.
        initData();
        initView();
        setListener();
        setView();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so that onTick and onFinish no longer update the code button after
        // the screen is gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    private void initData() {
        // Session id read from "tempSessionId". saveCard sends this cached copy in the body, while
        // sendCode and the new bind path read the store again.
        mSessionId = SharePreStore.get(context, "tempSessionId");
        // A total of 60000 ms in 1000 ms steps gives one tick per second for one minute.
        time = new TimeCount(60000, 1000);
        Map<String, Object> map = new HashMap<>();
        map.put("SESSIONID", mSessionId);
        pre = new ConstraintBindCardPre(this);
    }

    private void initView() {
        tv_tt = findViewById(R.id.tv_tt);
        img_bank_logo = findViewById(R.id.img_bank_logo);
        tv_bank_name = findViewById(R.id.tv_bank_name);
        btn_submit = findViewById(R.id.btn_submit);
        yanzhengButton = findViewById(R.id.yanzhengButton);
        cbox_quickpay_xieyi = findViewById(R.id.cbox_quickpay_xieyi);
        accountName = findViewById(R.id.accountName);
        accountNo = findViewById(R.id.accountNo);
        personCardNo = findViewById(R.id.personCardNo);
        accountPhone = findViewById(R.id.accountPhone);
        yanzhengCode = findViewById(R.id.yanzhengCode);
        xieyi = findViewById(R.id.tv_quickpay_xieyi);
        img_cardname_warning = findViewById(R.id.img_cardname_warning);
        rl_back = findViewById(R.id.rl_back);
        iv_clear_input_accountPhone = findViewById(R.id.iv_clear_input_accountPhone);
    }

    private void setListener() {
        // The agreement box starts checked, so by default codes are requested with usage type "8"
        // and saveCard's agreement check passes.
        cbox_quickpay_xieyi.setChecked(true);
        cbox_quickpay_xieyi.setClickable(true);
        btn_submit.setOnClickListener(this);
        yanzhengButton.setOnClickListener(this);
        img_cardname_warning.setOnClickListener(this);
        xieyi.setOnClickListener(this);
        rl_back.setOnClickListener(this);
    }

    private void setView() {
        // Requests the card already on file. The result arrives in onCardSuccess, which fills and
        // locks the form.
        pre.onCard(TYPE);
        tv_tt.setText("添加银行卡");
        xieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        ifButtonCanClick(true);
        //输入手机号后可清空
        ClearEditTextInput.clearEditTextInput(accountPhone, iv_clear_input_accountPhone, "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // A failed check returns early and so skips the tracking call at the end of the
                // method, which is why the click is tracked here instead.
                if (!judge()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                saveCard();
                break;
            case R.id.img_cardname_warning:
                // Information dialog only. All three callbacks are empty, so closing it has no
                // other effect.
                showCustomDialog(this, "为保证账号资金安全,只能绑定认证用户\n本人的银行卡", "知道了", "", "持卡人说明", new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnCancleOnClickListener(View view) {

                    }

                    @Override
                    public void BtnYesOnClickListener(View view) {

                    }

                    @Override
                    public void dismiss() {

                    }
                });
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_quickpay_xieyi:
                AllProtocolActivity.launch(context,
                        "快捷支付服务协议",
                        AllProtocolConstant.SKIP_URL_QUICK_PAYMENT,
                        "");
                break;
            case R.id.yanzhengButton:
                // As with submit, the click is tracked before the early return.
                if (!judge()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                sendCode();
                // Reports the code request to analytics once sendCode has run, whether or not the
                // phone number was accepted.
                sensorsDataManual.GetCode("msg", "ConstraintBindCard");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Checks only that name, card number, ID number and phone are non-empty, in that order, and
     * shows the toast for the first one missing. Spaces are stripped from the card number, and a
     * lowercase x in the ID becomes X, so "12345x" is kept in personCardNo_text as "12345X".
     */
    boolean judge() {
        String accountName_text = accountName.getText().toString();
        String accountNo_text = accountNo.getText().toString().replace(" ", "");
        personCardNo_text = personCardNo.getText().toString().replace("x", "X");
        String accountPhone_text = accountPhone.getText().toString();
        if (StringUtils.isEmpty(accountName_text)) {
            alertToast("请填写持卡人！");
            return false;
        } else if (StringUtils.isEmpty(accountNo_text)) {
            alertToast("请填写银行卡号");
            return false;
        } else if (StringUtils.isEmpty(personCardNo_text)) {
            alertToast("请填写身份证号");
            return false;
        } else if (StringUtils.isEmpty(accountPhone_text)) {
            alertToast("请填写银行预留手机号");
            return false;
        }
        return true;
    }

    /**
     * 发送校验码
     */
    private void sendCode() {
        String accountPhone_text = accountPhone.getText().toString();
        String accountName_text = accountName.getText().toString();
        String accountNo_text = accountNo.getText().toString().replace(" ", "");
        String personCardNo_text = personCardNo.getText().toString().replace("x", "X");
        // A request is sent only for a number that StringUtils.isMobileNO accepts. Otherwise a
        // toast is shown and nothing is sent.
        if (StringUtils.isMobileNO(accountPhone_text)) {
            //若选中快捷协议，传8调佣快捷支付服务协议
            //若未选中快捷协议，传4调佣是被协议
            if (cbox_quickpay_xieyi.isChecked()) {
                mUsetype = "8";
            } else {
                mUsetype = "4";
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("MBL_NO", AtbashAndBas64cryptor.encryptor(accountPhone_text));
            //绑卡 签约
            map.put("USETYP", mUsetype);
            map.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
            map.put("CARDID", "");
            //银行代码
            map.put("BNKNO", BANK_CODE);
            map.put("CRDTYP", "130001");
            // The two usage types send different encodings. With "8", the card number goes through
            // AtbashAndBas64cryptor.decrypt and the name and ID through encryptor. With "4", the
            // stored card value, the name and the ID are sent as they are.
            if ("8".equals(mUsetype)) {
                map.put("BNKCRDNO", AtbashAndBas64cryptor.decrypt(BANK_ACC_ENC));
                map.put("CRDHOLDERNM", AtbashAndBas64cryptor.encryptor(accountName_text));
                map.put("ID_NO", AtbashAndBas64cryptor.encryptor(personCardNo_text));
            } else {
                map.put("BNKCRDNO", BANK_ACC_ENC);
                map.put("CRDHOLDERNM", accountName_text);
                map.put("ID_NO", personCardNo_text);
            }
            ApiRequest apiRequest = new ApiRequest(map, this);
            TreasureBiz biz = RetrofitClient.getInstance(this).create(TreasureBiz.class);
            // Posts the request JSON to the bills host. The loading dialog is shown in onStart and
            // hidden on next, complete or error.
            RetrofitClient.execute(biz.sendphonecodeResponse(Config.CONFIG_PAY_BILLS + "rest/phonecodemob/sendphonecode", GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse<SendPhoneCodeResponse>>(this) {
                @Override
                public void onNext(ApiResponse<SendPhoneCodeResponse> response) {
                    super.onNext(response);
                    cancelLoadingDialog();
                    // Only a successful response starts the one-minute countdown and locks the
                    // code button. On failure the button stays usable for a retry.
                    if (ConstraintBindCardActivity.this.success(response)) {
                        time.start();
                        alertToast("校验码已发送，请在1分钟内输入");
                        yanzhengButton.setClickable(false);
                    }
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    cancelLoadingDialog();
                }

                @Override
                public void onStart() {
                    super.onStart();
                    showLoadingDialog();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    cancelLoadingDialog();
                }
            });
        } else {
            alertToast("请输入正确手机号");
            cancelLoadingDialog();
        }

    }

    /**
     * 绑定银行卡
     */
    private void saveCard() {
        String accountName_text = accountName.getText().toString();
        String accountNo_text = accountNo.getText().toString().replace(" ", "");
        String personCardNo_text = personCardNo.getText().toString().replace("x", "X");
        String accountPhone_text = accountPhone.getText().toString();
        String yanzhengCode_text = yanzhengCode.getText().toString();
        // Validation order: the SMS code must be present, then the agreement must be checked. Each
        // failure shows a toast and sends nothing.
        if (StringUtils.isEmpty(yanzhengCode_text)) {
            alertToast("请填写校验码！");
            return;
        }
        if (!cbox_quickpay_xieyi.isChecked()) {
            alertToast("请同意支付服务协议！");
            return;
        }
        // Map for the older endpoint. The phone, name and ID go through encryptor, and the card
        // number goes through decrypt.
        HashMap<String, String> map = new HashMap<>();
        map.put("BNKNO", BANK_CODE);
        map.put("BNKCRDNO", AtbashAndBas64cryptor.decrypt(BANK_ACC_ENC));
        map.put("BNKPHONE", AtbashAndBas64cryptor.encryptor(accountPhone_text));
        map.put("SMSCD", yanzhengCode_text);
        map.put("CRDHOLDERNM", AtbashAndBas64cryptor.encryptor(accountName_text));
        map.put("ID_NO", AtbashAndBas64cryptor.encryptor(personCardNo_text));
        map.put("SESSIONID", mSessionId);
        map.put("CRDTYP", "130001");
        map.put("OPEN_ACC_FLAG", "");
        // The province code is added only when a non-empty value is stored under
        // "Province_CodeNum".
        if (!TextUtils.isEmpty(SharePreStore.get(getApplicationContext(), "Province_CodeNum"))) {
            map.put("PROVICE_CODE", SharePreStore.get(getApplicationContext(), "Province_CodeNum"));
        }

        // The config switch selects the older Retrofit path, which takes the map built above. The
        // new path below builds its own parameters instead.
        if (SysConfigPreference.isOldBindCardSwitch()) {
            bindQuickCardOld(map);
            return;
        }

        // The new path sends the raw field values and the stored card value without conversion. It
        // puts the session id in a header as well as in the body.
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        param.addBody("BNKNO", BANK_CODE);
        param.addBody("BNKCRDNO", BANK_ACC_ENC);
        param.addBody("BNKPHONE", accountPhone_text);
        param.addBody("SMSCD", yanzhengCode_text);
        param.addBody("CRDHOLDERNM", accountName_text);
        param.addBody("ID_NO", personCardNo_text);
        param.addBody("SESSIONID", mSessionId);
        param.addBody("CRDTYP", "130001");
        param.addBody("OPEN_ACC_FLAG", "");
        if (!TextUtils.isEmpty(SharePreStore.get(getApplicationContext(), "Province_CodeNum"))) {
            param.addBody("PROVICE_CODE", SharePreStore.get(getApplicationContext(), "Province_CodeNum"));
        }

        bindQuickCardNew(param);
    }

    /**
     * 绑定快捷支付卡
     * @param param 参数
     */
    private void bindQuickCardNew(ApiRequestParam param) {
        // The loading dialog is shown on subscribe and hidden on complete or error. Errors are
        // wrapped by HttpCompatibleInterfaceTools and passed through the same success check as a
        // normal response.
        NetworkData.bindQuickCard(param, new Observer<Identityverapply>() {
            @Override
            public void onSubscribe(Disposable d) {
                showLoadingDialog();
            }

            @Override
            public void onNext(Identityverapply identityverapply) {
                // On success, the result code tells the caller the card was bound, and then this
                // screen closes.
                if (success(HttpCompatibleInterfaceTools.wrapCorrectResponse(identityverapply))) {
                    alertToast("绑定成功！");
                    setResult(ResultCodeManage.CONSTRAINT_BIND_CARD_RESULT);
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {
                cancelLoadingDialog();
            }
        });
    }

    /**
     * 快捷支付绑卡接口
     */
    private void bindQuickCardOld(Map<String, String> map) {
        IWeathBiz biz = RetrofitClient.getInstance(this).create(IWeathBiz.class);
        // The request is sent only from sdkInitSuccess, using the tempApiRequest that callback
        // supplies rather than apiRequest itself. If the callback never fires, nothing is posted.
        ApiRequest apiRequest = new ApiRequest(map, this, true, new ApiRequest.AddDXSdkListener() {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest tempApiRequest) {
                RetrofitClient.execute(biz.bindquickcard(Config.url + "rest/cardlistmob/bindquickcard",  GsonUtils.toJson(tempApiRequest)), new BaseSubscriber<ApiResponse<BindQuickCardModel>>(ConstraintBindCardActivity.this) {
                    @Override
                    public void onNext(ApiResponse<BindQuickCardModel> response) {
                        super.onNext(response);
                        if (ConstraintBindCardActivity.this.success(response)) {
                            alertToast("绑定成功！");
                            setResult(ResultCodeManage.CONSTRAINT_BIND_CARD_RESULT);
                            finish();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        cancelLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        cancelLoadingDialog();
                    }
                });
            }
        });
    }

    @Override
    public void onCardSuccess(OnCardResponse data) {
        // Fills the form from the lookup and disables the name, ID and card-number fields so they
        // cannot be edited. BANK_CODE also selects the bank logo, with R.drawable.bank2_ic passed
        // as the default image.
        if (success(data)) {
            String ID_NO = data.getData().getID_NO();
            BANK_CODE = data.getData().getBANK_CODE();
            String BANK_ACC = data.getData().getBANK_ACC();
            String BANK_ACC_NAME = data.getData().getBANK_ACC_NAME();
            String USER_NAME = data.getData().getUSER_NAME();
            // accountNo displays BANK_ACC, but both requests send this encoded value.
            BANK_ACC_ENC = data.getData().getBANK_ACC_ENC();
            accountName.setText(USER_NAME);
            personCardNo.setText(ID_NO);
            accountNo.setText(BANK_ACC);
            tv_bank_name.setText(BANK_ACC_NAME);
            accountName.setEnabled(false);
            personCardNo.setEnabled(false);
            accountNo.setEnabled(false);
            AsynImageLoader.getInstance().showBankImageAsyn(img_bank_logo, BANK_CODE, R.drawable.bank2_ic);
        }
    }

    // 设定button是否可以被点击
    public void ifButtonCanClick(boolean flag) {
        // Switches submit between its active look and the grey not-clickable colours, and sets its
        // clickability to match.
        if (flag) {
            btn_submit.setBackground(getResources().getDrawable(R.drawable.bg_add_card_button));
            btn_submit.setTextColor(getResources().getColor(R.color.color_white));
            btn_submit.setClickable(true);
        } else {
            btn_submit.setBackgroundColor(getResources().getColor(R.color.btn_not_click));
            btn_submit.setTextColor(getResources().getColor(R.color.btn_not_click_text_color));
            btn_submit.setClickable(false);
        }
    }

    /**
     * Countdown that drives the code button. onTick locks the button again each second, and
     * onFinish restores the label and makes it clickable.
     */
    class TimeCount extends CountDownTimer {       //时间计数器
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {                        //计时完毕时触发
            yanzhengButton.setClickable(true);
            yanzhengButton.setText("获取校验码");
        }

        @Override
        public void onTick(long millisUntilFinished) {  //计时过程显示
            yanzhengButton.setClickable(false);
            // Integer division drops the fraction, so 45300 ms remaining shows "45秒".
            yanzhengButton.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
