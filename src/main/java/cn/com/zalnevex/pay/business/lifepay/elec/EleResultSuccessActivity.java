/*
 * Shows the receipt screen after an electricity payment succeeds: it reads order details from the
 * launching Intent, fills the labels, and returns result code 1001 or 1002 to the caller when it
 * closes. onCreate runs getIntents, initDatas, findView, setListener and setView in that order,
 * because each later step reads fields or views the earlier ones assign. The presenter created in
 * initDatas answers through getInvoiveSuccess, whose stored province code, user name and address
 * feed the invoice button, and through queryMinusAmountSuccess, which fills the minus-amount row.
 * A banner ad at the bottom is tracked on exposure and click, and its clicks open an in-app page
 * named by a custom scheme or one of two web screens.
 */
package cn.com.zalnevex.pay.business.lifepay.elec;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.h5.AllH5Activity;
import cn.com.zalnevex.pay.activity.havethreegifts.ThreeGiftsWebActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.electronicinvoice.EleInvonceListH5Activity;
import cn.com.zalnevex.pay.business.electronicinvoice.bean.GetInvoiceBean;
import cn.com.zalnevex.pay.business.electronicinvoice.presenter.BindingAccountEleInvoncePre;
import cn.com.zalnevex.pay.business.electronicinvoice.view.IGetInvoiveView;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryMinusAmountResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.view.IActivityMoneyView;
import cn.com.zalnevex.pay.business.payment.bean.PayResult;
import cn.com.zalnevex.pay.dialog.PrompfDialogNew;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.mca.Province;
import cn.com.zalnevex.pay.moudle.setings.SetingUtils;
import cn.com.zalnevex.pay.moudle.setings.safe.FingerPrintsSettingActivity;
import cn.com.zalnevex.pay.moudle.utils.DispatchActivityUtils;
import cn.com.zalnevex.pay.utils.JumperUtils;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.RemindDialogUtils;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.ViewUtil;
import cn.com.zalnevex.pay.utils.sensorsDataManual;

import com.zalnevex.htjcadsdk.adDataInfo;
import com.zalnevex.htjcadsdk.banner.BannerAd;
import com.zalnevex.htjcadsdk.banner.BannerAdListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Set;

public class EleResultSuccessActivity extends BaseActivity implements View.OnClickListener, IGetInvoiveView, IActivityMoneyView {

    private LinearLayout ll_back;
    private TextView tv_title;
    private TextView img_right;
    private TextView tv_date;
    private TextView tv_customername;
    private TextView tv_customernumber;
    private TextView tv_ele_type;
    private LinearLayout ll_walduc_amount;
    private TextView tv_walduc_amount;
    private LinearLayout ll_orderamount;
    private TextView tv_orderamount;
    private TextView tv_total_amount;
    private PayResult payResult;
    private Button btn_confirm;
    private TextView tv_btn_get_ele_bill;

    private BindingAccountEleInvoncePre pre;

    /**
     * Launching Intent, kept so initDatas and setView can read the MINUS_AMOUNT extra, which is
     * never copied into a field.
     */
    private Intent intent;
    /**
     * Order values copied from the Intent extras of the same names; each is null when its extra is
     * absent, and the amount strings are later formatted by MoneyUtil or parsed as numbers in
     * setView.
     */
    private String COMP_DATE;
    private String CUSTOME_ID;
    private String CUSTOME_NAME;
    private String TOTAL_AMOUNT;
    private String ORDERAMOUNT;
    private String POWER_WALDUC_AMOUNT;
    private String COUPON_AMOUNT;
    private String POINTS_AMOUNT;
    private String SHAKE_ACT_CODE;
    private String act_id;
    private String exchange_code;
    private String PAYORDERID;
    private String USE_ADDR;
    private String ORDNO;
    private String user_flag;
    /**
     * Assigned only in getInvoiveSuccess and forwarded to the invoice list screen; they stay null
     * until that callback has run.
     */
    private String PROVINCE_CODE;
    private String POWER_USER_NAME;
    private String POWER_USER_ADDRESS;
    private TextView tv_payforele_shanxi;
    private LinearLayout ll_ninus;
    private TextView tv_ll_ninus;

    /**
     * True when the launch asks for the recharge wording; it only changes the amount label text in
     * setView.
     */
    private boolean isRechange;

