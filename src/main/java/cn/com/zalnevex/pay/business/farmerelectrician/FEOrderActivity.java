/*
 * Shows one customer's bill from the query bean passed in the intent and lets the user enter a
 * purchase amount and an optional red-package deduction, then starts payment. All amounts are kept
 * as long values in hundredths, and the text watchers keep the purchase, red-package and
 * cash-to-pay fields consistent through showPayMoney. On confirm, a nonzero cash amount is ordered
 * through the presenter and handed to PayChooseActivity. A zero cash amount goes through the
 * exempt-password check to one of two deduction screens. Every screen launched for a result
 * reports back to onActivityResult, which opens the matching success, fail or processing screen.
 */
package cn.com.zalnevex.pay.business.farmerelectrician;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.jicaizhangdan.bean.UnPWDPayMarkBean;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.common.bean.SysDate;
import cn.com.zalnevex.pay.business.common.bean.SysDateRequest;
import cn.com.zalnevex.pay.business.common.bean.SysDateResponse;
import cn.com.zalnevex.pay.business.common.biz.ICommonBiz;
import cn.com.zalnevex.pay.business.farmerelectrician.bean.FEOrderResponse;
import cn.com.zalnevex.pay.business.farmerelectrician.bean.FEQueryBean;
import cn.com.zalnevex.pay.business.farmerelectrician.presenter.FEOrderPresenter;
import cn.com.zalnevex.pay.business.farmerelectrician.view.FEOrderView;
import cn.com.zalnevex.pay.business.lifepay.elec.EleFullDeductHavePwdActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.EleFullDeductSetPwdActivity;
import cn.com.zalnevex.pay.business.payment.PayChooseActivity;
import cn.com.zalnevex.pay.business.payment.bean.ExemptPWDBean;
import cn.com.zalnevex.pay.business.payment.bean.ExemptPWDRequest;
import cn.com.zalnevex.pay.business.payment.bean.ExemptPWDResponse;
import cn.com.zalnevex.pay.business.payment.bean.PayResult;
import cn.com.zalnevex.pay.business.payment.biz.IPayBiz;
import cn.com.zalnevex.pay.business.redpackage.bean.RedPackBlance;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.mca.Province;
import cn.com.zalnevex.pay.network.event.bean.enums.SendCodeType;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.ButtonFastClick;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.ResultCodeManage;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;
import cn.com.zalnevex.pay.view.TextViewExt;

import com.zalnevex.core.utils.config.SysConfigPreference;
import com.zalnevex.core.utils.java.DateUtils;
import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives presenter callbacks through FEOrderView (successOrder, getRedCountSuccess) and handles
 * every tap in the single onClick switch.
 */
public class FEOrderActivity extends BaseActivity implements FEOrderView, View.OnClickListener {
    private LinearLayout img_back;
    private TextView tv_powerunit;
    private TextView tv_customernumber;
    private TextView tv_customername;
    private TextView tv_customeraddress;
    private TextView tv_payableamount;
    private TextView tv_elebalance;
    private EditText et_purchasemoney;
    private TextView tv_title;
    private Button btn_confirm;

    /**
     * Read from the "FEQueryBean" extra in getData, used by almost every method, and passed on
     * unchanged to the next screens.
     */
    private FEQueryBean feQueryBean;
    private String phone;
    /**
     * Filled in asynchronously by whichever getSysDate variant runs, formatted as
     * yyyyMMddHHmmssSSS, and read in orderAndPay as ORDERTIME.
     */
    private String sysDate;

    /**
     * The four amounts below are in hundredths of the displayed unit, so 50.00 is stored as 5000.
     * pay_ele_acount is always derived in showPayMoney as buy minus red, floored at zero.
     */
    private long buy_ele_acount = 0;
    private long use_red_account = 0;
    private long pay_ele_acount = 0;
    private long can_use_red_account = 0;

    /**
     * Stays false until the purchase field's afterTextChanged runs for a user edit. While it is
     * false, entering a red-package amount may raise the purchase amount to match it.
     */
    private boolean isPurchasemoneyOnwerEdited = false;

