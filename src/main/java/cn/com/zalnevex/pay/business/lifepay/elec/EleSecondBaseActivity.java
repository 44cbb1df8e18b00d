/*
 * Keeps the household as eleInfo and drives the page in a fixed order. findView binds the views
 * and getIntents reads the extras, and only when a household came in do initView, setView and
 * initListener run. The apply button asks the subclass's checkInput to set input_money, then
 * submitOrder sends the order through ElecPre, whose answer returns to the abstract successOrder.
 * After payment, onActivityResult sends the PayResult to a success, failure or processing page and
 * passes their results back to the caller.
 */
package cn.com.zalnevex.pay.business.lifepay.elec;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleSubmitOrderResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfo;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryEntranceResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.presentor.ElecPre;
import cn.com.zalnevex.pay.business.lifepay.elec.view.IEleCommon;
import cn.com.zalnevex.pay.business.lifepay.elec.view.IElecDetailView;
import cn.com.zalnevex.pay.business.payment.bean.PayResult;
import cn.com.zalnevex.pay.business.payment.bean.PayWayResponse;
import cn.com.zalnevex.pay.business.payment.bean.SignHQBResponse;
import cn.com.zalnevex.pay.business.redpackage.bean.QueryAssetInfo;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.RecommendActivityBean;
import cn.com.zalnevex.pay.business.redpackage.presentor.RedPackPre;
import cn.com.zalnevex.pay.business.redpackage.view.IQueryAssetInfoView;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.ResultCodeManage;
import cn.com.zalnevex.pay.utils.SharePreStore;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;

/**
 * Second page of the electricity bill payment (older province pages): shows the household read
 * on the first page, takes the amount, creates the order and hands it to the payment choice.
 * Subclasses (Beijing, Tianjin, Henan, Sichuan, non-smart meters) show their own rows, check the
 * amount and react to the order.
 */
public abstract class EleSecondBaseActivity extends BaseActivity implements View.OnClickListener, IElecDetailView, IQueryAssetInfoView, IEleCommon {

    /** Order source of the app (channel "1000000002"). */
    private static final String CHANNEL_SYS_NO = "1000000002";

    /** Set by startAc when the page is opened from the home page. */
    public static boolean ifHomepage = false;

    /**
     * Null on a scan entry until the subclass fills it. setView and submitOrder read it without a
     * null check, so they must not run before it is set.
     */
    protected EleUserInfo eleInfo;
    protected String province_code;
    protected String user_flag;
    /**
     * Holds the stored "tempUserId" preference, not the household's mobile; setView puts that
     * mobile into et_phone.
     */
    protected String phone;
    protected String powerUserType;
    protected String POWER_USER_ID;
    protected boolean isScan = false;
    /** True when only the current month of the bill is paid (Henan, H5 entry). */
    protected boolean isSendDate = false;

    /** Amounts in fen. */
    protected double input_money;
    protected double bujiao_money;
    protected double koujian_money;
    protected double rubiao_money;
    /** Amount to pay in fen, as sent to the payment choice. */
    protected String str_pay_money;
    protected String responseDeductionCouponString;
    protected String responseDeductionPointsString;
    /**
     * The latest coupon and asset answer. It is replaced only by a successful queryAssetInfo reply
     * and is null until then.
     */
    protected QueryAssetInfo queryAssetInfo;

    protected ElecPre elecPre;
    private RedPackPre redPackPre;