    //banner
    private RelativeLayout bannerContainer;
    private BannerAd bannerAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_payforele_result);
        ActivityList.activityList.add(this);

        this.getIntents();
        this.initDatas();
        this.findView();
        this.setListener();
        this.setView();
    }

    private void getIntents() {
        intent = this.getIntent();
        // Without an Intent every field stays null and the activity is asked to finish; finish
        // only schedules closing, so onCreate carries on with the remaining steps.
        if (intent != null) {
            COMP_DATE = intent.getStringExtra("COMP_DATE");
            CUSTOME_ID = intent.getStringExtra("CUSTOME_ID");
            CUSTOME_NAME = intent.getStringExtra("CUSTOME_NAME");
            TOTAL_AMOUNT = intent.getStringExtra("TOTAL_AMOUNT");
            ORDERAMOUNT = intent.getStringExtra("ORDERAMOUNT");
            POWER_WALDUC_AMOUNT = intent.getStringExtra("POWER_WALDUC_AMOUNT");
            COUPON_AMOUNT = intent.getStringExtra("COUPON_AMOUNT");
            POINTS_AMOUNT = intent.getStringExtra("POINTS_AMOUNT");
            SHAKE_ACT_CODE = intent.getStringExtra("SHAKE_ACT_CODE");
            PAYORDERID = intent.getStringExtra("PAYORDERID");
            USE_ADDR = intent.getStringExtra("USE_ADDR");
            ORDNO = intent.getStringExtra("ORDNO");
            user_flag=intent.getStringExtra("user_flag");
            // Defaults to false when the extra is missing, which keeps the layout's normal amount
            // label.
            isRechange = intent.getBooleanExtra("isRechange", false);
        } else {
            finish();
        }

    }

    private void initDatas() {
        // The invoice lookup is sent only with a pay order id, and the minus amount is queried by
        // order number only when the Intent did not already carry it, so the row is filled by
        // exactly one of the two paths.
        pre = new BindingAccountEleInvoncePre(this);
        if (!TextUtils.isEmpty(PAYORDERID)) {
            pre.getInvoice2(PAYORDERID, CUSTOME_ID);
        }
        if (TextUtils.isEmpty(intent.getStringExtra("MINUS_AMOUNT"))) {
            pre.queryMinusAmount2(ORDNO);
        }
    }

    private void findView() {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        // The title id is taken from the ad SDK's R class, so this layout must contain a view with
        // that id.
        tv_title = (TextView) findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        img_right = (TextView) findViewById(R.id.tv_right);

        tv_date = (TextView) findViewById(R.id.tv_payforele_result_date);
        tv_customername = (TextView) findViewById(R.id.tv_result_success_customername);
        tv_customernumber = (TextView) findViewById(R.id.tv_result_success_customernumber);
        tv_total_amount = (TextView) findViewById(R.id.tv_payforele_result_inputmoney);
        ll_orderamount = (LinearLayout) findViewById(R.id.ly_payforele_result_paymoney);
        tv_orderamount = (TextView) findViewById(R.id.tv_payforele_result_paymoney);
        ll_walduc_amount = (LinearLayout) findViewById(R.id.ly_payforele_result_deductiblemoney);
        tv_walduc_amount = (TextView) findViewById(R.id.tv_payforele_result_deductiblemoney);
        btn_confirm = (Button) findViewById(R.id.btn_payforele_result_confirm);
        tv_btn_get_ele_bill = (TextView) findViewById(R.id.tv_btn_get_ele_bill);

        ll_ninus = (LinearLayout) findViewById(R.id.ll_ninus);
        tv_ll_ninus = (TextView) findViewById(R.id.tv_ll_ninus);


        tv_payforele_shanxi = (TextView) findViewById(R.id.tv_payforele_shanxi);
        tv_ele_type = (TextView) findViewById(R.id.tv_ele_type);

    }

    private void setListener() {
        ll_back.setOnClickListener(this);
        img_right.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        tv_btn_get_ele_bill.setOnClickListener(this);

    }

    private void setView() {
        // The right-hand title action is the transaction-record link; its click returns result
        // 1002 instead of the usual 1001.
        img_right.setVisibility(View.VISIBLE);
        img_right.setText("交易记录");
        tv_title.setText("交电费");
        if (isRechange) {
            tv_ele_type.setText("充值金额：");
        }
        // Dates shorter than 12 characters or already containing the year character are shown
        // unchanged; other values are treated as compact digits and only the first eight are used,
        // so a 14-character value YYYYMMDDhhmmss becomes YYYY年MM月DD日 and the time part is dropped.
        if (!TextUtils.isEmpty(COMP_DATE)) {
            if (COMP_DATE.length() < 12) {
                tv_date.setText(COMP_DATE);
            } else {
                if (COMP_DATE.contains("年")) {
                    tv_date.setText(COMP_DATE);
                } else {
                    tv_date.setText(COMP_DATE.substring(0, 4) + "年" + COMP_DATE.substring(4, 6) + "月" + COMP_DATE.substring(6, 8) + "日");
                }

            }
        }
        tv_customername.setText(CUSTOME_NAME);
        tv_customernumber.setText(CUSTOME_ID);
        tv_total_amount.setText(MoneyUtil.getBalanceDisplay(TOTAL_AMOUNT, 2) + " 元");

        tv_orderamount.setText(MoneyUtil.getBalanceDisplay(ORDERAMOUNT, 2) + " 元");
        //电网减免+积分+优惠券=优惠金额
        double totalWaduc = 0;
        // Each part is added only when non-empty and accepted by StringUtils.isNumberNew, so a
        // missing or malformed value counts as zero instead of throwing; for example 150 + 50 with
        // an empty coupon gives 200, shown below as 2.00.
        if (!TextUtils.isEmpty(POWER_WALDUC_AMOUNT) && StringUtils.isNumberNew(POWER_WALDUC_AMOUNT)) {
            totalWaduc += Double.parseDouble(POWER_WALDUC_AMOUNT);
        }
        if (!TextUtils.isEmpty(POINTS_AMOUNT) && StringUtils.isNumberNew(POINTS_AMOUNT)) {
            totalWaduc += Double.parseDouble(POINTS_AMOUNT);
        }
        if (!TextUtils.isEmpty(COUPON_AMOUNT) && StringUtils.isNumberNew(COUPON_AMOUNT)) {
            totalWaduc += Double.parseDouble(COUPON_AMOUNT);
        }
        // Locale.US symbols force a dot as the decimal separator whatever the device locale, so
        // 200 / 100 prints as 2.00 rather than 2,00.
        DecimalFormat df1 = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        String totalWaduc2 = df1.format(totalWaduc / 100);
        tv_walduc_amount.setText(totalWaduc2 + " 元");
        // The discount row is hidden only when the sum is exactly zero, which includes the case
        // where all three values are absent or non-numeric.
        if (totalWaduc == 0) {
            ll_walduc_amount.setVisibility(View.GONE);
        }

        // The province notice needs the stored province name to match and user_flag to differ from
        // "04"; a null user_flag also passes that check.
        String Province_Value = SharePreStore.get(context, "Province_Value");
        if (!TextUtils.isEmpty(Province_Value) && Province_Value.equals("陕西")) {
            if (!"04".equals(user_flag)) {
                tv_payforele_shanxi.setVisibility(View.VISIBLE);
            }
        }
        // An extra of "0" leaves the row at its layout state and, being non-empty, also kept
        // initDatas from sending the query.
        if (!TextUtils.isEmpty(intent.getStringExtra("MINUS_AMOUNT")) && !"0".equals(intent.getStringExtra("MINUS_AMOUNT"))) {
            ll_ninus.setVisibility(View.VISIBLE);
            tv_ll_ninus.setText(MoneyUtil.getBalanceDisplay(intent.getStringExtra("MINUS_AMOUNT"), 2) + " 元");
        }


        //banner广告位
        initAdvertisement();

        // The payment-password reminder runs unless the DONT_REMIND preference is exactly "1".
        if (!"1".equals(SharePreStore.get(this, "DONT_REMIND"))) {
            RemindDialogUtils.ifSetSixPaypwd(this);
        }

        //开通指纹支付弹框
        if ("EleSecondBaseActivity_EleResultSuccessActivity".equals(getIntent().getStringExtra("EleSecondBaseActivity_EleResultSuccessActivity"))) {
            if (!SetingUtils.isFingerPrintPayOpen()) {
                showCustomDialog(this, "是否开通指纹支付?", "去开通", "取消", "", "",
                        new PrompfDialogNew.UpdateOnclickListener() {

                            @Override
                            public void dismiss() {
                            }

                            @Override
                            public void BtnYesOnClickListener(View v) {
                                // Both outcomes end in finish without calling setResult, so this
                                // receipt closes whether or not the settings screen was opened.
                                if (SetingUtils.isSupportFinger()) {//支持指纹
                                    DispatchActivityUtils.launch(context, FingerPrintsSettingActivity.class);
                                } else {
                                    alertToast("该设备不支持指纹功能");
                                }
                                finish();
                            }

                            @Override
                            public void BtnNotAlertListener(View v) {

                            }

                            @Override
                            public void BtnCancleOnClickListener(View v) {
                                dismiss();
                            }
                        });
            }
        }

        // Only the total is checked here; the labels above were still filled from whatever
        // MoneyUtil returns for the missing value.
        if (TextUtils.isEmpty(TOTAL_AMOUNT)) {
            alertToast("购电金额、支付金额获取失败，请稍后在交易记录中查看详情");
        }
    }

    @Override
    public void onClick(View v) {
        // A click arriving too soon after the previous one is still reported to the Sensors
        // auto-tracker but otherwise ignored; normal clicks are tracked after the switch has
        // handled them.
        if (ViewUtil.isFastClick()) {
            /**
             * 自动埋点
             */
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {

            case R.id.ll_back:
                payBack();
                break;
            case R.id.btn_payforele_result_confirm:
                payBack();
                break;
            case R.id.tv_btn_get_ele_bill:
                // This local Intent shadows the intent field; the province code, name and address
                // come from getInvoiveSuccess and are null if that callback has not arrived yet.
                Intent intent = new Intent(this, EleInvonceListH5Activity.class);
                intent.putExtra("flag", "0");
                intent.putExtra("PROVINCE_CODE", PROVINCE_CODE);
                intent.putExtra("CUSTOME_ID", CUSTOME_ID);
                intent.putExtra("CUSTOME_NAME", POWER_USER_NAME);
                intent.putExtra("USE_ADDR", POWER_USER_ADDRESS);
                startActivity(intent);
                // After the invoice list is started this screen closes with result 1001, the same
                // as the back and confirm paths.
                payBack();
                break;
            case R.id.tv_right:
                // Returns the original launching Intent as data with code 1002, letting the caller
                // tell this path apart from the 1001 that payBack sends.
                setResult(1002, getIntent());
                finish();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Shared exit for the back, confirm and invoice actions; the caller receives the launching
     * Intent back unchanged.
     */
    private void payBack() {
        setResult(1001, getIntent());
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key closes the screen with 1001, and the event is then also passed to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            payBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void getInvoiveSuccess(GetInvoiceBean json) {
        // Stores the province code, user name and address that the invoice button later forwards
        // to the invoice list screen.
        hideProgressDialog();
        String invoice_FLAG = json.getINVOICE_FLAG();
        PROVINCE_CODE = json.getPOVINCE_CODE();
        POWER_USER_NAME = json.getPOWER_USER_NAME();
        POWER_USER_ADDRESS = json.getPOWER_USER_ADDRESS();
        if ("0".equals(invoice_FLAG)) {

        } else if ("1".equals(invoice_FLAG)) {

        } else {

        }
    }

    /**
     * Only delegates to the base class; returning to this screen does not refresh any of its
     * values.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Binds a banner for ad position DEB0104 to the layout container and starts loading it; the
     * listener reports exposures and clicks with the user's city and temporary user id.
     */
    public void initAdvertisement() {
        bannerContainer = (RelativeLayout) findViewById(R.id.fragment_cycle_viewpager_content);
        bannerAd = new BannerAd(EleResultSuccessActivity.this, bannerContainer, "DEB0104", new BannerAdListener() {
            @Override
            public void onClick(adDataInfo adDataInfo) {
                // Rapid repeat taps are dropped before any tracking or navigation happens.
                if (ViewUtil.isFastClick()) {
                    return;
                }
                String Province_CodeNum_Location = SharePreStore.get(ElectricPayApplication.getContext(), "Province_CodeNum_Location");
                String cityName;
                String cityCode;
                // With a stored province location the code is converted using TWO_CONVERT_FIVE and
                // paired with the stored city name; otherwise the fixed fallback code and name are
                // reported.
                if (!TextUtils.isEmpty(Province_CodeNum_Location)) {
                    cityCode = Province.provinceCodeConvert(Province_CodeNum_Location, Province.ProvinceCodeConvertType.TWO_CONVERT_FIVE);
                    cityName = SharePreStore.get(ElectricPayApplication.getContext(), "Province_cityName");
                } else {
                    cityCode = "99999";//用户当前城市代码
                    cityName = "全国";//用户当前城市名称
                }

                String userId = SharePreStore.get(context, "tempUserId");
                String adBannerPosiCode = "DEB0104";
                String adBannerPosiName = "电e宝支付成功底端轮播图";
                String adBannerId = adDataInfo.getAdId();
                String adBannerName = adDataInfo.getAdName();
                sensorsDataManual.AdOnClick(adBannerPosiCode, adBannerPosiName, adBannerId, adBannerName, cityCode, cityName, userId);
                // Navigation follows the tracking call, so a click on an ad with an empty or
                // unusable URI is still recorded.
                advertisementClick(adDataInfo.getAdUri());
            }

            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onAdExposure(adDataInfo adDataInfo) {
                // Builds the same city and user fields as onClick, then reports an exposure
                // instead of a click.
                String Province_CodeNum_Location = SharePreStore.get(ElectricPayApplication.getContext(), "Province_CodeNum_Location");
                String cityName;
                String cityCode;
                if (!TextUtils.isEmpty(Province_CodeNum_Location)) {
                    cityCode = Province.provinceCodeConvert(Province_CodeNum_Location, Province.ProvinceCodeConvertType.TWO_CONVERT_FIVE);
                    cityName = SharePreStore.get(ElectricPayApplication.getContext(), "Province_cityName");
                } else {
                    cityCode = "99999";//用户当前城市代码
                    cityName = "全国";//用户当前城市名称
                }

                String userId = SharePreStore.get(context, "tempUserId");
                String adBannerPosiCode = "DEB0104";
                String adBannerPosiName = "电e宝支付成功底端轮播图";
                String adBannerId = adDataInfo.getAdId();
                String adBannerName = adDataInfo.getAdName();
                sensorsDataManual.AdOnExposure(adBannerPosiCode, adBannerPosiName, adBannerId, adBannerName, cityCode, cityName, userId);
            }
        });
        bannerAd.loadAD();
    }

    private void advertisementClick(String adUri) {


        // Empty URIs and URIs without a scheme are ignored, and a scheme matching neither branch
        // below also leads nowhere.
        if (TextUtils.isEmpty(adUri)) {
            return;
        }

        Uri uri = Uri.parse(adUri);
        if (null == uri) {
            return;
        }

        String scheme = uri.getScheme();
        if (null == scheme) {
            return;
        }

        String host = uri.getHost();

        // For the app's own scheme every query parameter is copied into paras, with
        // activityAreaCode renamed by KeyMap, and JumperUtils.convert maps the host to the screen
        // handed to invokeActivity.
        if (scheme.contains("dlbapp")) {
            Set<String> set = uri.getQueryParameterNames();

            for (String key : set) {
                paras.putString(KeyMap(key), uri.getQueryParameter(key));
            }
            invokeActivity(JumperUtils.convert(host), null, paras, 0);

        } else if (scheme.contains("http")) {
            if (isHostOf(host, "fund.pay-portal.example") || isHostOf(host, "test.pay-portal.example")) {//内部白名单
                Intent intent = new Intent();
                intent.setClass(getContext(), AllH5Activity.class);
                intent.putExtra("URL", adUri);
                intent.putExtra("BOOLEAN_TITLE", true);
                intent.putExtra("TITLE_NAME", "");
                intent.putExtra("BOOLEAN_ALL_CREDENTIALS", true);
                startActivity(intent);
            } else {//外部
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_URL", adUri);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(getContext(), ThreeGiftsWebActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Matches the domain itself in any letter case or any subdomain of it: for domain d, hosts d
     * and m.d match while xd does not, because the suffix check needs a leading dot. Only the host
     * is lowercased, so the domain argument must already be lowercase, and a null host never
     * matches.
     */
    private static boolean isHostOf(String host, String domain) {
        if (host == null) {
            return false;
        }
        String lowerHost = host.toLowerCase(Locale.ROOT);
        return lowerHost.equals(domain) || lowerHost.endsWith("." + domain);
    }

    /**
     * Renames only activityAreaCode to provinceCode for the target screen; every other query key
     * passes through unchanged.
     */
    private String KeyMap(String str) {
        String result = str;
        if (str.equals("activityAreaCode")) {
            result = "provinceCode";
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void queryMinusAmountSuccess(QueryMinusAmountResponse response) {
        // success comes from the base class and decides whether the response is usable; on failure
        // the row keeps whatever setView left.
        if (!success(response)) {
            return;
        }
        // An empty or "0" total hides the row; any other value is shown through MoneyUtil with two
        // decimals and the yuan suffix.
        String DATA = response.getData().getMINUS_TOTAL_AMOUNT();
        if (TextUtils.isEmpty(DATA) || "0".equals(DATA)) {
            ll_ninus.setVisibility(View.GONE);
        } else {
            ll_ninus.setVisibility(View.VISIBLE);
            tv_ll_ninus.setText(MoneyUtil.getBalanceDisplay(DATA, 2) + " 元");
        }

    }
}