    protected View view_allow_yue;
    protected LinearLayout ll_allow_yue;
    protected TextView tv_allow_yue;
    protected ImageView imv_allow_yue;

    protected ImageView imv_yue_prompt;
    protected View view_yue;
    protected LinearLayout ll_yue;
    protected TextView tv_yue_balance;

    private EditText et_red_package_count;
    private TextView tv_red_had_count;
    private TextView tv_pay_count;

    private FEOrderPresenter presenter;

    /**
     * The order matters: getData loads the bean and creates the presenter, and setView needs both
     * plus the views found by findView. Listeners are attached last, once every view exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_farmerele_order);
        getData();
        findView();
        setView();
        setListener();
    }

    /**
     * finish() only asks for the activity to close, so the rest of getData and onCreate still run
     * after it is called.
     */
    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            feQueryBean = (FEQueryBean) intent.getSerializableExtra("FEQueryBean");
            phone = SharePreStore.get(context, "tempUserId");
            if (TextUtils.isEmpty(feQueryBean.getCUSTOME_ID())) {
                finish();
            }
        } else {
            finish();
        }
        // The presenter is created on every path, so setView's getRedPackCount call always has a
        // target.
        presenter = new FEOrderPresenter(this);
    }

    private void findView() {
        img_back = findViewById(R.id.img_back);
        tv_powerunit = findViewById(R.id.tv_powerunit);
        tv_customernumber = findViewById(R.id.tv_customernumber);
        tv_customername = findViewById(R.id.tv_customername);
        tv_customeraddress = findViewById(R.id.tv_customeraddress);
        tv_payableamount = findViewById(R.id.tv_payableamount);
        tv_elebalance = findViewById(R.id.tv_elebalance);
        et_purchasemoney = findViewById(R.id.et_purchasemoney);
        btn_confirm = findViewById(R.id.btn_confirm);
        tv_title = findViewById(R.id.tv_title);

        view_allow_yue = findViewById(R.id.view_allow_yue);
        ll_allow_yue = findViewById(R.id.ll_allow_yue);
        tv_allow_yue = findViewById(R.id.tv_allow_yue);
        imv_allow_yue = findViewById(R.id.imv_allow_yue);
        imv_yue_prompt = findViewById(R.id.imv_yue_prompt);
        view_yue = findViewById(R.id.view_yue);
        ll_yue = findViewById(R.id.ll_yue);
        tv_yue_balance = findViewById(R.id.tv_yue_balance);

        et_red_package_count = findViewById(R.id.et_red_package_count);
        tv_red_had_count = findViewById(R.id.tv_red_had_count);
        tv_pay_count = findViewById(R.id.tv_pay_count);
    }

    /**
     * Starts the red-package balance request, whose reply arrives in getRedCountSuccess, then
     * fills the labels from the bean.
     */
    private void setView() {
        presenter.getRedPackCount();
        tv_powerunit.setText(feQueryBean.getPOWERCOMPANYNM());
        tv_customernumber.setText(feQueryBean.getCUSTOME_ID());
        tv_customername.setText(feQueryBean.getCUSTOME_NAME());
        // TOTAL_PAY_BREACH is in hundredths; checkInput compares it directly with the entered
        // amount times 100.
        tv_payableamount.setText(MoneyUtil.getBalanceDisplay(feQueryBean.getTOTAL_PAY_BREACH(), 2));
        new TextViewExt(tv_customeraddress, feQueryBean.getUSE_ADDR());
        tv_title.setText("社会化代收");
        // The balance row is only made visible when IS_BALANCE is "1" and BALANCE is non-empty;
        // otherwise it keeps the visibility set in the layout.
        if (!TextUtils.isEmpty(feQueryBean.getIS_BALANCE())) {
            if ("1".equals(feQueryBean.getIS_BALANCE())) {
                if (!TextUtils.isEmpty(feQueryBean.getBALANCE())) {
                    view_yue.setVisibility(View.VISIBLE);
                    ll_yue.setVisibility(View.VISIBLE);
                    tv_yue_balance.setText(MoneyUtil.getBalanceDisplay(feQueryBean.getBALANCE(), 2));
                }
            }
        }

        // "1" with a value shows the available-balance row, while "1" without a value or "0" hides
        // it. Any other flag leaves the layout default in place.
        if ("1".equals(feQueryBean.getIS_AVAILABLE_BALANCE())) {
            if (!TextUtils.isEmpty(feQueryBean.getAVAILABLE_BALANCE())) {
                view_allow_yue.setVisibility(View.VISIBLE);
                ll_allow_yue.setVisibility(View.VISIBLE);
            } else {
                view_allow_yue.setVisibility(View.GONE);
                ll_allow_yue.setVisibility(View.GONE);
            }
        } else if ("0".equals(feQueryBean.getIS_AVAILABLE_BALANCE())) {
            view_allow_yue.setVisibility(View.GONE);
            ll_allow_yue.setVisibility(View.GONE);
        }
        tv_allow_yue.setText(MoneyUtil.getBalanceDisplay(feQueryBean.getAVAILABLE_BALANCE(), 2));
        // The info icon appears only when a time is present, which matches the tap handler: it
        // only opens the dialog when that time is set.
        if (TextUtils.isEmpty(feQueryBean.getAVAILABLE_BALANCE_TIME())) {
            imv_allow_yue.setVisibility(View.GONE);
        } else {
            imv_allow_yue.setVisibility(View.VISIBLE);
        }
    }

    private void setListener() {
        img_back.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        imv_yue_prompt.setOnClickListener(this);
        imv_allow_yue.setOnClickListener(this);
        et_purchasemoney.addTextChangedListener(moneyTextWatcher);
        et_red_package_count.addTextChangedListener(redWatcher);
        // An InputFilter returns null to accept the typed text, "" to reject it, or a replacement
        // string. Here a leading "." becomes "0." so the text always starts with a digit before
        // dealMoneyChanged parses it.
        et_red_package_count.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            //首位输入.时补全为0.
            if (source.equals(".")
                    && dest.toString().length() == 0) {
                return "0.";
            }
            //只输入小数点后两位
            if (dest.toString().contains(".")) {
                // Example: dest "12.34" has its dot at index 2, and the substring ".34" has length
                // 3. Typing at dstart 5 gives 5-2>0, so the input is rejected. Typing at dstart 0,
                // before the dot, is still accepted.
                int index = dest.toString().indexOf(".");
                int mlength = dest.toString().substring(index).length();
                if (mlength >= 3 && dstart - index > 0) {
                    return "";
                }
            }
            return null;
        }});
    }

    /**
     * Each early return calls trackViewOnClick itself because the shared call at the end of the
     * method is skipped.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_confirm:
                if (ButtonFastClick.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (!checkInput()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Requests the server time before branching, so sysDate can be filled for the
                // deduction screens opened by orderAndPay.
                getSysDate();
                // A zero cash amount means the red package covers the whole purchase. That path
                // uses the exempt-password check and deduction screens instead of a payment order.
                if (pay_ele_acount == 0) {
                    checkExemptPWD();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The bean is forwarded to PayChooseActivity in successOrder, so an empty owed
                // amount is stored as "0" first.
                if (TextUtils.isEmpty(feQueryBean.getTOTAL_PAY_BREACH())) {
                    feQueryBean.setTOTAL_PAY_BREACH("0");
                }
                // Converts the entered text to hundredths, so "12.5" becomes 1250.
                // BigDecimal.valueOf uses the double's shortest decimal form and longValue drops
                // any further fraction.
                String total = "" + BigDecimal.valueOf(Double.valueOf(et_purchasemoney.getText().toString().trim())).multiply(new BigDecimal(100)).longValue();
                String mPhone = SharePreStore.get(context, "tempUserId");
                // Pipe-joined fields whose last part is the entered total. orderAndPay builds the
                // same string but ends it with pay_ele_acount.
                String signCheckData = feQueryBean.getORG_NO() + "|"
                        + feQueryBean.getCUSTOME_ID() + "|"
                        + feQueryBean.getCUSTOME_NAME() + "|"
                        + feQueryBean.getPOWERUSERTYPE() + "|"
                        + mPhone + "|"
                        + total;
                // Amounts are sent as decimal strings in hundredths: cash to pay, red-package
                // deduction and total purchase. The reply comes back in successOrder.
                presenter.order("1000000002", feQueryBean.getORG_NO(),
                        feQueryBean.getPROVINCE_CODE(),
                        feQueryBean.getCUSTOME_ID(),
                        feQueryBean.getCUSTOME_NAME(),
                        feQueryBean.getPOWERUSERTYPE(),
                        mPhone,
                        pay_ele_acount + "",
                        "",
                        use_red_account + "",
                        buy_ele_acount + "",
                        "",
                        "",
                        "",
                        "20161026160549374",
                        "V0.0.1",
                        signCheckData,
                        "",
                        "",
                        "2",
                        "");
                break;
            case R.id.imv_yue_prompt:
                // The balance tip includes the balance time only when the bean has one.
                String balanceTip = "";
                if (!TextUtils.isEmpty(feQueryBean.getBALANCE_TIME())) {
                    balanceTip = "账户余额: 截至" + feQueryBean.getBALANCE_TIME() + "(您上次交费日或者电费发行日),您电费账户中结余金额。";
                } else {
                    balanceTip = "账户余额: 截至上次交费日或者电费发行日,您电费账户中结余金额。";
                }
                showYuETipDialog(balanceTip);
                break;
            case R.id.imv_allow_yue:
                if (!TextUtils.isEmpty(feQueryBean.getAVAILABLE_BALANCE_TIME())) {
                    String availableBalanceTip = "可用余额: 截至" + feQueryBean.getAVAILABLE_BALANCE_TIME() + "根据您的账户余额，减去您每日使用的电费金额，得出电费余额。";
                    showYuETipDialog(availableBalanceTip);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returns false after showing a toast for any rejected amount. It allows an amount below the
     * owed total only for the three provinces resolved through Province.getProvince.
     */
    private boolean checkInput() {
        String money = et_purchasemoney.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            alertToast("请输入正确的金额");
            return false;
        }
        // Example: with owed 10000 (100.00), entering 80.00 gives 8000, which is below 10000. That
        // is rejected unless the province code matches one of the three.
        long total = BigDecimal.valueOf(Double.valueOf(money)).multiply(new BigDecimal(100)).longValue();
        if (total <= 0) {
            alertToast("请输入正确的金额");
            return false;
        }

        if (!TextUtils.isEmpty(feQueryBean.getTOTAL_PAY_BREACH())) {
            // Long.parseLong expects TOTAL_PAY_BREACH to be a whole number of hundredths.
            if (total < Long.parseLong(feQueryBean.getTOTAL_PAY_BREACH())) {
                if (feQueryBean.getPROVINCE_CODE().equals(Province.getProvince("宁夏"))) {
                    return true;
                }
                if (feQueryBean.getPROVINCE_CODE().equals(Province.getProvince("河南"))) {
                    return true;
                }
                if (feQueryBean.getPROVINCE_CODE().equals(Province.getProvince("甘肃"))) {
                    return true;
                }
                alertToast("购电金额不应小于应交金额");
                return false;
            }
        }
        // Uses buy_ele_acount kept by the purchase field's watcher rather than the total parsed
        // above. Both come from the same text.
        if (use_red_account > buy_ele_acount) {
            alertToast("购电金额不应小于小红包面值");
            return false;
        }
        return true;
    }


    /**
     * On success, passes the order number, amount and sale order id, plus option flags and the
     * bean, to PayChooseActivity. Request code 1 routes its result back to onActivityResult.
     */
    @Override
    public void successOrder(FEOrderResponse orderResponse) {
        if (success(orderResponse)) {
            Intent intent = new Intent(this, PayChooseActivity.class);
            intent.putExtra("ORDNO", orderResponse.getData().getORDNO());
            intent.putExtra("ORDERAMOUNT", orderResponse.getData().getORDERAMOUNT());
            intent.putExtra("PRODUCT_TYPE", "001");
            intent.putExtra("UseTreasurePay", false);
            intent.putExtra("UseFastPay", true);
            intent.putExtra("UseHQBPay", true);
            intent.putExtra("UserBankFastPay", false);
            intent.putExtra("FEQueryBean", feQueryBean);
            intent.putExtra("isNeedSuportFingerPay", true);
            intent.putExtra("useTreasureThird", true);
            intent.putExtra("isEle", false);
            intent.putExtra("SALE_ORDER_ID", orderResponse.getData().getSALE_ORDER_ID());
            startActivityForResult(intent, 1);
        }
    }

    /**
     * BALANCE is in hundredths. An empty value or "0" zeroes the available amount and disables the
     * red-package field, so no deduction can be typed.
     */
    @Override
    public void getRedCountSuccess(ApiResponse<RedPackBlance> redPackBlance) {
        if (success(redPackBlance)) {
            String balance = redPackBlance.getData().getBALANCE();
            if (TextUtils.isEmpty(balance)) {
                can_use_red_account = 0L;
                et_red_package_count.setEnabled(false);
            } else if ("0".equals(balance)) {
                can_use_red_account = 0L;
                et_red_package_count.setEnabled(false);
            } else {
                can_use_red_account = Long.parseLong(balance);
                et_red_package_count.setEnabled(true);
            }
            tv_red_had_count.setText(MoneyUtil.getBalanceDisplay(String.valueOf(can_use_red_account), 2));
        }
    }

    /**
     * The request code is not checked, so results from PayChooseActivity and from both deduction
     * screens, all started with code 1, are handled here alike.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The PayResult order status picks the next screen: "02" success (with ORDNO), "01" or
        // "03" fail, "04" processing. Without a PayResult, only a PAY_STATUS of "02" selects the
        // success screen.
        if (resultCode == ResultCodeManage.PAYMENT_RESULT) {
            Intent intent = new Intent();
            PayResult pyResult = (PayResult) data.getSerializableExtra("PayResult");
            intent.putExtra("PayResult", data.getSerializableExtra("PayResult"));
            intent.putExtra("CUSTOME_ID", feQueryBean.getCUSTOME_ID());
            intent.putExtra("CUSTOME_NAME", feQueryBean.getCUSTOME_NAME());
            intent.putExtra("USE_ADDR", feQueryBean.getUSE_ADDR());
            intent.putExtra("TOTAL_AMOUNT", data.getStringExtra("TOTAL_AMOUNT"));
            intent.putExtra("PAYTIME", data.getStringExtra("PAYTIME"));
            String pay_status = data.getStringExtra("PAY_STATUS");

            if (pyResult != null) {
                if ("02".equals(pyResult.getORDERSTATUS())) {
                    intent.putExtra("ORDNO", pyResult.getORDERNO());
                    intent.setClass(this, FEResultSuccessActivity.class);
                } else if ("01".equals(pyResult.getORDERSTATUS())) {
                    intent.setClass(this, FEResultFailActivity.class);
                } else if ("03".equals(pyResult.getORDERSTATUS())) {
                    intent.setClass(this, FEResultFailActivity.class);
                } else if ("04".equals(pyResult.getORDERSTATUS())) {
                    intent.setClass(this, FEResultProcessingActivity.class);
                }
            } else if (!TextUtils.isEmpty(pay_status) && "02".equals(pay_status)) {
                intent.putExtra("ORDNO", data.getStringExtra("ORDNO"));
                intent.setClass(this, FEResultSuccessActivity.class);
            }
            startActivity(intent);
            finish();
        }
        // A result code of 1001 closes this screen without opening a result screen.
        if (resultCode == 1001) {
            finish();
        }
    }

    /**
     * Takes a snapshot of the text before each change and reverts to it when the new text fails
     * the pattern. This keeps the purchase amount to digits plus at most two decimals.
     */
    private TextWatcher moneyTextWatcher = new TextWatcher() {
        private String editable;
        private String editabled;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            editabled = et_purchasemoney.getText().toString();
            //  -------------------------------------进行过滤----------------------------------------
            String str = stringFilter(editabled.toString());
            // Reverting with setText fires this watcher again, but the restored text matches the
            // pattern, so no further change is made. The cursor is then moved to the end.
            if (!editabled.equals(str)) {
                et_purchasemoney.setText(str);
                //光标移动到后面
                et_purchasemoney.setSelection(str.length());
            }
        }

        private String stringFilter(String str) {
            // Accepts digits optionally followed by one more character and up to two digits. For
            // example, "12.34" passes and "12.345" fails because one digit is left over.
            Pattern p = Pattern.compile("\\d*(.\\d{0,2})?");
            Matcher m = p.matcher(str);
            if (m.matches()) {
                return editabled;
            } else {
                return editable;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            editable = et_purchasemoney.getText().toString();
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s.toString())) {
                buy_ele_acount = 0L;
            } else {
                // Math.round absorbs floating error: "19.99" times 100 is 1998.9999999999998,
                // which rounds to 1999 where a plain cast would give 1998.
                buy_ele_acount = Math.round(Double.parseDouble(s.toString()) * 100);
            }
            // Any afterTextChanged run marks the field as edited, including one caused by setText
            // in dealMoneyChanged. That method resets the flag itself in that case.
            if (!isPurchasemoneyOnwerEdited) {
                isPurchasemoneyOnwerEdited = true;
            }
            showPayMoney();
        }
    };

    /**
     * Only afterTextChanged matters; it passes the full red-package text to dealMoneyChanged.
     */
    private TextWatcher redWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            dealMoneyChanged(s.toString());
        }
    };

    /**
     * A one-button tip dialog whose listener callbacks are empty, so closing it has no further
     * effect.
     */
    public void showYuETipDialog(String tipStr) {
        showCustomDialog(this, tipStr, "知道了", "", "提示", new PrompfDialog.UpdateOnclickListener() {
            @Override
            public void dismiss() {

            }

            @Override
            public void BtnYesOnClickListener(View v) {

            }

            @Override
            public void BtnCancleOnClickListener(View view) {

            }
        });
    }

    /**
     * Turns the red-package text into hundredths, caps it, may adjust the purchase amount, and
     * finally recomputes the cash to pay. Empty text resets the deduction to zero.
     */
    public void dealMoneyChanged(String s) {
        if (!TextUtils.isEmpty(s)) {
            BigDecimal bigDecimal = new BigDecimal(s);
            // longValue drops any fraction beyond hundredths. The input filter already limits the
            // text to two decimals, so "12.34" becomes 1234.
            use_red_account = bigDecimal.multiply(new BigDecimal(100.00)).longValue();

            // The cap is the smaller of the available balance and 20000 (200.00). Example: with
            // 5000 available, entering 80 gives 8000, which is clamped to 5000 and shown as
            // "50.00".
            if(can_use_red_account < 20000){
                if (use_red_account > can_use_red_account) {
                    use_red_account = can_use_red_account;
                    // Locale.US guarantees a "." separator, so the text written back parses again
                    // in BigDecimal. setText re-enters this method through redWatcher with the
                    // clamped value, which no longer exceeds the cap.
                    String clamped = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(use_red_account / 100.0);
                    et_red_package_count.setText(clamped);
                    et_red_package_count.setSelection(clamped.length());
                }
            }else{
                if(use_red_account > 20000){
                    use_red_account = 20000;
                    et_red_package_count.setText("200");
                    et_red_package_count.setSelection(3);
                }
            }

            // Before the user edits the purchase field, the purchase amount is raised to cover the
            // red package. After an edit, the user is only warned.
            if (!isPurchasemoneyOnwerEdited) {
                if (use_red_account > buy_ele_acount) {
                    buy_ele_acount = use_red_account;
                }
            } else {
                if (use_red_account > buy_ele_acount) {
                    alertToast("红包金额不能大于购电金额");
                }
            }
            if (!isPurchasemoneyOnwerEdited) {
                // This setText fires moneyTextWatcher, which sets the edited flag to true. The
                // next line resets it so an automatic fill is not treated as a user edit.
                et_purchasemoney.setText(MoneyUtil.getBalanceDisplay(buy_ele_acount, 2));
                isPurchasemoneyOnwerEdited = false;
            } else {
                // After a user edit, the purchase field is only rewritten when its amount is zero,
                // showing a formatted zero.
                if (buy_ele_acount == 0) {
                    et_purchasemoney.setText(MoneyUtil.getBalanceDisplay(buy_ele_acount, 2));
                }
            }
        } else {
            if (!isPurchasemoneyOnwerEdited) {
                isPurchasemoneyOnwerEdited = false;
            }
            use_red_account = 0;
        }
        showPayMoney();
    }

    /**
     * Cash to pay is buy minus red, floored at zero. Example: buy 3000 with red 5000 gives 0 and
     * the label shows "0.00"; buy 5000 with red 1234 gives 3766.
     */
    public void showPayMoney() {
        if (buy_ele_acount > use_red_account) {
            pay_ele_acount = buy_ele_acount - use_red_account;
        } else {
            pay_ele_acount = 0;
        }
        if (pay_ele_acount == 0) {
            tv_pay_count.setText("0.00");
        } else {
            tv_pay_count.setText(MoneyUtil.getBalanceDisplay(pay_ele_acount, 2));
        }
    }

    /**
     * Sends the same exempt-password request as checkExemptPWD, with the session id as a header
     * and each request data entry copied into the body. The plain reply is wrapped into an
     * ExemptPWDResponse for orderAndPay.
     */
    public void checkExemptPWD2() {
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        ExemptPWDRequest exemptPWDRequest = new ExemptPWDRequest(this, "", "",
                "120001", feQueryBean.getCUSTOME_ID(), pay_ele_acount + "", "");
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        Set<String> keySet = exemptPWDRequest.getData().keySet();
        for (String key : keySet) {
            apiRequestParam.addBody(key, exemptPWDRequest.getData().get(key));
        }
        showLoadingDialog();
        NetworkData.unPWDPayMark2(apiRequestParam, new Observer<UnPWDPayMarkBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UnPWDPayMarkBean unPWDPayMarkBean) {
                cancelLoadingDialog();
                ExemptPWDResponse exemptPWDResponse = new ExemptPWDResponse();
                ExemptPWDBean exemptPWDBean = new ExemptPWDBean();
                exemptPWDBean.setFINGER_WARN(unPWDPayMarkBean.getFINGER_WARN());
                exemptPWDBean.setPAY_MARK(unPWDPayMarkBean.getPAY_MARK());
                exemptPWDBean.setTXNID(unPWDPayMarkBean.getTXNID());
                exemptPWDResponse.setData(exemptPWDBean);
                // A correct-response header is attached so that success() in orderAndPay accepts
                // the wrapped reply.
                exemptPWDResponse.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                orderAndPay(exemptPWDResponse);
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // Wraps the error as a response and passes it to success(), which reports the
                // failure the same way as a bad server reply.
                success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * This is the variant the confirm button calls. The loading dialog shows on start and closes
     * on error or completion, and the reply goes to orderAndPay.
     */
    @Deprecated
    public void checkExemptPWD() {
        RetrofitClient.execute(RetrofitClient.getInstance(this).create(IPayBiz.class).checkExemptPWD(GsonUtils.toJson(new ExemptPWDRequest(this, "", "",
                        "120001", feQueryBean.getCUSTOME_ID(), pay_ele_acount + "", ""))),
                new BaseSubscriber<ExemptPWDResponse>(this) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        FEOrderActivity.this.showLoadingDialog();
                    }

                    @Override
                    public void onNext(ExemptPWDResponse exemptPWDResponse) {
                        super.onNext(exemptPWDResponse);
                        FEOrderActivity.this.orderAndPay(exemptPWDResponse);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        super.onError(e);
                        FEOrderActivity.this.cancelLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        FEOrderActivity.this.cancelLoadingDialog();
                    }
                });
    }

    /**
     * Reached only when the cash amount is zero. The deduction screen is chosen by PAY_MARK: "3"
     * opens the set-password screen, and any other non-empty value opens the have-password screen.
     */
    public void orderAndPay(ExemptPWDResponse response) {
        if (success(response)) {
            // An empty PAY_MARK cannot select a screen, so a field-error toast is shown and
            // nothing is started.
            if (response.getData().getPAY_MARK().equals("")) {
                alertToast(R.string.server_field_error);
                return;
            }
            String signCheckData = feQueryBean.getORG_NO() + "|"
                    + feQueryBean.getCUSTOME_ID() + "|"
                    + feQueryBean.getCUSTOME_NAME() + "|"
                    + feQueryBean.getPOWERUSERTYPE() + "|"
                    + phone + "|"
                    + pay_ele_acount;
            Intent intent;
            if (response.getData().getPAY_MARK().equals("3")) {
                intent = new Intent(FEOrderActivity.this, EleFullDeductSetPwdActivity.class);
            } else {
                intent = new Intent(FEOrderActivity.this, EleFullDeductHavePwdActivity.class);
            }
            intent.putExtra("sendCodeType", SendCodeType.ACCOUNT_PAY.name());
            intent.putExtra("MBL_NO", phone);
            intent.putExtra("feQueryBean", feQueryBean);

            intent.putExtra("MOBILEPHONENO", phone);
            // ORDERAMOUNT is "0" because the red package covers the purchase. TOTAL_AMOUNT and
            // POWER_WALDUC_AMOUNT carry the purchase and deduction in hundredths.
            intent.putExtra("ORDERAMOUNT", "0");
            intent.putExtra("WALLET_ACCDUC_AMOUNT", "");
            intent.putExtra("POWER_WALDUC_AMOUNT", use_red_account + "");
            intent.putExtra("TOTAL_AMOUNT", buy_ele_acount + "");
            intent.putExtra("ORDERTIME", sysDate);
            intent.putExtra("VERSION", "V0.0.1");//版本号
            intent.putExtra("SIGNDATA", signCheckData);
            intent.putExtra("REVIEWPOLICY", "0");
            intent.putExtra("ORDER_SOURCE", "2");
            intent.putExtra("PAYABLE_DATE", "");
            intent.putExtra("PAY_MARK", response.getData().getPAY_MARK());
            intent.putExtra("ACTIVITY_CODE", "");
            intent.putExtra("WALLET_VALUE", "");
            intent.putExtra("ACTIVITY_TYPE", "");
            // Request code 1 sends this screen's result to onActivityResult, just like a
            // PayChooseActivity result.
            startActivityForResult(intent, 1);
        }
    }

    /**
     * A configuration switch picks one of the two request variants; both store the formatted time
     * in sysDate.
     */
    public void getSysDate() {
        if (SysConfigPreference.isOldElectricSwitch()) {
            getSysDateOld();
        } else {
            getSysDateNew();
        }
    }

    /**
     * Asks for DATA_TYPE "01" with the session id header. The loading dialog opens on subscribe
     * and closes on completion or error.
     */
    public void getSysDateNew() {
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        apiRequestParam.addBody("DATA_TYPE", "01");
        NetworkData.getSysDate(apiRequestParam, new Observer<SysDate>() {
            @Override
            public void onSubscribe(Disposable d) {
                showLoadingDialog();
            }

            @Override
            public void onNext(SysDate sysDate) {
                SysDateResponse response = new SysDateResponse();
                response.setData(sysDate);
                // The reply is wrapped with a correct-response header so that success() judges
                // only the data. getSysDate is parsed as epoch milliseconds.
                response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                if (success(response)) {
                    // The pattern yields a 17-digit string: year, month, day, hour, minute, second
                    // and milliseconds.
                    FEOrderActivity.this.sysDate = DateUtils.timeToString(Long.parseLong(response.getData().getSysDate()), "yyyyMMddHHmmssSSS");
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
     * Does the same as getSysDateNew through the Retrofit interface. The loading dialog opens in
     * onStart and closes in onCompleted or onError.
     */
    public void getSysDateOld() {
        RetrofitClient.execute(RetrofitClient.getInstance(context)
                        .create(ICommonBiz.class).getSysDate(GsonUtils.toJson(new SysDateRequest(context, "01"))),
                new BaseSubscriber<SysDateResponse>(context) {
                    @Override
                    public void onNext(SysDateResponse sysDateResponse) {
                        super.onNext(sysDateResponse);
                        FEOrderActivity.this.sysDate = DateUtils.timeToString(Long.parseLong(sysDateResponse.getData().getSysDate()), "yyyyMMddHHmmssSSS");
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        FEOrderActivity.this.showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        FEOrderActivity.this.cancelLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        FEOrderActivity.this.cancelLoadingDialog();
                    }
                });
    }
}