    protected TextView tv_title;
    protected TextView tv_powerunit;
    protected TextView tv_usernumber;
    protected TextView tv_username;
    protected TextView tv_useraddress;
    protected LinearLayout layout_lastbuytime;
    protected LinearLayout layout_lastbutbalance;
    protected LinearLayout layout_beijing;
    protected LinearLayout layout_beijing_p;
    protected TextView tv_lasttime;
    protected TextView tv_lasttimemoney;
    protected TextView tv_bujiao;
    protected TextView tv_koujian;
    protected TextView tv_bujiao_p;
    protected TextView tv_koujian_p;
    protected LinearLayout ll_yue;
    protected TextView tv_yue_balance;
    protected LinearLayout layout_yinjiao;
    protected TextView tv_yingjiao;
    protected TextView tv_weiyue;
    protected ImageView imv_yue_yinjiao;
    protected LinearLayout layout_yongdianliang;
    protected LinearLayout layout_yongdian_date;
    protected LinearLayout layout_hebei_prompt;
    protected TextView tv_hebei_prompt;
    protected LinearLayout pay_common;
    protected EditText et_money;
    protected ImageView imv_monkey_tip;
    protected LinearLayout ll_allow_yue;
    protected LinearLayout ll_phone;
    protected View view_phone;
    protected TextView tv_useless_phone;
    protected EditText et_phone;
    protected ImageView imv_phone_prompt;
    protected TextView tv_phone_tip;
    protected TextView tv_pay_money;
    protected TextView tv_apply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_ele_second);
        // paras is an inherited Bundle. It is created here when the base class left it null, so
        // later code can put into it without a check.
        if (paras == null) {
            paras = new Bundle();
        }
        elecPre = new ElecPre(this);
        redPackPre = new RedPackPre(this);
        // findView binds every view before setView writes into them. The back button is wired
        // here, so it works even on a scan entry that returns early.
        findView();
        getIntents();
        // A scan entry starts with an empty household; the subclass fills the page again when
        // the query answers.
        if (eleInfo == null) {
            return;
        }
        // initView decides which province rows show before setView fills the values. initListener
        // comes last, so the watcher and the apply button are attached only to a filled page.
        initView();
        setView();
        initListener();
    }

    /**
     * Reads the household, the user flag and the province from the launching intent.
     */
    protected void getIntents() {
        Intent intentget = getIntent();
        phone = SharePreStore.get(context, "tempUserId");
        eleInfo = (EleUserInfo) intentget.getSerializableExtra("eleInfo");
        user_flag = intentget.getStringExtra("user_flag");
        // The current static value is the default, so an intent without "if_homepage" keeps
        // whatever the last opened page set. The flag is shared by every instance.
        ifHomepage = intentget.getBooleanExtra("if_homepage", ifHomepage);
        if (eleInfo != null) {
            // Province, household id and user type are copied only when a household came in. On a
            // scan entry they stay null.
            province_code = eleInfo.PROVINCE_CODE;
            POWER_USER_ID = eleInfo.CUSTOME_ID;
            powerUserType = eleInfo.POWERUSERTYPE;
        }
    }

    private void findView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("电费缴纳");
        findViewById(R.id.img_back).setOnClickListener(this);
        tv_powerunit = (TextView) findViewById(R.id.tv_powerunit);
        tv_usernumber = (TextView) findViewById(R.id.tv_usernumber);
        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_useraddress = (TextView) findViewById(R.id.tv_useraddress);
        layout_lastbuytime = (LinearLayout) findViewById(R.id.layout_lastbuytime);
        layout_lastbutbalance = (LinearLayout) findViewById(R.id.layout_lastbutbalance);
        layout_beijing = (LinearLayout) findViewById(R.id.layout_beijing);
        layout_beijing_p = (LinearLayout) findViewById(R.id.layout_beijing_p);
        tv_lasttime = (TextView) findViewById(R.id.tv_lasttime);
        tv_lasttimemoney = (TextView) findViewById(R.id.tv_lasttimemoney);
        tv_bujiao = (TextView) findViewById(R.id.tv_bujiao);
        tv_koujian = (TextView) findViewById(R.id.tv_koujian);
        tv_bujiao_p = (TextView) findViewById(R.id.tv_bujiao_p);
        tv_koujian_p = (TextView) findViewById(R.id.tv_koujian_p);
        ll_yue = (LinearLayout) findViewById(R.id.ll_yue);
        tv_yue_balance = (TextView) findViewById(R.id.tv_yue_balance);
        layout_yinjiao = (LinearLayout) findViewById(R.id.layout_yinjiao);
        tv_yingjiao = (TextView) findViewById(R.id.tv_yingjiao);
        tv_weiyue = (TextView) findViewById(R.id.tv_weiyue);
        imv_yue_yinjiao = (ImageView) findViewById(R.id.imv_yue_yinjiao);
        layout_yongdianliang = (LinearLayout) findViewById(R.id.layout_yongdianliang);
        layout_yongdian_date = (LinearLayout) findViewById(R.id.layout_yongdian_date);
        layout_hebei_prompt = (LinearLayout) findViewById(R.id.layout_hebei_prompt);
        tv_hebei_prompt = (TextView) findViewById(R.id.tv_hebei_prompt);
        pay_common = (LinearLayout) findViewById(R.id.pay_common);
        et_money = (EditText) findViewById(R.id.et_money);
        imv_monkey_tip = (ImageView) findViewById(R.id.imv_monkey_tip);
        ll_allow_yue = (LinearLayout) findViewById(R.id.ll_allow_yue);
        ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
        view_phone = findViewById(R.id.view_phone);
        tv_useless_phone = (TextView) findViewById(R.id.tv_useless_phone);
        et_phone = (EditText) findViewById(R.id.et_phone);
        imv_phone_prompt = (ImageView) findViewById(R.id.imv_phone_prompt);
        tv_phone_tip = (TextView) findViewById(R.id.tv_phone_tip);
        tv_pay_money = (TextView) findViewById(R.id.tv_pay_money);
        tv_apply = (TextView) findViewById(R.id.tv_apply);
    }

    /** Shows or hides the province rows. */
    protected abstract void initView();

    /** Fills the household and the amounts owed. */
    protected void setView() {
        tv_powerunit.setText(eleInfo.POWERCOMPANYNM);
        tv_usernumber.setText(eleInfo.CUSTOME_ID);
        tv_username.setText(eleInfo.CUSTOME_NAME);
        tv_useraddress.setText(eleInfo.USE_ADDR);
        // An empty or null BALANCE is shown as 0 with two decimals.
        tv_yue_balance.setText(MoneyUtil.getBalanceDisplay(TextUtils.isEmpty(eleInfo.BALANCE) ? "0" : eleInfo.BALANCE, 2) + " 元");
        // The payable row keeps its layout text when TOTAL_PAY_BREACH is empty.
        if (!TextUtils.isEmpty(eleInfo.TOTAL_PAY_BREACH)) {
            tv_yingjiao.setText(MoneyUtil.getBalanceDisplay(eleInfo.TOTAL_PAY_BREACH, 2));
        }
        // A household that uses a prepaid phone number (IS_DY_NEEDED "1") must give one.
        if ("1".equals(eleInfo.IS_DY_NEEDED)) {
            // This method only shows the phone row and never hides it. submitOrder sends et_phone
            // only while the row is visible.
            ll_phone.setVisibility(View.VISIBLE);
            et_phone.setText(eleInfo.MOBILEPHONE);
        }
    }

    protected void initListener() {
        // The apply and clear buttons respond only after initListener. On a scan entry without a
        // household they stay inactive until a subclass calls it.
        tv_apply.setOnClickListener(this);
        findViewById(R.id.iv_clear_input).setOnClickListener(this);
        regeistTextWatcher();
    }

    /** Shows the typed amount as the amount to pay. */
    private final TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The amount to pay follows the raw trimmed text, so " 50 " shows "50". No rounding or
            // check happens until checkInput.
            tv_pay_money.setText(s.toString().trim());
        }
    };

    @Override
    public void regeistTextWatcher() {
        // Registering and removing use the same watcher instance, so a removal finds the one that
        // was added.
        et_money.addTextChangedListener(amountWatcher);
    }

    @Override
    public void removeTextWatcher() {
        et_money.removeTextChangedListener(amountWatcher);
    }

    /** An amount picked from a list, in fen. */
    @Override
    public void setInputMoneyAndTemp(double money) {
        // Stored as given. Rounding to whole fen happens only in dealAfterChangedAmount and
        // submitOrder.
        input_money = money;
    }

    @Override
    public void dealAfterChangedAmount() {
        // Rounds half up to whole fen before the conversion, so 1234.5 becomes "1235", which is
        // then passed to MoneyUtil.fenToYuan.
        tv_pay_money.setText(MoneyUtil.fenToYuan(new BigDecimal(input_money).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString()));
    }

    /** A province helper brings its own amount field; it replaces the common one. */
    @Override
    public void setInputMoney(EditText ed) {
        // A watcher added earlier stays on the previous field. Registering after this call
        // attaches it to the new one, and the clear button then empties the new field.
        et_money = ed;
    }

    /** Checks the amount typed and sets input_money (fen); false stops the order. */
    public abstract boolean checkInput();

    /** The typed amount, or null after the "请输入正确的金额" toast when the text is not a number. */
    protected BigDecimal amountOrToast(String text) {
        try {
            // "12.50" returns 12.50, while "" or "12a" throws NumberFormatException, shows the
            // toast and returns null. Callers must stop on null.
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            alertToast("请输入正确的金额");
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        } else if (v.getId() == R.id.iv_clear_input) {
            // Clearing the field also clears the shown amount through amountWatcher.
            et_money.setText("");
        } else if (v.getId() == R.id.tv_apply) {
            // checkInput both validates the amount and sets input_money, so it must run before
            // submitOrder reads it.
            if (checkInput()) {
                submitOrder();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Creates the electricity order for input_money; the answer comes to successOrder/failOrder.
     */
    protected void submitOrder() {
        // The same rounded string is sent in two amount positions and kept in str_pay_money for
        // the payment choice. For example, input_money 1999.6 gives "2000".
        String orderAmount = new BigDecimal(input_money).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
        str_pay_money = orderAmount;
        // A hidden phone row sends an empty mobile, even if et_phone holds text.
        String mobile = ll_phone.getVisibility() == View.VISIBLE ? et_phone.getText().toString().trim() : "";
        // PAYABLE_DATE is sent only when isSendDate is set, and is empty otherwise.
        String payableDate = isSendDate ? eleInfo.PAYABLE_DATE : "";
        showLoadingDialog();
        elecPre.submitOrder(CHANNEL_SYS_NO, eleInfo.ORG_NO, eleInfo.PROVINCE_CODE, eleInfo.CUSTOME_ID, eleInfo.CUSTOME_NAME,
                eleInfo.POWERUSERTYPE, mobile, orderAmount, "", "", orderAmount, "", "", "", "", "",
                eleInfo.ORDER_SOURCE, payableDate, "", "", "", "", "", "", eleInfo.ACTIVITY_TYPE, "", "", "", "", "", "",
                eleInfo.POWERCOMPANYNM, eleInfo.USE_ADDR);
    }

    /** Payment method the order is limited to (PAYMENT_TYPE extra), or null for all. */
    protected String getPaymentType() {
        // Returns null when the extra is absent.
        return getIntent().getStringExtra("PAYMENT_TYPE");
    }

    /** Asks for the small red packets (coupons) usable for this household. */
    protected void getSmallRedCard() {
        redPackPre.queryAssetInfoView2(eleInfo.PROVINCE_CODE, eleInfo.CONS_SORT_CODE);
    }

    @Override
    public void queryAssetInfo(ApiResponse<QueryAssetInfo> data) {
        // A null or unsuccessful reply keeps the previous queryAssetInfo.
        if (data != null && success(data)) {
            queryAssetInfo = data.getData();
        }
    }

    /**
     * This page takes no action on recommended activities or on entrance answers.
     */
    @Override
    public void recommendActivity(ApiResponse<RecommendActivityBean> data) {
    }

    @Override
    public void queryEntrance(QueryEntranceResponse queryEntranceResponse) {
    }

    public abstract void successGetPayMethod(PayWayResponse response);

    public abstract void signHuoQiBaoSuccess(SignHQBResponse response);

    @Override
    public abstract void successOrder(EleSubmitOrderResponse response);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A finished payment (code 1, with a PayResult) opens the result page by its ORDERSTATUS: "02" success, "01" and
        // "03" failure, "04" processing. The result page's 1001 (back) or 1002 (records), or RESULT_OK, closes this page
        // and tells the caller.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Handles the return from a result page opened with request code 1. RESULT_OK passes
            // its data back to the caller and closes this page.
            setResult(RESULT_OK, data);
            finish();
        } else if (resultCode == ResultCodeManage.PAYMENT_RESULT) {
            Intent intent = new Intent();
            intent.putExtra("CUSTOME_ID", eleInfo.CUSTOME_ID);
            intent.putExtra("CUSTOME_NAME", eleInfo.CUSTOME_NAME);
            intent.putExtra("USE_ADDR", eleInfo.USE_ADDR);
            PayResult payResult = (PayResult) data.getSerializableExtra("PayResult");
            intent.putExtra("COMP_DATE", payResult.getCOMP_DATE());
            intent.putExtra("TOTAL_AMOUNT", payResult.getTOTAL_AMOUNT());
            intent.putExtra("ORDERAMOUNT", payResult.getORDERAMOUNT());
            intent.putExtra("POWER_WALDUC_AMOUNT", payResult.getPOWER_WALDUC_AMOUNT());
            intent.putExtra("PAYORDERID", payResult.getPAYORDERID());
            intent.putExtra("ORDNO", data.getStringExtra("ORDNO"));
            intent.putExtra("PayResult", payResult);
            // For example, ORDERSTATUS "03" opens EleResultFailActivity. The page opens with
            // request code 1, so its RESULT_OK comes back to the first branch.
            if ("02".equals(payResult.getORDERSTATUS())) {
                intent.setClass(this, EleResultSuccessActivity.class);
            } else if ("01".equals(payResult.getORDERSTATUS()) || "03".equals(payResult.getORDERSTATUS())) {
                intent.setClass(this, EleResultFailActivity.class);
            } else if ("04".equals(payResult.getORDERSTATUS())) {
                intent.setClass(this, EleResultProcessingActivity.class);
            }
            startActivityForResult(intent, 1);
        } else if (resultCode == 1001 || resultCode == 1002) {
            // 1001 and 1002 are forwarded unchanged, with their data, before this page closes.
            setResult(resultCode, data);
            finish();
        }
    }
}
