/*
 * Hosts a pull-to-refresh page with a banner ad above two tab fragments (personal and company) and
 * a title bar whose back button closes the page. onCreate reads intent extras and the stored
 * province code, then builds the refresh layout, tabs and banner before wiring listeners. Every
 * onResume and every pull-down refresh reloads the banner for the stored province, or with no
 * region when none is stored. Banner exposures and clicks are reported to analytics, and a click
 * then opens an in-app screen or a web page based on the ad URI's scheme and host. Helpers at the
 * end show notice and picture dialogs.
 */
package cn.com.zalnevex.pay.business.financialService;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.h5.AllH5Activity;
import cn.com.zalnevex.pay.activity.havethreegifts.CommWebTitle;
import cn.com.zalnevex.pay.activity.havethreegifts.ThreeGiftsWebActivity;
import cn.com.zalnevex.pay.base.AbsControlWebViewActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.financialService.dialog.PictureUrlDialog;
import cn.com.zalnevex.pay.business.financialService.dialog.PublicNoticeDialog;
import cn.com.zalnevex.pay.business.financialService.view.AdLoadResultView;
import cn.com.zalnevex.pay.business.photovoltaic.PhotovoltaicWebActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.fragment.bean.HomeAdSeviceData;
import cn.com.zalnevex.pay.mca.Province;
import cn.com.zalnevex.pay.utils.JumperUtils;
import cn.com.zalnevex.pay.utils.PropertiesUtil;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.ViewUtil;
import cn.com.zalnevex.pay.utils.sensorsDataManual;
import cn.com.zalnevex.pay.view.RefreshLayout;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.zalnevex.core.view.PullRefreshHeader;
import com.zalnevex.htjcadsdk.banner.BannerAd;
import com.zalnevex.htjcadsdk.banner.BannerAdListener;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Set;

/**
 * 精选服务
 */
@SuppressLint("ValidFragment")
public class FinancialServiceActivity extends AbsControlWebViewActivity implements AdLoadResultView, OnRefreshListener {
    /**
     * Keys for the intent extras that getIntents reads.
     */
    public final static String URL = "URL";
    public final static String BOOLEAN_ALL_CREDENTIALS = "BOOLEAN_ALL_CREDENTIALS";
    public final static String BOOLEAN_TITLE = "BOOLEAN_TITLE";
    public final static String TITLE_NAME = "TITLE_NAME";

    public String str_title_name;
    public String str_url;
    public boolean b_title;
    public boolean b_all_credentials;
    private RefreshLayout financialSwipeRefreshLayout;
    private CommonTabLayout tab_financial_service;
    private PersonalServiceFragment personalServiceFragment;
    private CompanyServiceFragment companyServiceFragment;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private RelativeLayout bannerContainer;
    private BannerAd bannerAd;
    private PictureUrlDialog pictureUrlDialog;

    /**
     * Starts as "11", but getIntents always overwrites it with the stored value, which may be
     * empty; initData then loads the banner with no region.
     */
    private String province_ID = "11";

    @Override
    protected int getLayoutResId() {

        return R.layout.activity_financial_service;
    }

    public void setView() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityList.activityList.add(this);
        // findView has to run before onResume triggers initData, because initData dereferences
        // bannerAd and the refresh layout that findView creates.
        getIntents();
        findView();
        setListener();
        setView();

    }

    public void getIntents() {
        province_ID = SharePreStore.get(ElectricPayApplication.getContext(), "Province_CodeNum");
        if (null != intent) {
            str_url = intent.getStringExtra(FinancialServiceActivity.URL);
            b_title = intent.getBooleanExtra(BOOLEAN_TITLE, false);
            // The title is fixed here no matter which extras were passed.
            str_title_name = "精选服务";
            b_all_credentials = intent.getBooleanExtra(BOOLEAN_ALL_CREDENTIALS, false);
            // With no URL extra, the configured URL is used instead, and credentials are forced on
            // and the title off, overriding the extras read above.
            if (TextUtils.isEmpty(str_url)) {
                str_url = PropertiesUtil.getConfigProperties("HLWJR_URL");
                b_all_credentials = true;
                b_title = false;
            }
        }
    }


    public void findView() {
        financialSwipeRefreshLayout = findViewById(R.id.financialSwipeRefreshLayout);
//        设置刷新头
        financialSwipeRefreshLayout.setRefreshHeader(new PullRefreshHeader(getContext()));
//        设置下拉刷新监听事件
        financialSwipeRefreshLayout.setOnRefreshListener(this);
        tab_financial_service = findViewById(R.id.tab_financial_service);
        bannerContainer = findViewById(R.id.banner_financial);

        // Tab titles and fragments are matched by list index, so both lists must keep the same
        // order.
        ArrayList<CustomTabEntity> tabList = new ArrayList<>();
        tabList.add(new FinancialServiceActivity.LocalTabEntity("个人金服"));
        tabList.add(new FinancialServiceActivity.LocalTabEntity("企业金服"));

        personalServiceFragment = new PersonalServiceFragment();
        companyServiceFragment = new CompanyServiceFragment();
        Bundle arg = new Bundle();
        companyServiceFragment.setArguments(arg);
        fragments.add(personalServiceFragment);
        fragments.add(companyServiceFragment);

        // Selecting a tab swaps the matching fragment into the switch_container_ll container.
        tab_financial_service.setTabData(tabList, this, R.id.switch_container_ll, fragments);

        commWebTitle.getTv_title().setText("精选服务");

        // The slot id passed here is the same one both analytics callbacks below report.
        bannerAd = new BannerAd(this, bannerContainer, "DEB0103", new BannerAdListener() {


            @Override
            public void onAdExposure(com.zalnevex.htjcadsdk.adDataInfo adDataInfo) {
                //曝光事件
                String provinceCodeNum = SharePreStore.get(ElectricPayApplication.getContext(), "Province_CodeNum_Location");
                String provinceCodeNumLocationEnd;
                String provinceNow;
                // Uses the location-based province key, not the Province_CodeNum key that initData
                // uses. When it is set, the two-digit code becomes five digits and the stored city
                // name is reported; when it is empty, the fixed fallback code and label are
                // reported instead.
                if (!TextUtils.isEmpty(provinceCodeNum)) {
                    provinceCodeNumLocationEnd = Province.provinceCodeConvert(provinceCodeNum, Province.ProvinceCodeConvertType.TWO_CONVERT_FIVE);
                    provinceNow = SharePreStore.get(ElectricPayApplication.getContext(), "Province_cityName");
                } else {
                    provinceCodeNumLocationEnd = "99999";
                    provinceNow = "全国";
                }

                String tempUserId = SharePreStore.get(context, "tempUserId");
                sensorsDataManual.AdOnExposure("DEB0103", "电e宝电e金服轮播图", adDataInfo.getAdId(), adDataInfo.getAdName(), provinceCodeNumLocationEnd, provinceNow, tempUserId);
            }

            @Override
            public void onClick(com.zalnevex.htjcadsdk.adDataInfo adDataInfo) {
                //点击事件
                String provinceCodeNum = SharePreStore.get(ElectricPayApplication.getContext(), "Province_CodeNum_Location");
                String provinceCodeNumLocationEnd;
                String provinceNow;
                if (!TextUtils.isEmpty(provinceCodeNum)) {
                    provinceCodeNumLocationEnd = Province.provinceCodeConvert(provinceCodeNum, Province.ProvinceCodeConvertType.TWO_CONVERT_FIVE);
                    provinceNow = SharePreStore.get(ElectricPayApplication.getContext(), "Province_cityName");
                } else {
                    provinceCodeNumLocationEnd = "99999";
                    provinceNow = "全国";
                }

                String tempUserId = SharePreStore.get(context, "tempUserId");
                sensorsDataManual.AdOnClick("DEB0103", "电e宝电e金服轮播图", adDataInfo.getAdId(), adDataInfo.getAdName(), provinceCodeNumLocationEnd, provinceNow, tempUserId);
                // Navigation happens only after the click has been reported.
                String insBillJLCABClick = adDataInfo.getAdUri();
                onAdClick(insBillJLCABClick);

            }

            @Override
            public void onError(int i, String s) {

            }
        });

    }


    public CommWebTitle getCommonWebTitle() {
        return commWebTitle;
    }

    public void setListener() {
        // The click is tracked after finish() has been requested.
        commWebTitle.getImSkipOut().setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected AbsControlWebViewActivity.ShareInfo getShareInfo() {
        return null;
    }


    @Override
    public void AdLoadOk(ApiResponse<HomeAdSeviceData> AdData) {

    }

    @Override
    public void AdLoadFailed(ExceptionHandle.ResponeThrowable throwable) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on the first show right after onCreate, so the banner loads on entry and
        // again on every return to the foreground.
        initData();
    }


    @Override
    public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        initData();
    }

    private void initData() {
        // With an empty code, the banner loads without a region; otherwise the two-digit code is
        // converted to five digits first.
        if (TextUtils.isEmpty(province_ID)) {
            bannerAd.loadAD();
        } else {
            bannerAd.loadAD(Province.provinceCodeConvert(province_ID, Province.ProvinceCodeConvertType.TWO_CONVERT_FIVE));
        }
        // The refresh indicator is stopped right after the load is requested, without waiting for
        // the ad result.
        financialSwipeRefreshLayout.finishRefresh();

    }

    private class LocalTabEntity implements CustomTabEntity {
        private String name;

        public LocalTabEntity(String name) {
            this.name = name;
        }

        @Override
        public String getTabTitle() {
            return name;
        }

        @Override
        public int getTabSelectedIcon() {
            return 0;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }
    }

    /**
     * Renames a single query key for the target screen and passes every other key through
     * unchanged; for example activityAreaCode=32 becomes provinceCode=32.
     */
    private String KeyMap(String key) {
        if (key.equals("activityAreaCode")) {
            return "provinceCode";
        } else {
            return key;
        }
    }

    private void onAdClick(String jumpUrl) {
        // Rapid repeat taps are dropped before any parsing happens.
        if (ViewUtil.isFastClick()) {
            return;
        }

        // Empty URLs, and URLs with no scheme, are ignored silently.
        if (TextUtils.isEmpty(jumpUrl)) {
            return;
        }

        Uri url = Uri.parse(jumpUrl);
        if (url == null) {
            return;
        }
        String scheme = url.getScheme();
        if (scheme == null) {
            return;
        }
        String host = url.getHost();

        //跳到app内
        if (scheme.contains("dlbapp")) {
            Set<String> keys = url.getQueryParameterNames();

            // Every query parameter is copied into the inherited paras bundle as a string; a
            // repeated key keeps only its first value, because getQueryParameter returns the first
            // one.
            for (String key : keys) {
                paras.putString(KeyMap(key), url.getQueryParameter(key));
            }

            if ("yearBillNew".equals(host)) {
                paras.putBoolean("showShare", true);
            }

            // The host string is mapped to the target screen by JumperUtils.convert.
            invokeActivity(JumperUtils.convert(host), null, paras, 0);
            // 跳到第三方
        } else if (scheme.contains("http")) {
            // One fixed host opens AllH5Activity with the title and credentials flags set. URLs
            // containing "gcyapp" open PhotovoltaicWebActivity, which receives the link under both
            // EXTRA_URL and url. Any other http link opens ThreeGiftsWebActivity with credentials
            // on.
            if (host.contains("fund.95598pay.com")) {
                Intent intenst = new Intent();
                intenst.setClass(getContext(), AllH5Activity.class);
                intenst.putExtra("URL", jumpUrl);
                intenst.putExtra("BOOLEAN_TITLE", true);
                intenst.putExtra("TITLE_NAME", "");
                intenst.putExtra("BOOLEAN_ALL_CREDENTIALS", true);
                startActivity(intenst);
            } else if (jumpUrl.contains("gcyapp")) {
                Bundle bd = new Bundle();
                bd.putString("EXTRA_URL", jumpUrl);
                Intent intenst = new Intent();
                intenst.putExtras(bd);
                intenst.putExtra("url", jumpUrl);
                intenst.setClass(getContext(), PhotovoltaicWebActivity.class);
                startActivity(intenst);
            } else {
                Bundle bd = new Bundle();
                bd.putString("EXTRA_URL", jumpUrl);
                Intent intenst = new Intent();
                intenst.putExtras(bd);
                intenst.setClass(getContext(), ThreeGiftsWebActivity.class);
                intenst.putExtra("BOOLEAN_ALL_CREDENTIALS", true);
                startActivity(intenst);
            }
        }
    }

    /**
     * Each call builds a new dialog and replaces the stored reference. The text and listeners are
     * applied only after show().
     */
    public void showDialogNotice(String tv1, String tv2, String tv3, String tv4, String urlNow) {


        publicNoticeDialog = new PublicNoticeDialog(this);
        publicNoticeDialog.show();
        publicNoticeDialog.setDialogText(tv1, tv2, tv3, tv4, urlNow);
        publicNoticeDialog.registerListeners();

    }

    /**
     * Shows the notice dialog without setting any text, then registers its listeners.
     */
    public void showDialogNotice() {

        publicNoticeDialog = new PublicNoticeDialog(this);
        publicNoticeDialog.show();
        publicNoticeDialog.registerListeners();

    }

    /**
     * The image URL is set after show(), and the click value is handed to the dialog's listeners.
     */
    public void showPictureDialog(String urlP, String insBillAppliClick) {
        pictureUrlDialog = new PictureUrlDialog(this);

        pictureUrlDialog.show();
        pictureUrlDialog.setDialogData(urlP);
        pictureUrlDialog.registerListeners(insBillAppliClick);
    }

    private PublicNoticeDialog publicNoticeDialog;
}
