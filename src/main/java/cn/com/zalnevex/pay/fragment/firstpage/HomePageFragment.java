/*
 * Runs the app's home screen: a pull-to-refresh page with a pager of electricity account cards,
 * two menu grids, finance, points and article sections, two ad slots, and a pull-down second floor
 * that lists recent functions and payment records. onViewCreated wires views, refresh, ads and
 * location, then shows JSON cached per user id before queryData asks HomePresenter for fresh data.
 * The card-menu, finance, points and article callbacks render their section and write the JSON
 * back under the same cache key on a ThreadPool worker. Login and location changes arrive through
 * EleBusUtils and LiveEventBus subscriptions that reset or reload this state. Tapping an account
 * runs judgeServerAvailable, whose account query ends in successNewEleUserInfoCallBack, which
 * branches on province code and card flags into dialogs, subscription, remote-recharge or payment
 * pages.
 */
package cn.com.zalnevex.pay.fragment.firstpage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.Main2Activity;
import cn.com.zalnevex.pay.activity.guide.merge.binding.ChooseEcProvinceActivity;
import cn.com.zalnevex.pay.activity.h5.AllH5Activity;
import cn.com.zalnevex.pay.activity.havethreegifts.ThreeGiftsWebActivity;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.BaseFragment;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.CommonHouseholdNumPay.bean.EleNewUserInfoResponse;
import cn.com.zalnevex.pay.business.CommonHouseholdNumPay.bean.EleNewUserInfoResponseBean;
import cn.com.zalnevex.pay.business.CommonHouseholdNumPay.presentor.CommonHouseholdNumPayPre;
import cn.com.zalnevex.pay.business.CommonHouseholdNumPay.view.CommonHouseholdNumPayView;
import cn.com.zalnevex.pay.business.agreementConfig.AgreementBusiness;
import cn.com.zalnevex.pay.business.agreementConfig.bean.response.AgreementConfigResponse;
import cn.com.zalnevex.pay.business.agreementConfig.presentor.AgreementConfigPre;
import cn.com.zalnevex.pay.business.agreementConfig.view.AgreementConfigView;
import cn.com.zalnevex.pay.business.lifepay.elec.ElcProtocal;
import cn.com.zalnevex.pay.business.lifepay.elec.EleRechange2Activity;
import cn.com.zalnevex.pay.business.lifepay.elec.EleResultSH2Activity;
import cn.com.zalnevex.pay.business.lifepay.elec.EleSecondTotalBaseActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.AgreedRechargeNXResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfo;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfoResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserListResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserRec;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.PhoneMsgRequest;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.PhoneMsgRespones;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryUserInfoNXResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.TJSubcribResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.biz.IElecBiz;
import cn.com.zalnevex.pay.business.lifepay.elec.presentor.ElecPre;
import cn.com.zalnevex.pay.business.lifepay.elec.view.IElecView;
import cn.com.zalnevex.pay.business.lifepay.elec.view.INXRechangeView;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.UserInfoBean;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.UserInfoResponse;
import cn.com.zalnevex.pay.business.photovoltaic.PhotovoltaicWebActivity;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.dialog.TipDialog;
import cn.com.zalnevex.pay.fragment.bean.DiscoveryNewsListData;
import cn.com.zalnevex.pay.fragment.bean.HomeFinanceData;
import cn.com.zalnevex.pay.fragment.bean.HomeIndexArticleListData;
import cn.com.zalnevex.pay.fragment.bean.HomePointsData;
import cn.com.zalnevex.pay.fragment.bean.HomePowerUserListData;
import cn.com.zalnevex.pay.fragment.bean.UseCheckResponse;
import cn.com.zalnevex.pay.fragment.firstpage.adapter.DiscoverAdapter;
import cn.com.zalnevex.pay.fragment.firstpage.adapter.FinanceAdapter;
import cn.com.zalnevex.pay.fragment.firstpage.adapter.HomeCardAdapter;
import cn.com.zalnevex.pay.fragment.firstpage.adapter.HomeCardNormalMenu;
import cn.com.zalnevex.pay.fragment.firstpage.adapter.HomeCardRecommendMenu;
import cn.com.zalnevex.pay.fragment.firstpage.adapter.OnItemClickListener;
import cn.com.zalnevex.pay.fragment.firstpage.adapter.PointsHandler;
import cn.com.zalnevex.pay.fragment.firstpage.adapter.TwoLevelListHandler;
import cn.com.zalnevex.pay.fragment.presenter.HomePresenter;
import cn.com.zalnevex.pay.fragment.view.IFirstpageView;
import cn.com.zalnevex.pay.mca.Province;
import cn.com.zalnevex.pay.mca.ProvinceURL;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.CustomDialog;
import cn.com.zalnevex.pay.utils.DeviceUtils;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.JumperUtils;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.ResultCodeManage;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.ShowDialogUtils;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.ViewUtil;
import cn.com.zalnevex.pay.utils.elebus.EleBusUtils;
import cn.com.zalnevex.pay.utils.elebus.EleEvent;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;
import cn.com.zalnevex.pay.utils.sensorsDataManual;
import cn.com.zalnevex.pay.view.RefreshLayout;
import cn.com.zalnevex.pay.view.TextViewExt;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnevex.core.utils.android.OnClickUtil;
import com.zalnevex.core.utils.cache.ACache;
import com.zalnevex.core.view.PullRefreshHeader;
import com.zalnevex.core.view.SmoothScrollView;
import com.zalnevex.homepage.HomeMappingHelper;
import com.zalnevex.homepage.SchemerProcessor;
import com.zalnevex.homepage.ThreadPool;
import com.zalnevex.homepage.TransformationMethodDEF;
import com.zalnevex.homepage.ViewInfoQueue;
import com.zalnevex.homepage.bean.HomeCardBean;
import com.zalnevex.homepage.bean.HomePowerUserDetailData;
import com.zalnevex.homepage.view.HomeCardMenuListView;
import com.zalnevex.homepage.view.OverPullLayout;
import com.zalnevex.homepage.view.ProductDisplayView;
import com.zalnevex.htjcadsdk.adDataInfo;
import com.zalnevex.htjcadsdk.banner.BannerAd;
import com.zalnevex.htjcadsdk.banner.BannerAdListener;
import com.zalnevex.htjcadsdk.squared2.Squared2Ad;
import com.zalnevex.htjcadsdk.squared2.Squared2AdListener;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.scwang.smart.refresh.header.TwoLevelHeader;
import com.scwang.smart.refresh.header.listener.OnTwoLevelListener;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.core.utils.CollectionUtils;
import htjc.pay.base.location.LocationHelper;
import htjc.pay.base.location.LocationModel;
import htjc.pay.base.permission.PermissionUtil;
import htjc.pay.base.permission.callback.PermissionResultCallBack;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import cn.com.zalnevex.pay.business.agreementConfig.CheckNotice;
import cn.com.zalnevex.pay.business.agreementConfig.bean.response.AgreementConfigResponseItemMode;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.functions.Action1;

/**
 * Implements the view interfaces of HomePresenter, ElecPre, CommonHouseholdNumPayPre and
 * AgreementConfigPre, so each presenter reports back through the matching callback here. It also
 * receives scroll, over-pull, refresh and card-click events from its own views.
 */
public class HomePageFragment extends BaseFragment implements View.OnClickListener, SmoothScrollView.OnScrollListener, OverPullLayout.OverPullUpListener,
        OnRefreshListener, HomeCardAdapter.OnItemClickListener, IFirstpageView, IElecView, AgreementConfigView, INXRechangeView, CommonHouseholdNumPayView {
    /**
     * Two-digit area code used for the ad requests when location fails or is denied.
     * loadAdForBanner and loadAdSpread turn it into the five-digit form before loading.
     */
    private static final String AREA_CODE_BEIJING = "11";
    /**
     * The four cache-key templates get mUserId substituted for %s, so each user has separate
     * cached JSON. For example, user id u1 gives home_menus_u1. When mUserId is null,
     * String.format yields home_menus_null.
     */
    public static final String HOME_CARDS_KEY = "home_menus_%s";
    public static final String HOME_FINANCE_KEY = "finance_%s";
    public static final String HOME_POINTS_KEY = "points_%s";
    public static final String HOME_ARTICLE = "article_%s";
    private TextView rdoBtn_location_text;

    /**
     * Set only in onAttach and only when the host is Main2Activity. Nearly every method here
     * dereferences it, so the fragment depends on being hosted by that activity.
     */
    private Main2Activity main2Activity;
    private ViewPager2 homeCardPager;
    private ImageView left, right;
    private HomeCardMenuListView homeCardRecommendMenuView;
    private HomeCardMenuListView HomeCardNormalMenuView;
    private RecyclerView financeRV;
    private ProductDisplayView pointsView;
    private RecyclerView discoveryRV;
    private OverPullLayout overPullLayout;
    private RefreshLayout refreshLayout;

    //两级列表
    private TwoLevelHeader header;
    /**
     * secondFloor fades in and out with the two-level state. closeLevel is the close button inside
     * that floor. second is moved by onHeaderMoving so it follows the pull offset.
     */
    private View secondFloor, closeLevel;
    private View second;
    /**
     * Request code passed to startActivityForResult in toSkipDetailsPage when opening the payment
     * details page.
     */
    public static final int NEW_VERSION_PAY_PAGE_REQUEST_CODE = 456;
    /**
     * True while the pull-down second floor is open. onTwoLevel sets it and onStateChanged clears
     * it. onBackPressedSupport and the logout handler read it to decide whether the floor must be
     * closed first.
     */
    private boolean twoLevelState;
    private HomeCardMenuListView listTwoLevel;
    private TwoLevelListHandler twoLevelHander;

    private PointsHandler pointsHandler;
    private DiscoverAdapter discoverAdapter;
    private FinanceAdapter financeAdapter;
    private HomePresenter homePresenter;
    private LinearLayout twoLevelNone;

    private RelativeLayout viewpager_container, rlTitle;
    private ImageView imgEye;
    private TextView tvMoneyDisplay, tvTotalIncome;

    private LinearLayout llItemAssets, llFinaceTitile, llPointsContainer, llDiscoveryContainer;
    /**
     * Mask flag for the asset amounts: empty or "0" shows them and "1" masks them. Read from
     * SharePreStore at view creation and saved back by toggleHoldingAmountShow.
     */
    private String toggle;

    private RelativeLayout rlAd, rlAdSpread;

    //定位与登录事件订阅
    private Observable<EleEvent.LocationEventForFirstPage> mLocationOservable;
    private Observable<EleEvent.LoginCallbackEvent> mLoginCallObservable;

    /**
     * Cards from the last HomeCardBean. Pager positions index into this list, and onClick,
     * onCardRefresh and onPageSelected all call get(position) on it.
     */
    private List<HomePowerUserDetailData> power_cards;
    private HomeCardAdapter homeCardAdapter;
    private String POWER_USER_ID;     //用电账户号
    private String PROVINCE_CODE;      //包含省份代码

    /**
     * Static list shared beyond this fragment. It is replaced on each logged-in card response or
     * cache load, and passed to HomeMappingHelper.functionNoMapper. It is cleared when the server
     * reports a logged-out status.
     */
    public static List<HomeCardBean.Functions> goladFunctions;

    private List<HomeCardBean.HomeCardMenu> recommed_menus;
    private List<HomeCardBean.HomeCardMenu> normal_menus;
    /**
     * Static list set by handMenus. The assets row click searches it for the entry with function
     * number Q1001.
     */
    public static List<HomeCardBean.HomeCardMenu> other_menus;

    /**
     * onViewCreated sets this to 1, so onScroll makes the title bar opaque as soon as the scroll
     * passes one pixel.
     */
    private int maxScrollHeight;

    /**
     * Local icons assigned by index to server menus in handMenus. A recommended or normal menu
     * beyond the fifth keeps whatever icon it already carries.
     */
    private int[] recommondRes = new int[]{
            R.drawable.img_item_recommend_0,
            R.drawable.img_item_recommend_1,
            R.drawable.img_item_recommend_2,
            R.drawable.img_item_recommend_3,
            R.drawable.img_item_recommend_4,
    };
    private int[] normaldRes = new int[]{
            R.drawable.img_item_normal_0,
            R.drawable.img_item_normal_1,
            R.drawable.img_item_normal_2,
            R.drawable.img_item_normal_3,
            R.drawable.img_item_normal_4,
    };
    private HomeCardRecommendMenu recommendMenuHandler;
    private HomeCardNormalMenu normalMenuHandler;

    /**
     * Fake-drag distance for the arrow buttons, computed in initView as half the screen width plus
     * 30 pixels.
     */
    private int half;
    /**
     * provinceName_activity and url_activity, together with isShowNewBill, are embedded as query
     * values in the default "more" link built by initNormalMenus.
     */
    private String provinceName_activity, url_activity = "";
    private String isShowNewBill = "0";
    /**
     * Long-form area code sent with the skin query and the card-menu request. Its default is used
     * for the skin query in onViewCreated and for any request sent before location or the province
     * picker replaces it.
     */
    private String Province_CodeNum = "11102";
    /**
     * Created from main2Activity in onViewCreated before initdata, because loadFromDisk and every
     * cache write use it.
     */
    private ACache mCache;  //离线的缓存工具类
    private String mUserId;
    private String mSessionId;
    private ElecPre presenterElec;
    private CommonHouseholdNumPayPre commonHouseholdNumPayPre;
    /**
     * Set only by the bottom-sheet buttons and never reset. The last choice therefore stays for
     * later taps, and skipCurrentVersionLogic sends it only for province code 31102.
     */
    private String PAY_POWER_TYPE = "1"; //1:电E宝    2：交费快速通道（电费充值）
    private String checkResult_IS_NEWINTERFACE = "1";
    private String BUSI_CODE = "";
    /**
     * Service code that replaces the !sercod placeholder in channel links. It is first taken from
     * SharePreStore and otherwise fetched by getSercodData.
     */
    private String SERCOD;

    private TextView tvPointsCount;

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // Other hosts leave main2Activity null. onViewCreated would then fail on its first call,
        // so this fragment must live inside Main2Activity.
        if (activity instanceof Main2Activity) {
            main2Activity = (Main2Activity) activity;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Disables swipe-back for this fragment. onCreateView still wraps its view with
        // attachToSwipeBack.
        setSwipeBackEnable(false);
    }

    /**
     * 创建视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return attachToSwipeBack(inflater.inflate(R.layout.fragment_homepage, container, false));
    }

    /**
     * 加载基本
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before initLocation, so the skin query uses the default long code rather than a
        // located one.
        main2Activity.querySkinInfo(Province_CodeNum);  //查询皮肤
        // The order that follows matters. mCache must exist before initdata reads the disk cache.
        // initView must run before the methods that touch views. initAd must create bannerAd and
        // squared2Ad before initLocation's callbacks load them. initAdapter must run before
        // initdata attaches the card adapter and may render cached cards.
        registerObserver();
        mCache = ACache.get(main2Activity);
        homePresenter = new HomePresenter(this);
        presenterElec = new ElecPre(this);
        commonHouseholdNumPayPre = new CommonHouseholdNumPayPre(this);
        toggle = SharePreStore.get(getContext(), "toggle");
        // A threshold of one pixel means only a page at or near the top keeps the transparent
        // title.
        maxScrollHeight = 1;
        initView(view);
        fitTitleBar();
        initRefresh();
        initAd();
        initLocation();
        initAdapter();
        initdata();
    }

    /**
     * Enlarges the title bar by the height reported by DeviceUtils.getActionBarHight and pushes
     * the pager container down by the new title height. It also sets the refresh header height to
     * the same value in dp. For example, a 150 px title plus 60 px gives 210 px, a 210 px top
     * margin and a header of px2dp(210). The layout must give rlTitle a fixed pixel height, since
     * adding to a wrap or match constant would not give a real size.
     */
    private void fitTitleBar() {
        int actionbarHight = DeviceUtils.getActionBarHight(main2Activity);
        ViewGroup.LayoutParams layoutParams = rlTitle.getLayoutParams();
        layoutParams.height += actionbarHight;
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) viewpager_container.getLayoutParams();
        mlp.topMargin = layoutParams.height;
        viewpager_container.setLayoutParams(mlp);
        rlTitle.setLayoutParams(layoutParams);
        refreshLayout.setHeaderHeight(SmartUtil.px2dp(layoutParams.height));
    }

    /**
     * Creates the card adapter, two menu grid handlers, finance adapter, points handler and
     * article adapter, and binds each to its view. The finance and points click handlers behave
     * the same way: with a login they open the tapped path in the shared H5 page, otherwise they
     * send the user to login.
     */
    private void initAdapter() {
        homeCardAdapter = new HomeCardAdapter(getContext());
        homeCardAdapter.setOnItemClickListener(this);

        recommendMenuHandler = new HomeCardRecommendMenu(main2Activity);
        homeCardRecommendMenuView.setAdapter(recommendMenuHandler);

        normalMenuHandler = new HomeCardNormalMenu(main2Activity);
        HomeCardNormalMenuView.setAdapter(normalMenuHandler);

        financeAdapter = new FinanceAdapter(getContext());
        financeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(String path, int position) {
                if (main2Activity.hasLoign()) {
                    // Routed through ARouter by path, with no title bar, full credentials and
                    // sharing off. The tapped item's path becomes the page URL.
                    ARouter.getInstance().build("/business/allh5")
                            .withString("URL", path)
                            .withBoolean("BOOLEAN_TITLE", false)
                            .withBoolean("BOOLEAN_ALL_CREDENTIALS", true)
                            .withBoolean("showShare", false)
                            .navigation();
                } else {
                    main2Activity.goToLogin();
                }

            }
        });
        financeRV.setAdapter(financeAdapter);


        pointsHandler = new PointsHandler(getContext());
        pointsView.setAdapter(pointsHandler);
        pointsHandler.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(String path, int position) {
                if (main2Activity.hasLoign()) {
                    ARouter.getInstance().build("/business/allh5")
                            .withString("URL", path)
                            .withBoolean("BOOLEAN_TITLE", false)
                            .withBoolean("BOOLEAN_ALL_CREDENTIALS", true)
                            .withBoolean("showShare", false)
                            .navigation();

                } else {
                    main2Activity.goToLogin();
                }
            }
        });

        discoverAdapter = new DiscoverAdapter(getContext());
        discoveryRV.setAdapter(discoverAdapter);

    }

    /**
     * Creates the grid ad in rlAdSpread and the banner in rlAd, each with its slot id; neither
     * loads until loadAdSpread or loadAdForBanner runs. Both click handlers do the same work:
     * route the ad's URI through onAdClick, then record an analytics event with the saved
     * location.
     */
    private void initAd() {
        squared2Ad = new Squared2Ad(main2Activity, rlAdSpread, "DEB0108", new Squared2AdListener() {
            @Override
            public void onAdExposure(adDataInfo adDataInfo) {

            }

            @Override
            public void onClick(adDataInfo mAdData) {
                // When a location has been saved, its code is converted from two to five digits
                // and paired with the saved city name. Otherwise the default literal code and the
                // nationwide label are reported.
                String province_code_first = SharePreStore.get(ElectricPayApplication.getContext(), "Province_CodeNum_Location");
                String provincecode = "99999";
                String cityName = "全国";
                if (!TextUtils.isEmpty(province_code_first)) {
                    provincecode = Province.provinceCodeConvert(province_code_first, Province.ProvinceCodeConvertType.TWO_CONVERT_FIVE);
                    cityName = SharePreStore.get(ElectricPayApplication.getContext(), "Province_cityName");

                }
                String tempUserId = SharePreStore.get(context, "tempUserId");
                String activeUrl = mAdData.getAdUri();
                // Runs before tracking, so the analytics event is recorded even when onAdClick
                // returns early on a fast click, a missing login or an empty URI.
                onAdClick(activeUrl);
                sensorsDataManual.AdOnClick("DEB0105", "电e宝首页特色服务广告", mAdData.getAdId(), mAdData.getAdName(), provincecode, cityName, tempUserId);
            }

            @Override
            public void onError(int erroType, String erroMsg) {

            }
        });

        (bannerAd = new BannerAd(main2Activity, rlAd, "DEB0107", new BannerAdListener() {
            @Override
            public void onAdExposure(adDataInfo adDataInfo) {

            }

            @Override
            public void onClick(adDataInfo mAdData) {
                String province_code_first = SharePreStore.get(ElectricPayApplication.getContext(), "Province_CodeNum_Location");
                String provincecode = "99999";
                String cityName = "全国";
                if (!TextUtils.isEmpty(province_code_first)) {
                    provincecode = Province.provinceCodeConvert(province_code_first, Province.ProvinceCodeConvertType.TWO_CONVERT_FIVE);
                    cityName = SharePreStore.get(ElectricPayApplication.getContext(), "Province_cityName");
                }
                String tempUserId = SharePreStore.get(context, "tempUserId");
                String activeUrl = mAdData.getAdUri();
                onAdClick(activeUrl);
                sensorsDataManual.AdOnClick("DEB0105", "电e宝首页特色服务广告", mAdData.getAdId(), mAdData.getAdName(), provincecode, cityName, tempUserId);

            }

            @Override
            public void onError(int erroType, String erroMsg) {

            }
        })).setCornerRadius(15);
    }

    /**
     * Routes an ad URI in a fixed order of guards: a rapid repeat tap is ignored, a user without
     * login goes to login, and an empty, unparseable or scheme-less URI is dropped. After that the
     * URI is routed as an in-app scheme or as a web page.
     */
    private void onAdClick(String url) {
        if (ViewUtil.isFastClick()) {
            return;
        }
        if (!main2Activity.hasLoign()) {
            main2Activity.goToLogin();
            return;
        }
        if (TextUtils.isEmpty(url)) return;
        Uri uri = Uri.parse(url);
        if (null == uri) return;
        String scheme = uri.getScheme();
        if (null == scheme) return;
        String host = uri.getHost();
        // Any scheme containing dlbapp counts as an in-app link. Every query parameter is copied
        // into a bundle seeded from paras, with activityAreaCode renamed to provinceCode. For
        // example, host bill with query activityAreaCode=11&x=1 yields provinceCode=11 and x=1,
        // and JumperUtils.convert maps bill to the target activity.
        if (scheme.contains("dlbapp")) {
            Set<String> names = uri.getQueryParameterNames();
            // Copies paras into a new bundle, so the ad's parameters do not leak into the shared
            // bundle used by later ad clicks.
            Bundle adParas = new Bundle(paras);
            for (String name : names) {
                adParas.putString(KeyMap(name), uri.getQueryParameter(name));
            }

            // The enterprise host goes through SchemerProcessor by route path instead of
            // JumperUtils. Only yearBillNew gets sharing turned on.
            if ("enterprise".equals(host)) {
                SchemerProcessor.processSchemeWithoutHost("/business/enterprise");
            } else {
                if ("yearBillNew".equals(host)) {
                    adParas.putBoolean("showShare", true);
                }
                invokeActivity(JumperUtils.convert(host), null, adParas, 0);
            }
        } else if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            // The first domain, or any subdomain of it, opens the shared H5 page with a title bar
            // and full credentials.
            if (isHostOf(host, "finance-portal.example")) {
                Intent it = new Intent();
                it.setClass(getContext(), AllH5Activity.class);
                it.putExtra("URL", url);
                it.putExtra("BOOLEAN_TITLE", true);
                it.putExtra("TITLE_NAME", "");
                it.putExtra("BOOLEAN_ALL_CREDENTIALS", true);
                startActivity(it);
            } else if (isHostOf(host, "channel-portal.example")) {        //跳转蓝色通道
                if (url.contains("!sercod")) {        //先取之前缓存的SERCOD
                    String sercod = SharePreStore.get(ElectricPayApplication.getContext(), "SERCOD");
                    SERCOD = sercod;
                    if (!TextUtils.isEmpty(SERCOD)) {
                        String replaceStr = url.replace("!sercod", SERCOD);
                        Intent it = new Intent();
                        it.setClass(getContext(), AllH5Activity.class);
                        it.putExtra("URL", replaceStr);
                        it.putExtra("BOOLEAN_TITLE", false);
                        it.putExtra("BOOLEAN_ALL_CREDENTIALS", true);
                        it.putExtra("showShare", false);
                        startActivity(it);
                    } else {
                        //没有缓存时重新请求接口
                        getSercodData(url);
                    }
                } else {
                    Intent it = new Intent();
                    it.setClass(getContext(), AllH5Activity.class);
                    it.putExtra("URL", url);
                    it.putExtra("BOOLEAN_TITLE", false);
                    it.putExtra("BOOLEAN_ALL_CREDENTIALS", true);
                    it.putExtra("showShare", false);
                    startActivity(it);
                }
            } else if (url.contains("gcyapp")) {
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_URL", url);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.putExtra("url", url);
                intent.setClass(getContext(), PhotovoltaicWebActivity.class);
                startActivity(intent);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_URL", url);
                Intent it = new Intent();
                it.putExtras(bundle);
                it.setClass(getContext(), ThreeGiftsWebActivity.class);
                it.putExtra("BOOLEAN_ALL_CREDENTIALS", false);
                startActivity(it);
            }
        }
    }

    /**
     * Case-insensitive host test that accepts the domain itself or any subdomain; a null host is
     * false. With domain d.e, host X.D.E matches, while xd.e does not because the suffix must
     * start with a dot. The domain argument must already be lower case, since only the host is
     * lowered.
     */
    private static boolean isHostOf(String host, String domain) {
        if (host == null) return false;
        String lowerHost = host.toLowerCase(Locale.ROOT);
        return lowerHost.equals(domain) || lowerHost.endsWith("." + domain);
    }

    /**
     * Renames activityAreaCode to provinceCode for the target activities and passes every other
     * key through unchanged.
     */
    private String KeyMap(String name) {
        if (name.equals("activityAreaCode")) {
            return "provinceCode";
        }
        return name;
    }

    /**
     * Fetches the user info with the saved tempSessionId header to obtain a service code. A
     * loading dialog covers the call and is cancelled on both success and error. On error, the
     * wrapped response goes to success(), the shared response check used throughout this fragment.
     */
    public void getSercodData(String url) {
        showLoadingDialog();

        ApiRequestParam apiRequestParam = new ApiRequestParam();
        String qrcodeSessionId = SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId");
        apiRequestParam.addHeader("SESSIONID", qrcodeSessionId);

        NetworkData.queryUserInfo2(apiRequestParam, new Observer<UserInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(UserInfoBean response) {
                response.setMBLNO(AtbashAndBas64cryptor.decrypt(response.getMBLNO()));
                response.setUSRCNM(AtbashAndBas64cryptor.decrypt(response.getUSRCNM()));
                cancelLoadingDialog();
                UserInfoResponse userInfoResponse = new UserInfoResponse();
                userInfoResponse.setData(response);
                userInfoResponse.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                // Both branches store the checked value. An empty code is stored as empty, so a
                // later !sercod link finds nothing cached and asks the server again.
                String sercodStr = StringUtils.check(userInfoResponse.getData().getSERCOD());
                SERCOD = sercodStr;
                if ("".equals(sercodStr)) {
                    SharePreStore.save(context, "SERCOD", "");
                } else {
                    SharePreStore.save(context, "SERCOD", sercodStr);
                }
                // Navigates only after SERCOD has been assigned, because afterGetSercodAction
                // reads the field rather than a parameter.
                afterGetSercodAction(url);
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void afterGetSercodAction(String url) {
        // Replacing the placeholder with an empty SERCOD simply removes it. A URL like a?c=!sercod
        // becomes a?c= and still opens.
        String replaceStr = url.replace("!sercod", SERCOD);
        SchemerProcessor.processSchemeWithoutHostIncomplete("/business/allh5")
                .withString("URL", replaceStr)
                .withBoolean("BOOLEAN_TITLE", false)
                .withBoolean("BOOLEAN_ALL_CREDENTIALS", true)
                .withBoolean("showShare", false)
                .navigation();
    }

    /**
     * Shows 定位中 until a location callback replaces the label. Success, error and permission denial
     * each write the area keys in SharePreStore that the ad click handlers and other screens read.
     */
    private void initLocation() {
        rdoBtn_location_text.setText("定位中");
        LocationHelper.getInstance(getActivity()).getLocation(new LocationHelper.OnLocationResult() {
            @Override
            public void onLocationResponse(LocationModel locationModel) {
                String province = locationModel.getProvince();
                Province.adCode = locationModel.getAdcode();
                String cityCodeshi = "";
                //城市名不为空时，判断是否属于冀北
                String cityName = locationModel.getCity();
                // A city name, when present, is saved. If Province.isJiBei accepts it, its own
                // city code wins. Otherwise the province-level code from Province.getProvince is
                // used.
                if (!StringUtils.isEmpty(cityName)) {
                    SharePreStore.save(ElectricPayApplication.getContext(), "cityName", cityName);
                    if (Province.isJiBei(cityName)) {
                        cityCodeshi = Province.getJibei_CityCode(cityName);
                    }
                }
                if (StringUtils.isEmpty(cityCodeshi)) {
                    cityCodeshi = Province.getProvince(province);
                }

                Province_CodeNum = cityCodeshi;
                // Province_CodeNum and Province_CodeNum_Location receive the same long code here.
                // Only the province picker in onActivityResult later changes the location key
                // alone.
                SharePreStore.save(ElectricPayApplication.getContext(), "Province_CodeNum", cityCodeshi);  //原始的地区码
                SharePreStore.save(ElectricPayApplication.getContext(), "Province_CodeNum_Location", cityCodeshi);  //原始的地区码
                SharePreStore.save(ElectricPayApplication.getContext(), "Province_cityName", cityName);  //定位到的城市名

                String province_url = ProvinceURL.getProvinceURL(province);
                SharePreStore.save(ElectricPayApplication.getContext(), "Province_URL", province_url);  //对应的活动URL
                String latitudenew = locationModel.getLatitude() + "";
                String longitudenew = locationModel.getLongitude() + "";
                SharePreStore.save(ElectricPayApplication.getContext(), "Latitude", latitudenew);    //纬度
                SharePreStore.save(ElectricPayApplication.getContext(), "Longitude", longitudenew);   //经度

                // Runs only for a province that Province.getProvince recognises. For an
                // unrecognised one the label keeps 定位中, no ads load and mProvinceCode stays null,
                // so the next refresh loads ads with no area. The code is cut to two characters,
                // for example 11102 to 11, before the ad calls and the discovery event.
                if (!TextUtils.isEmpty(Province.getProvince(province))) {
                    String provinceCode = Province.getProvince(province);
                    if (provinceCode.length() > 2) provinceCode = provinceCode.substring(0, 2);
                    provinceName_activity = locationModel.getProvince();
                    rdoBtn_location_text.setText(cityName);
                    mProvinceCode = provinceCode;
                    loadAdForBanner(provinceCode);
                    loadAdSpread(provinceCode);
                    EleBusUtils.getInstance().post(new EleEvent.LocationEventForDiscovery(cityName, provinceCode));
                }
            }

            // On error the city label is set to the fixed default and the Beijing code is used for
            // ads. The code 00000 is saved only under Province_CodeNum, not under the location
            // key.
            @Override
            public void onError(String error) {
                rdoBtn_location_text.setText("北京市");
                mProvinceCode = "11";
                EleBusUtils.getInstance().post(new EleEvent.LocationEventForDiscovery("北京市", ""));
                alertToast("定位失败，已为您选择默认城市");
                SharePreStore.save(ElectricPayApplication.getContext(),
                        "Province_CodeNum", "00000");//定位失败保存nationcode（00000）
                loadAdForBanner(AREA_CODE_BEIJING);
                loadAdSpread(AREA_CODE_BEIJING);
            }

            // Permission denial uses the same defaults as an error and also writes 00000 and the
            // default city under the location keys, so ad click tracking reports them.
            @Override
            public void onPermissionDenied(String... permission) {
                alertToast("获取位置失败,请开启定位权限!");
                rdoBtn_location_text.setText("北京市");
                mProvinceCode = "11";
                EleBusUtils.getInstance().post(new EleEvent.LocationEventForDiscovery("北京市", ""));
                alertToast("定位失败，已为您选择默认城市");
                SharePreStore.save(ElectricPayApplication.getContext(),
                        "Province_CodeNum", "00000");//定位失败保存nationcode（00000）
                SharePreStore.save(ElectricPayApplication.getContext(),
                        "Province_CodeNum_Location", "00000");//定位失败保存nationcode（00000）
                SharePreStore.save(ElectricPayApplication.getContext(),
                        "Province_cityName", "北京市");
                loadAdForBanner(AREA_CODE_BEIJING);
                loadAdSpread(AREA_CODE_BEIJING);
            }
        });
    }


    private Squared2Ad squared2Ad;
    private BannerAd bannerAd;
    /**
     * Two-digit area code reused by onRefresh to reload both ads. It is set by location success,
     * both failure paths and the province picker.
     */
    private String mProvinceCode;

    /**
     * An empty or null area loads the ads without an area filter. Otherwise the two-digit code is
     * converted to the five-digit form first. loadAdForBanner applies the same rule to the banner.
     */
    private void loadAdSpread(String areaCode) {
        if (TextUtils.isEmpty(areaCode)) {
            squared2Ad.loadAD();
        } else {
            String provinceCode = Province.provinceCodeConvert(areaCode, Province.ProvinceCodeConvertType.TWO_CONVERT_FIVE);
            squared2Ad.loadAD(provinceCode);
        }
    }

    private void loadAdForBanner(String areaCode) {
        if (TextUtils.isEmpty(areaCode)) {
            bannerAd.loadAD();
        } else {
            String provinceCode = Province.provinceCodeConvert(areaCode, Province.ProvinceCodeConvertType.TWO_CONVERT_FIVE);
            bannerAd.loadAD(provinceCode);
        }
    }

    private void initView(View view) {

        homeCardPager = view.findViewById(R.id.viewpager2);
        // Keeps up to four pages on each side of the current one alive. With the five-account cap
        // enforced in onClick, every card stays bound while swiping.
        homeCardPager.setOffscreenPageLimit(4);
        left = view.findViewById(R.id.left);
        right = view.findViewById(R.id.right);
        homeCardRecommendMenuView = view.findViewById(R.id.iconListView);
        HomeCardNormalMenuView = view.findViewById(R.id.icon_list_middle);
        financeRV = view.findViewById(R.id.rv_finance);
        pointsView = view.findViewById(R.id.rv_points);
        discoveryRV = view.findViewById(R.id.rv_discovery);
        SmoothScrollView nestedScrollView = view.findViewById(R.id.scroll_view);
        overPullLayout = view.findViewById(R.id.over_pull_layout);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        secondFloor = view.findViewById(R.id.second_floor_scroll_view);
        second = view.findViewById(R.id.second);
        header = view.findViewById(R.id.header);
        // Uses the same 300 ms as the fade animations started in onTwoLevel and onStateChanged, so
        // the floor motion and the fade stay in step.
        header.setFloorDuration(300);
        rlTitle = view.findViewById(R.id.rl_title);
        // Fully transparent form of the colour that onScroll applies once the page is scrolled.
        rlTitle.setBackgroundColor(Color.parseColor("#002C66D8"));
        viewpager_container = view.findViewById(R.id.viewpager_container);
        TextView tvAllService = view.findViewById(R.id.tv_all_service);
        TextView tvGoEle = view.findViewById(R.id.tv_go_ele);

        rdoBtn_location_text = view.findViewById(R.id.rdoBtn_location_text);

        rlAdSpread = view.findViewById(R.id.rl_ad_spread);
        rlAd = view.findViewById(R.id.rl_ad);

        closeLevel = view.findViewById(R.id.tv_close_level);

        llItemAssets = view.findViewById(R.id.ll_item_assets);
        llItemAssets.setOnClickListener(this);
        tvMoneyDisplay = view.findViewById(R.id.tv_money_display);
        tvTotalIncome = view.findViewById(R.id.tv_total_income);
        imgEye = view.findViewById(R.id.img_eye);
        ImageView imgScan = view.findViewById(R.id.img_scan_status);
        imgScan.setOnClickListener(this);
        ImageView imgCustomStatus = view.findViewById(R.id.img_custom_status);
        imgCustomStatus.setOnClickListener(this);
        ImageView imgMsgStatus = view.findViewById(R.id.img_msg_status);
        imgMsgStatus.setOnClickListener(this);
        TextView tvFianceMore = view.findViewById(R.id.tv_fiance_more);
        tvFianceMore.setOnClickListener(this);
        llFinaceTitile = view.findViewById(R.id.ll_fiance_title);

        llPointsContainer = view.findViewById(R.id.ll_points_title);
        tvPointsCount = view.findViewById(R.id.tv_points_count);
        TextView tvPointsMore = view.findViewById(R.id.tv_points_more);

        llDiscoveryContainer = view.findViewById(R.id.ll_discovery_container);
        TextView tvDiscoveryMore = view.findViewById(R.id.tv_discovery_more);

        LinearLayout rl_ForLocation = view.findViewById(R.id.rl_for_lcoation);
        rl_ForLocation.setOnClickListener(this);

        tvDiscoveryMore.setOnClickListener(this);


        listTwoLevel = view.findViewById(R.id.list_two_level);
        listTwoLevel.setEnableTrace(false);
        PullRefreshHeader pullRefreshHeader = new PullRefreshHeader(getContext());
        pullRefreshHeader.setheaderPadding();
        header.setRefreshHeader(pullRefreshHeader);
        // Pull-to-close is off, so the second floor closes only through closeLevel, the go-pay
        // button, the back key or the logout handler.
        header.setEnablePullToCloseTwoLevel(false);

        twoLevelNone = view.findViewById(R.id.ll_no);
        tvPointsMore.setOnClickListener(this);
        imgEye.setOnClickListener(this);
        ll_second_account_no = view.findViewById(R.id.ll_second_account_no);
        ll_second_container = view.findViewById(R.id.ll_second_container);

        overPullLayout.registerPullUpListener(this);
        nestedScrollView.setOnScrollListener(this);
        tvAllService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SchemerProcessor.processSchemeWithoutHost("/business/all");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        tvGoEle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SchemerProcessor.processSchemeWithoutHost("/business/elec");
                // Closes the second floor 500 ms after starting navigation, so the target page
                // opens before the floor animates shut.
                header.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        header.finishTwoLevel();
                    }
                },500);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // On each page change both arrows are shown, then the right one is hidden on the last card
        // and the left one on the first. With three cards, position 2 hides only the right arrow.
        // A card not yet marked refreshed then has its detail queried lazily.
        homeCardPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (!CollectionUtils.isEmpty(power_cards)) {
                    if (right.getVisibility() == View.GONE) {
                        right.setVisibility(View.VISIBLE);
                    }
                    if (left.getVisibility() == View.GONE) {
                        left.setVisibility(View.VISIBLE);
                    }
                    if (position == power_cards.size() - 1) {
                        right.setVisibility(View.GONE);
                    }
                    if (position == 0) {
                        left.setVisibility(View.GONE);
                    }
                }

                if (!CollectionUtils.isEmpty(power_cards)) {
                    HomePowerUserDetailData powerUserDetailData = power_cards.get(position);
                    if (!powerUserDetailData.isRefreshed()) {
                        onQueryPowerUserDetail(position, power_cards.get(position), false);
                    }
                }
            }
        });
        DisplayMetrics dm = main2Activity.getResources().getDisplayMetrics();
        // On a 1080 px wide screen this gives 570 px. Dragging by a positive value moves to the
        // previous card and by a negative value to the next.
        half = dm.widthPixels / 2 + 30;
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homeCardPager.beginFakeDrag();
                if (homeCardPager.fakeDragBy(half)) {
                    homeCardPager.endFakeDrag();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homeCardPager.beginFakeDrag();
                if (homeCardPager.fakeDragBy(-half)) {
                    homeCardPager.endFakeDrag();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        LinearLayoutManager financeRVlayoutManager = new LinearLayoutManager(getContext(),
                RecyclerView.HORIZONTAL, false);
        // Every finance item after the first gets a left gap of one eighth of the list width. An
        // 800 px list gives 100 px gaps. The first item keeps its default offset.
        financeRV.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int width = parent.getMeasuredWidth();
                int factor = width / 8;
                int pos = parent.getChildAdapterPosition(view);
                if (pos > 0) {
                    outRect.set(factor, outRect.top, outRect.right, outRect.bottom);
                }
            }
        });
        financeRV.setLayoutManager(financeRVlayoutManager);

        LinearLayoutManager discoveryRVlayoutManager = new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false);
        discoveryRV.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Reserves a 16 dp band above every article after the first and another below position
            // 3. onDraw paints the divider drawable in the band directly above each visible
            // child's top edge.
            int dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getContext().getResources().getDisplayMetrics());
            Drawable drawable = main2Activity.getResources().getDrawable(R.drawable.bg_divider);

            @Override

            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                if (pos > 0) {
                    outRect.top = dividerHeight;
                    if (pos == 3) {
                        outRect.bottom = dividerHeight;
                    }
                }

            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = parent.getChildAt(i);
                    int top = child.getTop();
                    int left = child.getLeft();
                    int right = child.getRight();
                    int bottom = top;
                    top = top - dividerHeight;
                    if (drawable != null) {
                        drawable.setBounds(left, top, right, bottom);
                        drawable.draw(c);
                    }
                }
            }
        });
        discoveryRV.setLayoutManager(discoveryRVlayoutManager);
    }

    private LinearLayout ll_second_account_no;
    private LinearLayout ll_second_container;

    /**
     * Pull-to-refresh without load-more. The multi-listener keeps the second-floor view aligned
     * with the header and resets the floor when the two-level state ends.
     */
    private void initRefresh() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                if (second.getAlpha() == 0) {
                    second.setAlpha(1);
                }
                // Moves the second-floor view up by its own height and down by the pull offset,
                // capped at the layout height. With offset 300, view height 200 and layout 1500,
                // the translation is min(100, 1300) = 100.
                second.setTranslationY(Math.min(offset - second.getHeight(), refreshLayout.getLayout().getHeight() - second.getHeight()));
            }

            @Override
            public void onStateChanged(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
                // Leaving the open two-level state fades the floor out and brings back the title
                // and bottom bar. Leaving the finishing state disposes any pending records
                // subscription and resets the record list to its empty prompt.
                if (oldState == RefreshState.TwoLevel) {
                    twoLevelState = false;
                    secondFloor.animate().alpha(0).setDuration(300);
                    rlTitle.setVisibility(View.VISIBLE);
                    main2Activity.getBottom().setVisibility(View.VISIBLE);
                } else if (RefreshState.TwoLevelFinish == oldState) {
                    twoLevelState = false;
                    if (null != disposable && !disposable.isDisposed()) {
                        disposable.dispose();
                    }
                    if (ll_second_container.getChildCount() > 0) {
                        ll_second_container.removeAllViews();
                    }
                    if (ll_second_account_no.getVisibility() == View.GONE) {
                        ll_second_account_no.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
        // Opening the floor hides the title and bottom bar, then lists recent functions from
        // ViewInfoQueue. With more than three entries a fixed "more" entry is appended, so four
        // recent items show five.
        header.setOnTwoLevelListener(new OnTwoLevelListener() {
            @Override
            public boolean onTwoLevel(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                twoLevelState = true;
                secondFloor.animate().alpha(1).setDuration(300);
                rlTitle.setVisibility(View.GONE);
                main2Activity.getBottom().setVisibility(View.GONE);
                List<HomeCardBean.HomeCardMenu> recent = HomeMappingHelper.findRecent(ViewInfoQueue.getInstance().getInfo());
                if (!CollectionUtils.isEmpty(recent)) {
                    if (recent.size() > 3) {
                        HomeCardBean.HomeCardMenu homeCardMenu = new HomeCardBean.HomeCardMenu();
                        homeCardMenu.setPATH_LINK("deb://business.dlb.com/all");
                        homeCardMenu.setFUNCTION_NAME("更多");
                        homeCardMenu.setLINK_TYPE("01");
                        homeCardMenu.setFUNCTION_NO("C00000");
                        homeCardMenu.setFUNCTION_ICON_LOCAL(R.drawable.img_two_level_more);
                        recent.add(homeCardMenu);
                    }
                    twoLevelNone.setVisibility(View.GONE);
                    listTwoLevel.setVisibility(View.VISIBLE);
                    twoLevelHander = new TwoLevelListHandler(main2Activity, recent);
                    listTwoLevel.setAdapter(twoLevelHander);
                    twoLevelHander.notifyDataChange();
                } else {
                    twoLevelNone.setVisibility(View.VISIBLE);
                    listTwoLevel.setVisibility(View.GONE);
                }
                // Shows a loading dialog, then 500 ms later requests page 1 of up to 6 payment
                // records. successElecUserList or failElecUserList cancels the dialog.
                showLoadingDialog();
                header.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenterElec.getEleUserRecord2(String.valueOf(1), String.valueOf(6), "2L");
                    }
                }, 500);


                // Returning true lets the header complete the transition into the second floor.
                return true;
            }
        });
        closeLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                header.finishTwoLevel();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Starts the first refresh, which drives onRefresh and so queryData and the ad loads. It then
     * sets the shared paras bundle, initialises ViewInfoQueue for the stored user and applies the
     * login state before attaching the card adapter and reading the disk cache.
     */
    private void initdata() {
        refreshLayout.autoRefresh();
        paras = new Bundle();

        mUserId = SharePreStore.get(main2Activity, "USERID");
        ViewInfoQueue.getInstance().initGloable(main2Activity, mUserId);
        boolean hasLoign = main2Activity.hasLoign();
        // With a login, the recent-view queue is loaded and the presenter's power-user-list flag
        // is reset. Without one, the second floor and menu tracing are turned off and the flag is
        // set to true.
        if (hasLoign) {
            setLoginStatus(true);
            ViewInfoQueue.getInstance().initData();
            homePresenter.isPowerUserListFinishRequest = false;
        } else {
            header.setEnableTwoLevel(false);
            homeCardRecommendMenuView.setEnableTrace(false);
            HomeCardNormalMenuView.setEnableTrace(false);
            setLoginStatus(false);
            homePresenter.isPowerUserListFinishRequest = true;
        }
        homeCardPager.setAdapter(homeCardAdapter);
        mSessionId = main2Activity.getSeesionId();
        loadFromDisk();
    }

    /**
     * Reads the four cached JSON strings on a ThreadPool worker and applies them on the UI thread.
     * Any cached section appears before the network replies overwrite it. A missing cache entry
     * leaves its section untouched.
     */
    private void loadFromDisk() {
        ThreadPool.getPool().execute(new Runnable() {
            @Override
            public void run() {
                final String homeCards = mCache.getAsString(String.format(HOME_CARDS_KEY, mUserId));
                final String homeFinance = mCache.getAsString(String.format(HOME_FINANCE_KEY, mUserId));
                final String points = mCache.getAsString(String.format(HOME_POINTS_KEY, mUserId));
                final String article = mCache.getAsString(String.format(HOME_ARTICLE, mUserId));
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(homeCards)) {
                            // The over-pull area is shown here only when cards were cached.
                            // Otherwise onGetHomeCardMenuData shows it after the first successful
                            // reply.
                            overPullLayout.setVisibility(View.VISIBLE);

                            HomeCardBean card = GsonUtils.getObj(homeCards, HomeCardBean.class);
                            handCards(card);
                            handMenus(card);
                            goladFunctions = card.getALL_MENUS();
                            HomeMappingHelper.functionNoMapper(goladFunctions);
                        }
                        if (!TextUtils.isEmpty(homeFinance)) {
                            HomeFinanceData finance = GsonUtils.getObj(homeFinance, HomeFinanceData.class);
                            handFinance(finance);
                        }
                        if (!TextUtils.isEmpty(points)) {
                            HomePointsData pointsData = GsonUtils.getObj(points, HomePointsData.class);
                            handPoints(pointsData);
                        }

                        if (!TextUtils.isEmpty(article)) {
                            DiscoveryNewsListData articleData = GsonUtils.getObj(article, DiscoveryNewsListData.class);
                            handArticle(articleData);
                        }
                    }
                });

            }
        });


    }

    /**
     * Sends the four home requests: card menus with the current long area code, finance, points
     * and articles. Each answer comes back through its own view callback.
     */
    private void queryData() {
        homePresenter.queryHomeMenusPowerCards(false, Province_CodeNum);
        homePresenter.reqFinanceData2();
        homePresenter.rePointsData();
        homePresenter.onlineArticle();
    }

    /**
     * The EleBus location subscription updates the label and both ads only when the new location
     * text differs and carries an area code. The EleBus login subscription handles logout only.
     * The LiveEventBus observer handles login and is tied to this fragment's lifecycle, while the
     * two EleBus subscriptions are released in onDestroy.
     */
    private void registerObserver() {
        mLocationOservable = EleBusUtils.getInstance().register(EleEvent.LocationEventForFirstPage.class);
        mLocationOservable.subscribe(new Action1<EleEvent.LocationEventForFirstPage>() {
            @Override
            public void call(EleEvent.LocationEventForFirstPage locationEvent) {
                if (locationEvent == null) return;
                if (!rdoBtn_location_text.getText().toString().equals(locationEvent.location)) {
                    if (!TextUtils.isEmpty(locationEvent.areaCode)) {
                        rdoBtn_location_text.setText(locationEvent.location);
                        loadAdForBanner(locationEvent.areaCode);
                        loadAdSpread(locationEvent.areaCode);
                    }

                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });

        mLoginCallObservable = EleBusUtils.getInstance().register(EleEvent.LoginCallbackEvent.class);
        mLoginCallObservable.subscribe(new Action1<EleEvent.LoginCallbackEvent>() {
            @Override
            public void call(EleEvent.LoginCallbackEvent loginCallbackEvent) {
                if (loginCallbackEvent == null) return;
                if (!loginCallbackEvent.hasLogin) {
                    // If the second floor is open at logout, it is closed after one second. The
                    // page is reset right away and refetched as logged out.
                    if (twoLevelState)
                        header.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                               header.finishTwoLevel();
                            }
                        }, 1000);
                    setLoginOut();
                    queryData();

                    homeCardRecommendMenuView.setEnableTrace(false);
                    HomeCardNormalMenuView.setEnableTrace(false);
                    header.setEnableTwoLevel(false);
                    // Emptying the recent-view queue and its user id keeps the next login from
                    // seeing this user's recent functions.
                    ViewInfoQueue.getInstance().clearQueue();
                    ViewInfoQueue.getInstance().setUserId("");
                }
            }
        });
        LiveEventBus.get(EleEvent.LOGINEVENT, EleEvent.LoginCallbackEvent.class).observe(this, new androidx.lifecycle.Observer<EleEvent.LoginCallbackEvent>() {
            @Override
            public void onChanged(EleEvent.LoginCallbackEvent loginCallbackEvent) {
                if (loginCallbackEvent.hasLogin == true) {
                    // Reloads the session and user ids written at login, then clears the cards so
                    // the adapter shows its login state until the fresh data arrives.
                    mSessionId = SharePreStore.get(context, "tempSessionId");
                    mUserId = SharePreStore.get(context, "USERID");
                    setLoginStatus(true);
                    homeCardAdapter.setCardState(true);
                    homeCardAdapter.setData(null);
                    queryData();
                    ViewInfoQueue.getInstance().setUserId(mUserId);
                    ThreadPool.getPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            // The queue is reloaded on a worker thread so the UI thread is not
                            // blocked.
                            ViewInfoQueue.getInstance().initData();
                        }
                    });
                    header.setEnableTwoLevel(true);
                    homeCardRecommendMenuView.setEnableTrace(true);
                    HomeCardNormalMenuView.setEnableTrace(true);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * The arrows show only when logged in with at least one card. The adapter's own login flag is
     * set either way.
     */
    private void setLoginStatus(boolean isLogin) {
        if (isLogin && !CollectionUtils.isEmpty(power_cards))
            setLeftRight(true);
        else
            setLeftRight(false);
        homeCardAdapter.setLoginStatus(isLogin);
    }

    public void setLeftRight(boolean visable) {
        if (visable) {
            left.setVisibility(View.VISIBLE);
            right.setVisibility(View.VISIBLE);
        } else {
            left.setVisibility(View.GONE);
            right.setVisibility(View.GONE);
        }
    }

    @Override
    public void pullUp(boolean pulled) {
        if (pulled) {
            main2Activity.switchToDiscoveryFragment();
        }
    }

    /**
     * With the threshold of 1, a scroll of 0 or 1 px keeps the title transparent and 2 px or more
     * makes it opaque.
     */
    @Override
    public void onScroll(int scrollHeight) {
        if (scrollHeight <= maxScrollHeight) {
            rlTitle.setBackgroundColor(Color.parseColor("#002C66D8"));
        } else {
            rlTitle.setBackgroundColor(Color.parseColor("#2C66D8"));
        }
    }

    /**
     * A manual or automatic refresh refetches all sections and reloads both ads for mProvinceCode.
     * While that is null or empty, the ads load without an area.
     */
    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        queryData();
        loadAdSpread(mProvinceCode);
        loadAdForBanner(mProvinceCode);
    }

    @Override
    public void onClick(int id, RecyclerView.ViewHolder holder, int position) {
        switch (id) {
            case R.id.tv_add_count:
                SchemerProcessor.processSchemeWithoutHost("/business/addAcc");
                break;
            case R.id.rl_detail_normal:
            case R.id.tv_spacail_go:
                // The detail and special-go buttons both start the payment flow for the card at
                // the tapped position.
                PROVINCE_CODE = power_cards.get(position).getPROVINCE_CODE();
                judgeServerAvailable(power_cards.get(position));
                break;
            case R.id.tv_login:
                main2Activity.goToLogin();
                break;
            case R.id.tv_add_count_normal:
            case R.id.tv_add_count_special:
                sensorsDataManual.ClickAddCustomerNumber();
                // At most five accounts: with four cards the add page opens, and with five a tip
                // dialog asks the user to unbind one first.
                if (power_cards.size() < 5) {
                    SchemerProcessor.processSchemeWithoutHost("/business/addAcc");
                } else {
                    TipDialog.show(getActivity(), "提示", "只可添加五个用电户号,请解绑后再次添加");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Caches the card in CommonHouseholdNumPayPre, because skipCurrentVersionLogic reads the card
     * from there. Province 31102 first offers a choice of payment channel. Every other province
     * queries the account directly.
     */
    private void judgeServerAvailable(HomePowerUserDetailData homePowerUserDetailData) {

        //存储 HomePowerUserDetailData 对象
        commonHouseholdNumPayPre.setHomePowerUserDetailDataCache(homePowerUserDetailData);
        //可选择交费方式的省份先弹出选择框，其余直接查询户号信息
        if ("31102".equalsIgnoreCase(homePowerUserDetailData.getPROVINCE_CODE())) {
            showChooseDialog2(homePowerUserDetailData.getPROVINCE_CODE());
        } else {
            skipCurrentVersionLogic();
        }
    }

    private Dialog chooseDialog; //底部选择弹框


    /**
     * 底部选择交费方式弹框显示
     */
    protected void showChooseDialog2(String PROVINCE_CODE) {
        // Builds a new bottom sheet on each call. Its y position is the screen height and its
        // width is the screen width, so it sits along the bottom edge. Tapping outside or pressing
        // back cancels it.
        chooseDialog = null; //这一句很重要，每次Dialog都要重新弹
        this.PROVINCE_CODE = PROVINCE_CODE;
        if (chooseDialog == null) {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            final View layout = inflater.inflate(R.layout.dialog_avatar_base, null);
            layout.findViewById(R.id.cancel).setOnClickListener(dialogListener2);
            layout.findViewById(R.id.btn_elepay).setOnClickListener(dialogListener2);
            layout.findViewById(R.id.btn_rechange).setOnClickListener(dialogListener2);
            chooseDialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
            chooseDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            chooseDialog.setCancelable(true);

            Window window = chooseDialog.getWindow();
            // 设置显示动画
            window.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.x = 0;
            wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
            // 以下属性设置dialog 宽度为屏幕的宽度
            wl.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
            // 设置显示位置
            chooseDialog.onWindowAttributesChanged(wl);
            // 设置点击外围解散
            chooseDialog.setCanceledOnTouchOutside(true);
            chooseDialog.show();
        } else {
            chooseDialog.show();
        }
    }

    /**
     * Both pay buttons set PAY_POWER_TYPE before calling skipCurrentVersionLogic, which reads it
     * when building the request. Cancel only closes the sheet.
     */
    View.OnClickListener dialogListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel:
                    chooseDialog.dismiss();
                    break;
                case R.id.btn_elepay:
                    PAY_POWER_TYPE = "1";
                    skipCurrentVersionLogic();
                    chooseDialog.dismiss();
                    break;
                case R.id.btn_rechange:
                    PAY_POWER_TYPE = "2";
                    skipCurrentVersionLogic();
                    chooseDialog.dismiss();
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    @Override
    public void onCardRefresh(int position) {
        // A user-requested refresh marks the card as loading before querying its detail again.
        onQueryPowerUserDetail(position, power_cards.get(position), true);
    }

    @Override
    public void onDestroy() {
        // Releases the two EleBus subscriptions. The LiveEventBus observer ends with the lifecycle
        // it was bound to.
        unRegisterObserver();
        super.onDestroy();
    }

    private void unRegisterObserver() {
        EleBusUtils.getInstance().unregister(EleEvent.LocationEventForFirstPage.class, mLocationOservable);
        EleBusUtils.getInstance().unregister(EleEvent.LoginCallbackEvent.class, mLoginCallObservable);
    }

    /**
     * On a failed response the assets row is hidden. On success the data is rendered and, when not
     * null, cached as JSON for the next start.
     */
    @Override
    public void onGetFinanceData(ApiResponse<HomeFinanceData> responseApiResponse) {
        if (success(responseApiResponse)) {
            HomeFinanceData homeFinanceData = responseApiResponse.getData();
            handFinance(homeFinanceData);
            if (homeFinanceData != null)
                ThreadPool.getPool().execute(() -> mCache.put(String.format(HOME_FINANCE_KEY, mUserId), GsonUtils.toJsonString(homeFinanceData)));
        } else {
            llItemAssets.setVisibility(View.GONE);
        }
    }

    private void handFinance(HomeFinanceData homeFinanceData) {
        if (null != homeFinanceData) {
            boolean hasLoign = main2Activity.hasLoign();
            if (hasLoign) {
                if (llItemAssets.getVisibility() == View.GONE)
                    llItemAssets.setVisibility(View.VISIBLE);
                // An empty holding or income amount is shown as "0" through MoneyUtil.getMoney.
                // initEye then applies the saved mask state to both fields.
                String holdAmount = homeFinanceData.getHOLD_ASSET();
                if (TextUtils.isEmpty(holdAmount)) {
                    holdAmount = "0";
                }
                String incomeAmount = homeFinanceData.getINCOME_ASSET();
                if (TextUtils.isEmpty(incomeAmount)) {
                    incomeAmount = "0";
                }
                tvMoneyDisplay.setText(MoneyUtil.getMoney(holdAmount));
                tvTotalIncome.setText(MoneyUtil.getMoney(incomeAmount));
                initEye();
            } else {
                if (llItemAssets.getVisibility() == View.VISIBLE)
                    llItemAssets.setVisibility(View.GONE);
            }
            // The finance title row and list show only when the sell list has items, so an empty
            // list hides the section.
            List<HomeFinanceData.SellData> financeDataList = homeFinanceData.getSELL_LIST();
            if (CollectionUtils.isEmpty(financeDataList)) {
                if (llFinaceTitile.getVisibility() == View.VISIBLE) {
                    llFinaceTitile.setVisibility(View.GONE);
                }
            } else {
                if (llFinaceTitile.getVisibility() == View.GONE) {
                    llFinaceTitile.setVisibility(View.VISIBLE);
                }
                financeAdapter.setData(financeDataList);
            }
        }

    }

    /**
     * A non-success response changes nothing. A success response first makes the over-pull area
     * visible if it was invisible.
     */
    @Override
    public void onGetHomeCardMenuData(ApiResponse<HomeCardBean> homeCardBeanApiResponse) {
        if (success(homeCardBeanApiResponse)) {
            HomeCardBean homeCardBean = homeCardBeanApiResponse.getData();
            if (overPullLayout.getVisibility() == View.INVISIBLE) {
                overPullLayout.setVisibility(View.VISIBLE);
            }
            if (null != homeCardBean) {
                String status = homeCardBean.getLOGIN_STATUS();
                // Login status 01 or 00 is treated as logged out: cards and the shared function
                // list are cleared and the page is reset. The menus are still rendered, and the
                // bean is still cached.
                if ("01".equals(status) || "00".equals(status)) {
                    if (!CollectionUtils.isEmpty(power_cards)) {
                        power_cards.clear();
                    }
                    if (!CollectionUtils.isEmpty(goladFunctions)) {
                        goladFunctions.clear();
                    }
                    setLoginOut();
                } else {
                    handCards(homeCardBean);
                    // Only a logged-in response replaces the shared function list and remaps
                    // function numbers.
                    goladFunctions = homeCardBean.getALL_MENUS();
                    HomeMappingHelper.functionNoMapper(goladFunctions);
                }
            } else {
                handCards(null);
            }
            handMenus(homeCardBean);
            if (null != homeCardBean) {
                ThreadPool.getPool().execute(() -> mCache.put(String.format(HOME_CARDS_KEY, mUserId), GsonUtils.toJsonString(homeCardBean)));
            }
        }
    }

    @Override
    public void onGetHomeCardMenuDataFaile() {
        homeCardAdapter.setData(null);
    }

    /**
     * Clears the session in memory and in SharePreStore, shows the logged-out card state and hides
     * the assets row.
     */
    private void setLoginOut() {
        mSessionId = "";
        SharePreStore.save("tempSessionId", "");
        setLoginStatus(false);
        homeCardAdapter.setData(null);
        llItemAssets.setVisibility(View.GONE);
    }

    /**
     * Resets the adapter's card state, then binds the new card list. One card shows no arrows.
     * Several cards show only the right arrow, because the pager returns to card 0. Card 0's
     * detail is queried directly, so it loads even when the pager was already on that page.
     */
    private void handCards(HomeCardBean homeCardBean) {
        //用户已登录卡片列表
        homeCardAdapter.setCardState(false);
        if (null != homeCardBean) {
            power_cards = homeCardBean.getPOWER_CARDS();

            if (!CollectionUtils.isEmpty(power_cards)) {

                homeCardAdapter.setData(power_cards);
                if (power_cards.size() == 1) {
                    setLeftRight(false);
                } else if (power_cards.size() > 1) {
                    setLeftRight(true);
                    left.setVisibility(View.GONE);
                } else {
                    setLeftRight(false);
                }
                homeCardPager.setCurrentItem(0, false);
                onQueryPowerUserDetail(0, power_cards.get(0), false);
            } else {
                setLeftRight(false);
                homeCardAdapter.setData(null);
                //待定：空页帘列表是否隐藏
            }

        } else {
            setLeftRight(false);
            homeCardAdapter.setData(null);
        }
    }

    /**
     * A null bean leaves the menus as they were. Server menus get local icons by position, and an
     * empty list falls back to the built-in defaults. other_menus takes the bean's value even when
     * that is null.
     */
    private void handMenus(HomeCardBean homeCardBean) {
        if (null != homeCardBean) {
            recommed_menus = homeCardBean.getRECOMMED_MENUS();
            normal_menus = homeCardBean.getNORMAL_MENUS();
            other_menus = homeCardBean.getOTHER_MENUS();

            if (!CollectionUtils.isEmpty(recommed_menus)) {
                for (int i = 0; i < recommed_menus.size(); i++) {
                    if (i >= recommondRes.length) break;
                    int res = recommondRes[i];
                    recommed_menus.get(i).setFUNCTION_ICON_LOCAL(res);
                }
                recommendMenuHandler.setDatas(recommed_menus);
            } else {
                initRecommendMenus();
                recommendMenuHandler.setDatas(recommed_menus);
            }
            if (!CollectionUtils.isEmpty(normal_menus)) {
                for (int i = 0; i < normal_menus.size(); i++) {
                    if (i >= normaldRes.length) break;
                    int res = normaldRes[i];
                    normal_menus.get(i).setFUNCTION_ICON_LOCAL(res);
                }
                normalMenuHandler.setDatas(normal_menus);
            } else {
                initNormalMenus();
                normalMenuHandler.setDatas(normal_menus);

            }
        }
    }

    /**
     * Five built-in normal menus used when the server sends none, each with function number 00000.
     * The final entry's link joins url_activity, provinceName_activity and isShowNewBill
     * unencoded. Before location, a null province name therefore appears as the text null.
     */
    private void initNormalMenus() {
        normal_menus = new ArrayList<>();
        HomeCardBean.HomeCardMenu scanQrcode = new HomeCardBean.HomeCardMenu();
        scanQrcode.setPATH_LINK("deb://business.dlb.com/scanelec");
        scanQrcode.setFUNCTION_NAME("扫码用电");
        scanQrcode.setFUNCTION_NO("00000");
        scanQrcode.setLINK_TYPE("01");
        scanQrcode.setFUNCTION_ICON_LOCAL(R.drawable.img_item_normal_4);
        HomeCardBean.HomeCardMenu redPacket = new HomeCardBean.HomeCardMenu();
        redPacket.setPATH_LINK("deb://business.dlb.com/package");
        redPacket.setFUNCTION_NAME("电费红包");
        redPacket.setFUNCTION_NO("00000");
        redPacket.setLINK_TYPE("01");
        redPacket.setFUNCTION_ICON_LOCAL(R.drawable.img_item_normal_1);
        HomeCardBean.HomeCardMenu powerManagement = new HomeCardBean.HomeCardMenu();
        powerManagement.setPATH_LINK("deb://business.dlb.com/intelligent");
        powerManagement.setFUNCTION_NAME("智能用电");
        powerManagement.setFUNCTION_NO("00000");
        powerManagement.setLINK_TYPE("01");
        powerManagement.setFUNCTION_ICON_LOCAL(R.drawable.img_item_normal_2);
        HomeCardBean.HomeCardMenu healthyTv = new HomeCardBean.HomeCardMenu();
        healthyTv.setPATH_LINK("deb://business.dlb.com/outlink?type=00024&title=电e金服");
        healthyTv.setFUNCTION_NO("00000");
        healthyTv.setFUNCTION_NAME("电e金服");
        healthyTv.setLINK_TYPE("01");
        healthyTv.setFUNCTION_ICON_LOCAL(R.drawable.img_item_normal_3);
        HomeCardBean.HomeCardMenu moreEntrace = new HomeCardBean.HomeCardMenu();
        moreEntrace.setPATH_LINK("deb://business.dlb.com/all" + "?url_activity=" + url_activity + "&provinceName=" + provinceName_activity + "&isShowNewBill=" + isShowNewBill);
        moreEntrace.setFUNCTION_NAME("更多");
        moreEntrace.setFUNCTION_NO("00000");
        moreEntrace.setLINK_TYPE("01");
        moreEntrace.setFUNCTION_ICON_LOCAL(R.drawable.img_item_normal_4);
        normal_menus.add(scanQrcode);
        normal_menus.add(redPacket);
        normal_menus.add(powerManagement);
        normal_menus.add(healthyTv);
        normal_menus.add(moreEntrace);
    }

    /**
     * Five built-in recommended menus, with icons 0 to 4 in order. handMenus uses them when the
     * server sends none.
     */
    private void initRecommendMenus() {
        recommed_menus = new ArrayList<>();
        HomeCardBean.HomeCardMenu homeCardMenuRecommend1 = new HomeCardBean.HomeCardMenu();
        homeCardMenuRecommend1.setPATH_LINK("deb://business.dlb.com/elec");
        homeCardMenuRecommend1.setFUNCTION_NAME("交电费");
        homeCardMenuRecommend1.setFUNCTION_NO("00000");
        homeCardMenuRecommend1.setLINK_TYPE("01");
        homeCardMenuRecommend1.setFUNCTION_ICON_LOCAL(R.drawable.img_item_recommend_0);
        HomeCardBean.HomeCardMenu homeCardMenuRecommend2 = new HomeCardBean.HomeCardMenu();
        homeCardMenuRecommend2.setPATH_LINK("deb://business.dlb.com/newbill");
        homeCardMenuRecommend2.setFUNCTION_NAME("电子账单");
        homeCardMenuRecommend2.setFUNCTION_NO("00000");
        homeCardMenuRecommend2.setLINK_TYPE("01");
        homeCardMenuRecommend2.setFUNCTION_ICON_LOCAL(R.drawable.img_item_recommend_1);
        HomeCardBean.HomeCardMenu homeCardMenuRecommend3 = new HomeCardBean.HomeCardMenu();
        homeCardMenuRecommend3.setPATH_LINK("deb://business.dlb.com/invoice?flag=1");
        homeCardMenuRecommend3.setFUNCTION_NAME("电费发票");
        homeCardMenuRecommend3.setFUNCTION_NO("00000");
        homeCardMenuRecommend3.setLINK_TYPE("01");
        homeCardMenuRecommend3.setFUNCTION_ICON_LOCAL(R.drawable.img_item_recommend_2);
        HomeCardBean.HomeCardMenu homeCardMenuRecommend4 = new HomeCardBean.HomeCardMenu();
        homeCardMenuRecommend4.setPATH_LINK("deb://business.dlb.com/auto");
        homeCardMenuRecommend4.setFUNCTION_NO("00000");
        homeCardMenuRecommend4.setFUNCTION_NAME("自动交费");
        homeCardMenuRecommend4.setLINK_TYPE("01");
        homeCardMenuRecommend4.setFUNCTION_ICON_LOCAL(R.drawable.img_item_recommend_3);
        HomeCardBean.HomeCardMenu homeCardMenuRecommend5 = new HomeCardBean.HomeCardMenu();
        homeCardMenuRecommend5.setPATH_LINK("deb://business.dlb.com/bind");
        homeCardMenuRecommend5.setFUNCTION_NAME("电费账户");
        homeCardMenuRecommend5.setFUNCTION_NO("00000");
        homeCardMenuRecommend5.setLINK_TYPE("01");
        homeCardMenuRecommend5.setFUNCTION_ICON_LOCAL(R.drawable.img_item_recommend_4);
        recommed_menus.add(homeCardMenuRecommend1);
        recommed_menus.add(homeCardMenuRecommend2);
        recommed_menus.add(homeCardMenuRecommend3);
        recommed_menus.add(homeCardMenuRecommend4);
        recommed_menus.add(homeCardMenuRecommend5);

    }

    /**
     * Re-caches the card in CommonHouseholdNumPayPre and, on refresh, sets state 0 so the card
     * shows as loading. The card is kept to fill a missing address. The id is the CUSTOME_ID or,
     * when empty, the encoded user id. The province code falls back to the five-digit area code.
     */
    private void onQueryPowerUserDetail(int position, HomePowerUserDetailData card, boolean isRefresh) {
        String customeId;
        String provinceCode;
        if (null != commonHouseholdNumPayPre) {
            commonHouseholdNumPayPre.setHomePowerUserDetailDataCache(card);
        }
        if (isRefresh) {
            card.setREQUEST_STATE(0);
            homeCardAdapter.refreshData(position, card);
        }
        queryPowerUserDetailCacheData = card;
        if (!TextUtils.isEmpty(card.getCUSTOME_ID())) {
            customeId = card.getCUSTOME_ID();
        } else {
            customeId = card.getPOWER_USER_ID_EN();
        }
        if (!TextUtils.isEmpty(card.getPROVINCE_CODE())) {
            provinceCode = card.getPROVINCE_CODE();
        } else {
            provinceCode = card.getAREA_CODE_FIVE();
        }
        // Clears the presenter's earlier detail subscription before starting a new request for
        // this position.
        homePresenter.cleanPowerDetailSubscription();
        homePresenter.reqHomePowerUserDetail2(position, customeId, provinceCode, true);
    }

    /**
     * Holds only the most recently requested card, so the address fallback always comes from the
     * last query sent.
     */
    private HomePowerUserDetailData queryPowerUserDetailCacheData;

    @Override
    public void onGetHomePowerUserDetailData(int position, ApiResponse<HomePowerUserDetailData> homePowerUserDetailDataApiResponse) {
        //卡片刷新状态 0加载中，2加载完毕，1加载错误
        if (success(homePowerUserDetailDataApiResponse)) {
            // A success with data marks the card loaded and refreshed, so onPageSelected will not
            // query it again. A success without data leaves the card as it was.
            if (homePowerUserDetailDataApiResponse.getData() != null) {
                HomePowerUserDetailData powerUserDetailData = homePowerUserDetailDataApiResponse.getData();
                powerUserDetailData.setREQUEST_STATE(2);
                powerUserDetailData.setRefreshed(true);
                if (TextUtils.isEmpty(powerUserDetailData.getUSE_ADDR()) && queryPowerUserDetailCacheData != null) {
                    powerUserDetailData.setUSE_ADDR(queryPowerUserDetailCacheData.getUSE_ADDR());
                }
                queryPowerUserDetailCacheData = null;
                homeCardAdapter.refreshData(position, powerUserDetailData);
            }
        } else {
            // A failure marks the adapter's current item with state 1, the error state, so the
            // card can offer a retry.
            HomePowerUserDetailData powerUserDetailData = homeCardAdapter.getData(position);
            if (null != powerUserDetailData) {
                powerUserDetailData.setREQUEST_STATE(1);
                homeCardAdapter.refreshData(position, powerUserDetailData);
            }
        }
    }

    /**
     * These callbacks are required by the view interfaces. This page does not use their results.
     */
    @Override
    public void onGetHomePowerUserListData(ApiResponse<HomePowerUserListData> homePowerUserListDataApiResponse) {

    }

    @Override
    public void onGetHomeIndexArticleList(ApiResponse<HomeIndexArticleListData> response) {

    }

    @Override
    public void onUseCheckFail() {

    }

    @Override
    public void onUseCheckSuccess(ApiResponse<UseCheckResponse> response) {

    }

    @Override
    public void successEleUserInfo(EleUserInfoResponse response) {

    }

    /**
     * Same pattern as the finance callback: a failure hides the points section, and non-null data
     * is rendered and cached.
     */
    @Override
    public void onGetPointsData(ApiResponse<HomePointsData> homePointsDataApiResponse) {
        if (success(homePointsDataApiResponse)) {
            HomePointsData homePointsData = homePointsDataApiResponse.getData();
            handPoints(homePointsData);
            if (homePointsData != null)
                ThreadPool.getPool().execute(() -> mCache.put(String.format(HOME_POINTS_KEY, mUserId), GsonUtils.toJsonString(homePointsData)));

        } else {
            llPointsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The points list shows only with at least one item. The balance label is shown with its
     * prefix, or cleared when the balance is empty.
     */
    private void handPoints(HomePointsData homePointsData) {
        if (null != homePointsData) {
            List<HomePointsData.GoodsList> goodsList = homePointsData.getGOODS_LIST();
            if (goodsList == null || goodsList.size() < 1) {
                if (llPointsContainer.getVisibility() == View.VISIBLE) {
                    llPointsContainer.setVisibility(View.GONE);
                }
            } else {
                if (llPointsContainer.getVisibility() == View.GONE) {
                    llPointsContainer.setVisibility(View.VISIBLE);
                }
                pointsHandler.setDatas(goodsList);
            }
            String balance = homePointsData.getBALANCE();
            if (!TextUtils.isEmpty(balance)) {
                tvPointsCount.setText("积分余额：" + balance);
            } else {
                tvPointsCount.setText("");
            }
        }
    }

    /**
     * A failure hides the article section. Non-null data is rendered and cached under the article
     * key.
     */
    @Override
    public void onlineArticle(ApiResponse<DiscoveryNewsListData> response) {
        if (success(response)) {
            DiscoveryNewsListData discoveryNewsListData = response.getData();
            handArticle(discoveryNewsListData);
            if (discoveryNewsListData != null)
                ThreadPool.getPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        mCache.put(String.format(HOME_ARTICLE, mUserId), GsonUtils.toJsonString(discoveryNewsListData));
                    }
                });
        } else {
            llDiscoveryContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The article section shows only when the recommended list has items, and a null bean changes
     * nothing.
     */
    private void handArticle(DiscoveryNewsListData discoveryNewsListData) {
        if (null != discoveryNewsListData) {
            List<DiscoveryNewsListData.AdData> rec = discoveryNewsListData.getREC();
            if (rec == null || rec.size() <= 0) {
                if (llDiscoveryContainer.getVisibility() == View.VISIBLE) {
                    llDiscoveryContainer.setVisibility(View.GONE);
                }
            } else {
                if (llDiscoveryContainer.getVisibility() == View.GONE)
                    llDiscoveryContainer.setVisibility(View.VISIBLE);
                discoverAdapter.setDatas(rec);
            }
        }
    }

    /**
     * Called by the presenter once the home requests are done, to stop the refresh header
     * animation.
     */
    @Override
    public void onFinishRequest() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void onClick(View v) {
        // Message, scan, custom-service and finance-more all require a login and send the user to
        // login otherwise. The assets row opens the first Q1001 entry of other_menus and does
        // nothing if none exists.
        switch (v.getId()) {
            case R.id.img_msg_status:
                if (main2Activity.hasLoign())
                    ((Main2Activity) getActivity()).onClickForCheckMsg();
                else
                    main2Activity.goToLogin();
                break;
            case R.id.img_scan_status:
                if (main2Activity.hasLoign())
                    ((Main2Activity) getActivity()).onClickForScan();
                else
                    main2Activity.goToLogin();
                break;
            case R.id.img_eye:
                toggleHoldingAmountShow();
                break;
            case R.id.img_custom_status:
                if (main2Activity.hasLoign())
                    ((Main2Activity) getActivity()).onClickForCustomeService();
                else
                    main2Activity.goToLogin();
                break;
            case R.id.ll_item_assets:
                if (!CollectionUtils.isEmpty(other_menus)) {
                    for (HomeCardBean.HomeCardMenu homeCardMenu : other_menus) {
                        if ("Q1001".equals(homeCardMenu.getFUNCTION_NO())) {
                            HomeMenusHelper.mainMenusLogic(main2Activity, homeCardMenu);
                            break;
                        }
                    }
                }
                break;
            case R.id.tv_points_more:
                main2Activity.jumpPoints();
                break;
            case R.id.tv_discovery_more:
                main2Activity.switchToDiscoveryFragment();
                break;
            case R.id.tv_fiance_more:
                if (main2Activity.hasLoign())
                    SchemerProcessor.processSchemeComplete("deb://business.dlb.com/outlink?type=00024&title=电e金服");
                else
                    main2Activity.goToLogin();
                break;
            // Opens the province picker with request code 200, which onActivityResult handles.
            case R.id.rl_for_lcoation:
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_TYPE", "LifeFragment");
                invokeActivity(ChooseEcProvinceActivity.class, "", bundle, 200);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Empty or "0" shows the amounts with the open-eye icon, while "1" masks them with
     * TransformationMethodDEF. The tag keeps the shown state for toggleHoldingAmountShow.
     */
    private void initEye() {
        if (TextUtils.isEmpty(toggle) || "0".equals(toggle)) {
            imgEye.setImageResource(R.drawable.img_eye_open);
            tvMoneyDisplay.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            tvTotalIncome.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            imgEye.setTag("0");
        } else if ("1".equals(toggle)) {
            tvMoneyDisplay.setTransformationMethod(TransformationMethodDEF.getInstance());
            tvTotalIncome.setTransformationMethod(TransformationMethodDEF.getInstance());
            imgEye.setImageResource(R.drawable.img_eye_close);
            imgEye.setTag("1");
        }
    }

    /**
     * Flips between shown and masked according to the eye's tag, then saves the new flag so the
     * next start restores it.
     */
    private void toggleHoldingAmountShow() {

        String tag = (String) imgEye.getTag();

        if ("0".equals(tag)) {
            tvMoneyDisplay.setTransformationMethod(TransformationMethodDEF.getInstance());
            tvTotalIncome.setTransformationMethod(TransformationMethodDEF.getInstance());
            imgEye.setImageResource(R.drawable.img_eye_close);
            toggle = "1";
            imgEye.setTag("1");
        } else if ("1".equals(tag)) {
            imgEye.setImageResource(R.drawable.img_eye_open);
            tvMoneyDisplay.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            tvTotalIncome.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            toggle = "0";
            imgEye.setTag("0");
        }
        SharePreStore.save("toggle", toggle);
    }

    /**
     * Reads the card cached by judgeServerAvailable, so that method must run first. An id that is
     * not all digits is decrypted before sending. The payable date, amount and user type go out
     * empty. The result arrives in successNewEleUserInfoCallBack.
     */
    private void skipCurrentVersionLogic() {
        String PROVINCE_CODE = commonHouseholdNumPayPre.getHomePowerUserDetailDataCache().getPROVINCE_CODE();
        String CUSTOME_ID = commonHouseholdNumPayPre.getHomePowerUserDetailDataCache().getCUSTOME_ID();
        if (!StringUtils.isNumber(CUSTOME_ID)) {
            CUSTOME_ID = AtbashAndBas64cryptor.decrypt(CUSTOME_ID);
        }
        /*取到用电户号参数参数*/
        String PAYABLE_DATE = "";
        String PAYABLE_AMT = "";
        String POWERUSER_TYPE = "";

        Map<String, String> params = new HashMap<>();
        params.put("PROVINCE_CODE", PROVINCE_CODE);
        params.put("CUSTOME_ID", CUSTOME_ID);
        params.put("PAYABLE_DATE", PAYABLE_DATE);
        params.put("PAYABLE_AMT", PAYABLE_AMT);
        params.put("POWERUSER_TYPE", POWERUSER_TYPE);

        /*只有该省份可自由选择进入电e宝或者交费快速通道*/
        if ("31102".equalsIgnoreCase(PROVINCE_CODE)) {
            params.put("PAY_POWER_TYPE", PAY_POWER_TYPE);
        }
        /*调用用电户号查询*/
        commonHouseholdNumPayPre.getNewEleUserInfo("rest/consumeelectricity/querycustomermsg", params);
    }

    private Dialog subDialog;

    /**
     * Pre-fills a dialog with the account id, name, address and stored phone. It colours the first
     * occurrence of the literal 95598 in the description orange, rgb(255, 108, 0), and shows the
     * dialog.
     */
    private void showTJSubscribeDialog(final EleUserInfo userInfo) {
        subDialog = new Dialog(context);
        subDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        subDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        subDialog.setContentView(R.layout.dg_payforele_intelligence_tianjinsubscribe);
        TextView tv_cosumer_id = (TextView) subDialog.getWindow().findViewById(R.id.tv_custome_id);
        tv_cosumer_id.setText(userInfo.CUSTOME_ID);
        TextView tv_consumer_name = (TextView) subDialog.getWindow().findViewById(R.id.tv_custome_name);
        tv_consumer_name.setText(userInfo.CUSTOME_NAME);

        TextView tv_subscribe_addr = (TextView) subDialog.getWindow().findViewById(R.id.tv_address);
        TextViewExt t1 = new TextViewExt(tv_subscribe_addr, userInfo.USE_ADDR);


        //处理电话部分内容
        TextView tv_describ = subDialog.getWindow().findViewById(R.id.tv_describe);
        String describe = tv_describ.getText().toString();
        SpannableString spannableString = new SpannableString(describe);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.rgb(255, 108, 0));
        spannableString.setSpan(foregroundColorSpan, describe.indexOf("95598"), describe.indexOf("95598") + "95598".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_describ.setText(spannableString);


        final EditText ev_subscribe_phone = (EditText) subDialog.getWindow().findViewById(R.id.et_phone);
        ev_subscribe_phone.setText(userInfo.MOBILEPHONE);
        subDialog.show();
        TextView tv_cancel = (TextView) subDialog.getWindow().findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView tv_submit = (TextView) subDialog.getWindow().findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = ev_subscribe_phone.getText().toString().trim();
                // Only an 11-character trimmed number is sent. The subscription result arrives in
                // successTJSubcrib.
                if (phone.length() != 11) {
                    alertToast("请输入正确的手机号");
                } else {
                    presenterElec.tianjinSubcribe2(phone, userInfo.CUSTOME_ID, userInfo.PROVINCE_CODE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Opens the payment details page with the account bean, clearing any copy above it in the task
     * and reusing an existing top instance.
     */
    private void toSkipDetailsPage(EleNewUserInfoResponseBean eleinfo) {
        Intent intent = new Intent();
        intent.setClass(main2Activity, EleSecondTotalBaseActivity.class);
        intent.putExtra("eleInfoNew", eleinfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("if_homepage", true);
        startActivityForResult(intent, NEW_VERSION_PAY_PAGE_REQUEST_CODE);
    }

    /**
     * Kept as a field because the dialog and permission callbacks read it after this method has
     * returned.
     */
    private EleNewUserInfoResponseBean eleNewUserInfoResponseBean;

    @Override
    public void successNewEleUserInfoCallBack(EleNewUserInfoResponse response) {
        if (success(response)) {
            eleNewUserInfoResponseBean = response.getData();
            String SX_CARD_FLAG = eleNewUserInfoResponseBean.SX_CARD_FLAG;
            String NX_CARD_FLAG = eleNewUserInfoResponseBean.NX_CARD_FLAG;
            // For province code 12101, an IS_DY_NEEDED of "1" with no phone number gives an error
            // toast. With a phone number it opens the subscription dialog, and any other flag
            // value goes straight to the details page.
            if ("12101".equals(eleNewUserInfoResponseBean.PROVINCE_CODE)) {
                if ("1".equals(eleNewUserInfoResponseBean.IS_DY_NEEDED) && TextUtils.isEmpty(eleNewUserInfoResponseBean.MOBILEPHONE)) {
                    alertToast(R.string.server_field_error);
                    return;
                }
                if ("1".equals(eleNewUserInfoResponseBean.IS_DY_NEEDED)) {
                    showTJSubscribeDialog(eleNewUserInfoResponseBean);
                } else {
                    toSkipDetailsPage(eleNewUserInfoResponseBean);
                }
            } else if ("64101".equals(eleNewUserInfoResponseBean.PROVINCE_CODE)
                    && !TextUtils.isEmpty(NX_CARD_FLAG)) {
                // Flag 01 starts the remote-recharge query answered by queryUserInfoNXSuccess.
                // Flag 02 goes straight to details. Flag 03 shows the server message, with a
                // tappable phone number when one is given. Any other flag, apart from 331 and 332,
                // does nothing.
                if ("01".equals(NX_CARD_FLAG)) {
                    presenterElec.queryUserInfoNX2(eleNewUserInfoResponseBean.CUSTOME_ID, eleNewUserInfoResponseBean.PROVINCE_CODE);
                } else if ("02".equals(NX_CARD_FLAG)) {
                    toSkipDetailsPage(eleNewUserInfoResponseBean);
                } else if ("03".equals(NX_CARD_FLAG)) {
                    if (TextUtils.isEmpty(eleNewUserInfoResponseBean.NX_SERV_TEL_NUM)) {
                        showCustomDialog(main2Activity, eleNewUserInfoResponseBean.NX_MSG_FIRST,
                                "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {
                                    @Override
                                    public void BtnCancleOnClickListener(View v) {

                                    }

                                    @Override
                                    public void BtnYesOnClickListener(View v) {

                                    }

                                    @Override
                                    public void dismiss() {

                                    }
                                });
                    } else {
                        showCustomDialog(eleNewUserInfoResponseBean.NX_SERV_TEL_NUM, getActivity(), eleNewUserInfoResponseBean.NX_MSG_FIRST,
                                "确定", "", "提示", new PrompfDialog.PhoneOnClickListener() {
                                    @Override
                                    public void TvPhoneNumberClickListener(View v) {
                                        // Taps within 400 ms are ignored. Whether permission is
                                        // granted, denied or needs a rationale, the dialer opens
                                        // with the number prefilled through ACTION_DIAL.
                                        if (!OnClickUtil.isFastDoubleClick(400)) {
                                            PermissionUtil.getInstance().request(getActivity(), new String[]{"android.permission.READ_PHONE_STATE"}, new PermissionResultCallBack() {
                                                @Override
                                                public void onPermissionGranted() {
                                                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + eleNewUserInfoResponseBean.NX_SERV_TEL_NUM));
                                                    startActivity(intent);
                                                }

                                                @Override
                                                public void onRationalShow(String... permission) {
                                                    startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + eleNewUserInfoResponseBean.NX_SERV_TEL_NUM)));
                                                }

                                                @Override
                                                public void onPermissionDenied(String... permission) {
                                                    startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + eleNewUserInfoResponseBean.NX_SERV_TEL_NUM)));
                                                }

                                                @Override
                                                public void onPermissionGranted(String... permission) {

                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void BtnCancleOnClickListener(View v) {

                                    }

                                    @Override
                                    public void BtnYesOnClickListener(View v) {

                                    }

                                    @Override
                                    public void dismiss() {

                                    }
                                });
                    }
                } else if ("331".equals(NX_CARD_FLAG) || "332".equals(NX_CARD_FLAG)) {
                    if (TextUtils.isEmpty(eleNewUserInfoResponseBean.NX_SERV_TEL_NUM)) {
                        showCustomDialog(getActivity(), eleNewUserInfoResponseBean.NX_MSG_FIRST,
                                "已插表", "未插表", "提示", new PrompfDialog.UpdateOnclickListener() {
                                    @Override
                                    public void BtnCancleOnClickListener(View v) {

                                    }

                                    @Override
                                    public void BtnYesOnClickListener(View v) {
                                        if ("332".equals(NX_CARD_FLAG)) {
                                            showCustomDialog(getActivity(), eleNewUserInfoResponseBean.NX_MSG_SECOND,
                                                    "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {
                                                        @Override
                                                        public void BtnCancleOnClickListener(View v) {

                                                        }

                                                        @Override
                                                        public void BtnYesOnClickListener(View v) {

                                                        }

                                                        @Override
                                                        public void dismiss() {

                                                        }
                                                    });
                                        } else {
                                            toSkipDetailsPage(eleNewUserInfoResponseBean);
                                        }
                                    }

                                    @Override
                                    public void dismiss() {

                                    }
                                });
                    } else {
                        showCustomDialog(eleNewUserInfoResponseBean.NX_SERV_TEL_NUM, getActivity(), eleNewUserInfoResponseBean.NX_MSG_FIRST,
                                "已插表", "未插表", "提示", new PrompfDialog.PhoneOnClickListener() {
                                    @Override
                                    public void TvPhoneNumberClickListener(View v) {
                                        if (!OnClickUtil.isFastDoubleClick(400)) {
                                            PermissionUtil.getInstance().request(getActivity(), new String[]{"android.permission.READ_PHONE_STATE"}, new PermissionResultCallBack() {
                                                @Override
                                                public void onPermissionGranted() {
                                                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + eleNewUserInfoResponseBean.NX_SERV_TEL_NUM));
                                                    startActivity(intent);
                                                }

                                                @Override
                                                public void onRationalShow(String... permission) {
                                                    startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + eleNewUserInfoResponseBean.NX_SERV_TEL_NUM)));
                                                }

                                                @Override
                                                public void onPermissionDenied(String... permission) {
                                                    startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + eleNewUserInfoResponseBean.NX_SERV_TEL_NUM)));
                                                }

                                                @Override
                                                public void onPermissionGranted(String... permission) {

                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void BtnCancleOnClickListener(View v) {

                                    }

                                    @Override
                                    public void BtnYesOnClickListener(View v) {
                                        if ("332".equals(eleNewUserInfoResponseBean.NX_CARD_FLAG)) {
                                            showCustomDialog(eleNewUserInfoResponseBean.NX_SERV_TEL_NUM, getActivity(), eleNewUserInfoResponseBean.NX_MSG_SECOND,
                                                    "确定", "", "提示", new PrompfDialog.PhoneOnClickListener() {
                                                        @Override
                                                        public void TvPhoneNumberClickListener(View v) {
                                                            if (!OnClickUtil.isFastDoubleClick(400)) {
                                                                PermissionUtil.getInstance().request(getActivity(), new String[]{"android.permission.READ_PHONE_STATE"}, new PermissionResultCallBack() {
                                                                    @Override
                                                                    public void onPermissionGranted() {
                                                                        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + eleNewUserInfoResponseBean.NX_SERV_TEL_NUM));
                                                                        startActivity(intent);
                                                                    }

                                                                    @Override
                                                                    public void onRationalShow(String... permission) {
                                                                        startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + eleNewUserInfoResponseBean.NX_SERV_TEL_NUM)));
                                                                    }

                                                                    @Override
                                                                    public void onPermissionDenied(String... permission) {
                                                                        startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + eleNewUserInfoResponseBean.NX_SERV_TEL_NUM)));
                                                                    }

                                                                    @Override
                                                                    public void onPermissionGranted(String... permission) {

                                                                    }
                                                                });
                                                            }
                                                        }

                                                        @Override
                                                        public void BtnCancleOnClickListener(View v) {

                                                        }

                                                        @Override
                                                        public void BtnYesOnClickListener(View v) {

                                                        }

                                                        @Override
                                                        public void dismiss() {

                                                        }
                                                    });
                                        } else {
                                            toSkipDetailsPage(eleNewUserInfoResponseBean);
                                        }
                                    }

                                    @Override
                                    public void dismiss() {

                                    }
                                });
                    }
                }
            } else if (isShanxi(eleNewUserInfoResponseBean.PROVINCE_CODE) && !TextUtils.isEmpty(SX_CARD_FLAG) && !SX_CARD_FLAG.equals("01") && !SX_CARD_FLAG.equals("04")) {
                shanXiInfo(SX_CARD_FLAG, eleNewUserInfoResponseBean);
            } else if ("31102".equals(eleNewUserInfoResponseBean.PROVINCE_CODE)) {
                if ("2".equalsIgnoreCase(eleNewUserInfoResponseBean.PAY_POWER_TYPE)) {
                    Intent intent = new Intent(main2Activity, EleRechange2Activity.class);
                    intent.putExtra("eleInfoNew", eleNewUserInfoResponseBean);
                    startActivityForResult(intent, 1);
                } else if ("1".equalsIgnoreCase(eleNewUserInfoResponseBean.PAY_POWER_TYPE)) {
                    if (!TextUtils.isEmpty(eleNewUserInfoResponseBean.TOTAL_PAY_BREACH) && !"0".equals(eleNewUserInfoResponseBean.TOTAL_PAY_BREACH)) {
                        toSkipDetailsPage(eleNewUserInfoResponseBean);
                    } else {
                        EleResultSH2Activity.Companion.startAc(main2Activity, eleNewUserInfoResponseBean, 3010);
                    }
                }
            } else {
                toSkipDetailsPage(eleNewUserInfoResponseBean);
            }
        }
    }

    @Override
    public void failedNewEleUserInfoCallBack(ExceptionHandle.ResponeThrowable throwable) {
        // The new request path passes null here and reports its error through
        // successNewEleUserInfoCallBack, so only the old path's failure is toasted here.
        if (throwable != null) {
            alertToast(R.string.server_field_error);
        }
    }


    /**
     * True only for the exact code 61102.
     */
    private boolean isShanxi(String provinceCode) {
        if ("61102".equals(provinceCode)) {
            return true;
        }
        return false;
    }

    /**
     * Flag 02 shows an information dialog. Flag 03 offers the agreement page with the account
     * details and request code 2001. Any other flag does nothing.
     */
    public void shanXiInfo(String user_flag, EleUserInfo value) {
        //SX_CARD_FLAG	类型	含义
        //01	String	可以在互联网端缴费
        //02	String	上次购电未写卡，不能互联网端缴费
        //03	String	未签订线上无卡售电协议

        if ("02".equals(user_flag)) {

            showCustomDialog(getActivity(), "对不起，您上次买入的电费，还未写卡。请持购电卡到附近的电力营业厅或者电力自助终端进行购电卡补写后再进行线上购电", "知道了", "", new com.zalnevex.core.view.dialog.PrompfDialog.UpdateOnclickListener() {
                @Override
                public void BtnCancleOnClickListener(View v) {

                }

                @Override
                public void BtnYesOnClickListener(View v) {

                }

                @Override
                public void dismiss() {

                }
            });
        } else if ("03".equals(user_flag)) {
            showCustomDialog(getActivity(), "对不起,您还未签订“线上无卡售电协议”。如需继续线上购电，请前往签订线上协议", "去签协议", "取消", new com.zalnevex.core.view.dialog.PrompfDialog.UpdateOnclickListener() {
                @Override
                public void BtnYesOnClickListener(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, ElcProtocal.class);
                    intent.putExtra("CUSTOME_ID", value.CUSTOME_ID);
                    intent.putExtra("CUSTOM_NAME", value.CUSTOME_NAME);
                    intent.putExtra("USE_ADDR", value.USE_ADDR);
                    intent.putExtra("PROVICE_CODE", value.PROVINCE_CODE);
                    intent.putExtra("USERFLAG", user_flag);
                    startActivityForResult(intent, 2001);
                }

                @Override
                public void BtnCancleOnClickListener(View v) {

                }

                @Override
                public void dismiss() {

                }
            });
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Handles only the province picker's result. The picked code drives the discovery event
        // and the paras bundle, which onAdClick copies into in-app ad links. Its long form is
        // stored as Province_CodeNum and under the location key.
        if (requestCode == 200 && resultCode == ResultCodeManage.CHOOSE_EC_PROVINCE_RESULT) {
            // 拿到返回的城市
            String city = intent.getStringExtra("Province");
            String provinceCode = intent.getStringExtra("ProvinceNumber");
            Province.adCode = provinceCode;
            Province_CodeNum = Province.getProvinceLongCode(provinceCode);
            paras.putString("AREA_CODE", provinceCode);
            SharePreStore.save(ElectricPayApplication.getContext(), "Province_CodeNum_Location", Province.getProvinceLongCode(provinceCode));
            SharePreStore.save(ElectricPayApplication.getContext(), "Province_cityName", city);
            String cityCodeshi = Province.getCityCodeshi(city);
            // The ads and mProvinceCode change only when Province.getCityCodeshi recognises the
            // picked city. The label, the discovery event and the menu query are updated in every
            // case.
            if (!TextUtils.isEmpty(cityCodeshi)) {
                mProvinceCode = provinceCode;
                loadAdSpread(provinceCode);
                loadAdForBanner(provinceCode);
            }
            rdoBtn_location_text.setText(city);
            EleBusUtils.getInstance().post(new EleEvent.LocationEventForDiscovery(city, provinceCode));
            provinceName_activity = city;
            homePresenter.queryHomeMenusPowerCards(true, Province_CodeNum);
        }
    }

    /**
     * Set by onSubscribe and disposed when the second floor finishes, so a late reply does not act
     * on a closed floor.
     */
    private Disposable disposable;

    /**
     * Always cancels the loading dialog first. A success with records rebuilds the list and hides
     * the empty prompt. A success with a missing or empty list clears the list and shows the
     * prompt. A non-success response leaves the views unchanged.
     */
    @Override
    public void successElecUserList(EleUserListResponse response) {
        cancelLoadingDialog();
        if (success(response)) {
            if (response.getData() != null && response.getData().getRec() != null) {
                if (response.getData().getRec().size() > 0) {
                    if (ll_second_container.getChildCount() > 0) {
                        ll_second_container.removeAllViews();
                    }
                    if (ll_second_container.getVisibility() == View.GONE) {
                        ll_second_container.setVisibility(View.VISIBLE);
                    }
                    if (ll_second_account_no.getVisibility() == View.VISIBLE) {
                        ll_second_account_no.setVisibility(View.GONE);
                    }
                    List<EleUserRec> accounts = response.getData().getRec();
                    if (!CollectionUtils.isEmpty(accounts)) {

                        for (int i = 0; i < accounts.size(); i++) {
                            final EleUserRec accountsEntity = accounts.get(i);
                            View eleRecords = LayoutInflater.from(main2Activity).inflate(R.layout.item_second_level_charge_record, ll_second_container, false);
                            // Row background alpha 25 of 255 is about 10% opacity, and the centre
                            // line uses 69. Views inflated from the same drawable may share its
                            // state unless it is mutated.
                            eleRecords.getBackground().setAlpha(25);
                            eleRecords.findViewById(R.id.view_second_line_center).getBackground().setAlpha(69);
                            TextView tv_second_charge_user_name = eleRecords.findViewById(R.id.tv_second_charge_user_name);
                            tv_second_charge_user_name.setText(accountsEntity.CUSTOME_NAME);
                            TextView tv_second_address = eleRecords.findViewById(R.id.tv_second_address);
                            tv_second_address.setText(accountsEntity.USER_ADDR);
                            TextView tv_second_household_number = eleRecords.findViewById(R.id.tv_second_household_number);
                            tv_second_household_number.setText("用电户号:" + accountsEntity.CUSTOME_ID);
                            // Inflating with the container as parent but without attaching gives
                            // LinearLayout params, which makes this cast valid. The top margin is
                            // 18 px.
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) eleRecords.getLayoutParams();
                            layoutParams.topMargin = 18;
                            ll_second_container.addView(eleRecords, layoutParams);
                            eleRecords.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Builds a minimal card with only the id, province, name and
                                    // address, enough for judgeServerAvailable and
                                    // skipCurrentVersionLogic.
                                    HomePowerUserDetailData powerUserDetailData = new HomePowerUserDetailData();
                                    powerUserDetailData.setCUSTOME_ID(accountsEntity.CUSTOME_ID);
                                    powerUserDetailData.setPROVINCE_CODE(accountsEntity.PROVINCE_CODE);
                                    powerUserDetailData.setCUSTOME_NAME(accountsEntity.CUSTOME_NAME);
                                    powerUserDetailData.setUSE_ADDR(accountsEntity.USER_ADDR);
                                    judgeServerAvailable(powerUserDetailData);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });

                        }
                    }
                } else {
                    if (ll_second_container.getChildCount() > 0) {
                        ll_second_container.removeAllViews();
                    }
                    if (ll_second_container.getVisibility() == View.VISIBLE) {
                        ll_second_container.setVisibility(View.GONE);
                    }
                    if (ll_second_account_no.getVisibility() == View.GONE) {
                        ll_second_account_no.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (ll_second_container.getChildCount() > 0) {
                    ll_second_container.removeAllViews();
                }
                if (ll_second_container.getVisibility() == View.VISIBLE) {
                    ll_second_container.setVisibility(View.GONE);
                }
                if (ll_second_account_no.getVisibility() == View.GONE) {
                    ll_second_account_no.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void failElecUserList(ExceptionHandle.ResponeThrowable e) {
        cancelLoadingDialog();
    }

    /**
     * An empty status gives an error toast and keeps the dialog open. Status "1" closes it and
     * reruns the account query, now that the account is subscribed. Status "0" closes it and shows
     * the server message. Any other status does nothing.
     */
    @Override
    public void successTJSubcrib(TJSubcribResponse response) {
        if (success(response)) {
            String SUBSCRIBE_STATUS = StringUtils.check(response.getData().SUBSCRIBE_STATUS);
            //订阅状态为空时提示错误
            if (SUBSCRIBE_STATUS.equals("")) {
                showSystemToast(getContext().getString(R.string.server_field_error));
                return;
            } else if (SUBSCRIBE_STATUS.equals("1")) {//订阅成功继续查询户号信息
                if (subDialog != null && subDialog.isShowing()) {
                    subDialog.dismiss();
                }
                skipCurrentVersionLogic();
            } else if (SUBSCRIBE_STATUS.equals("0")) {
                if (subDialog != null && subDialog.isShowing()) {
                    subDialog.dismiss();
                }
                String SUBSCRIBE_MSG = StringUtils.check(response.getData().SUBSCRIBE_MSG);
                new AlertDialog.Builder(context).setMessage(SUBSCRIBE_MSG).setPositiveButton("确定", null).show();
            }
        } else {
            // A non-success response only closes the subscription dialog.
            if (subDialog != null && subDialog.isShowing()) {
                subDialog.dismiss();
            }

        }
    }

    @Override
    public void failTJSubcrib(ExceptionHandle.ResponeThrowable e) {

    }


    @Override
    public void onSubscribe(Disposable d) {
        // Keeps the latest subscription from the elec presenter, so onStateChanged can dispose it
        // when the second floor closes.
        disposable = d;
    }

    /**
     * The agreement response and root view group are filled in by showInputUserInfoDialog.
     * clickOkButton later checks the boxes inside that group. fCustomDialog and sCustomDialog are
     * the first and second remote-recharge dialogs.
     */
    private AgreementConfigPre mAgreementConfigPre;
    private AgreementConfigResponse mAgreementConfigResponse;
    private ViewGroup mAgreementConfigRootVG;
    CustomDialog fCustomDialog;
    CustomDialog sCustomDialog;

    /**
     * On success the configured agreement views are drawn into the container inside the second
     * dialog. Otherwise a failure toast is shown.
     */
    @Override
    public void getConfiguredAgreementSuccessResponse(AgreementConfigResponse response) {
        mAgreementConfigResponse = response;
        if (success(mAgreementConfigResponse)) {
            AgreementBusiness.setAgreementConfigViews(mAgreementConfigResponse, mAgreementConfigRootVG, main2Activity);
        } else {
            showToast(getResources().getString(R.string.get_agreement_failed_notice));
        }
    }

    @Override
    public void getConfiguredAgreementErrorResponse(ExceptionHandle.ResponeThrowable throwable) {
        showToast(getString(R.string.get_agreement_failed_notice));
    }


    @Override
    public void failElecUserInfo(ExceptionHandle.ResponeThrowable e) {

    }


    @Override
    public void queryUserInfoNXSuccess(QueryUserInfoNXResponse response) {
        if (success(response)) {
            String RETURN_CODE = response.getData().getRETURN_CODE();
            final String CUSTOME_ID = response.getData().CUSTOME_ID;
            // RETURN_CODE "0" shows the account in the first dialog, and its next button opens the
            // input dialog. Any other code shows the server's message.
            if ("0".equals(RETURN_CODE)) {
                fCustomDialog = ShowDialogUtils.showMuchContentDialog(main2Activity, context, "开通远程充值服务", CUSTOME_ID, response.getData().getCUSTOME_NAME(), response.getData().getUSE_ADDR(), false, new CustomDialog.DiaogClickListener() {
                    @Override
                    public void clickNext() {
                        showInputUserInfoDialog(CUSTOME_ID);
                        dismiss();
                    }

                    @Override
                    public void clickCancleButton() {

                    }

                    @Override
                    public void clickOkButton(String authCode, String authExpire, String imgVerify) {

                    }

                    @Override
                    public void getPhoneMsg(String phone) {

                    }

                    @Override
                    public void clickProtocol() {
                    }

                    @Override
                    public void dismiss() {

                    }
                });
            } else {
                showCustomDialog((BaseActivity) context, response.getData().getRETURN_MSG(), "我知道了", "", "提示信息", new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnCancleOnClickListener(View v) {

                    }

                    @Override
                    public void BtnYesOnClickListener(View v) {

                    }

                    @Override
                    public void dismiss() {

                    }
                });
            }
        }

    }

    /**
     * Shows the input dialog first, because the agreement container is looked up inside it. It
     * then requests the agreement configuration for channel 1, business code 2018 and province
     * 64101.
     */
    public void showInputUserInfoDialog(final String CUSTOME_ID) {
        sCustomDialog = ShowDialogUtils.showMuchContentDialog(main2Activity, main2Activity, "开通远程充值服务", "", "", "", true, new CustomDialog.DiaogClickListener() {
            @Override
            public void clickOkButton(String authCode, String authExpire, String imgVerify) {
                // Nothing is sent without an account id. When the agreement config has loaded,
                // every required box must pass AgreementBusiness's check before agreedRechargeNX2
                // is called.
                if (TextUtils.isEmpty(CUSTOME_ID)) return;
                //协议是否勾选
                if (mAgreementConfigResponse != null && mAgreementConfigResponse.getData() != null) {
                    LinkedHashMap<List<AgreementConfigResponseItemMode>, CheckNotice> userMessage = AgreementBusiness.getBusinessCheckResult(mAgreementConfigRootVG, AgreementBusiness.convertServerDataToDisplayForm(mAgreementConfigResponse.getData().getREC()), main2Activity);
                    if (!AgreementBusiness.showResultNotice(userMessage, main2Activity)) {
                        return;
                    }
                }

                presenterElec.agreedRechargeNX2(CUSTOME_ID, "64101", authCode, authExpire, imgVerify);
            }

            @Override
            public void getPhoneMsg(String phone) {
                getPhoneMessage(phone);
            }

            @Override
            public void clickProtocol() {
            }

            @Override
            public void clickCancleButton() {
                // Cancelling the input dialog also closes the first dialog if it is still showing.
                if (fCustomDialog.isShowing()) {
                    fCustomDialog.dismiss();
                }
            }

            @Override
            public void clickNext() {
            }

            @Override
            public void dismiss() {

            }
        });
        mAgreementConfigPre = new AgreementConfigPre(this);
        mAgreementConfigRootVG = (ViewGroup) sCustomDialog.findViewById(R.id.blb_agreement_root_vg);
        HashMap<String, String> queryMessage = new HashMap<>();
        queryMessage.put("CHANNEL_CODE", "1");
        BUSI_CODE = "2018";
        queryMessage.put("BUSI_CODE", BUSI_CODE);
        queryMessage.put("PROVINCE_CODE", "64101");
        mAgreementConfigPre.getConfiguredAgreement2(true, queryMessage);
    }

    /**
     * Sends the encrypted phone number to the fixed SMS endpoint under Config.url. A success reply
     * triggers a broadcast with a fixed action through main2Activity. The loading dialog is shown
     * when the call starts and cancelled on completion or error.
     */
    public void getPhoneMessage(String mobile) {
        Observable<PhoneMsgRespones> call = RetrofitClient.getInstance(main2Activity).create(IElecBiz.class)
                .getPhoneMsg(Config.url + "rest/phonecodemob/sendphonecode",
                        GsonUtils.toJson(new PhoneMsgRequest(main2Activity, AtbashAndBas64cryptor.encryptor(mobile), "99", "", "", "", "", "", "", "", "", "", "", "", "")));


        RetrofitClient.execute(call, new BaseSubscriber<PhoneMsgRespones>(main2Activity) {
            @Override
            public void onNext(PhoneMsgRespones response) {
                super.onNext(response);
                if (success(response)) {
                    Intent phoneIntent = new Intent();
                    phoneIntent.setAction("com.zalnevex.starttimecount");
                    main2Activity.sendBroadcast(phoneIntent);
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
            public void onError(Throwable e) {
                super.onError(e);
                cancelLoadingDialog();
            }
        });
    }

    /**
     * A successful agreement closes both remote-recharge dialogs, checking each for null and for
     * showing first.
     */
    @Override
    public void agreedRechargeNXSuccess(AgreedRechargeNXResponse response) {
        if (success(response)) {
            if (fCustomDialog != null && fCustomDialog.isShowing()) {
                fCustomDialog.dismiss();
            }
            if (sCustomDialog != null && sCustomDialog.isShowing()) {
                sCustomDialog.dismiss();
            }
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // While the second floor is open, the back key closes it and consumes the event instead of
        // leaving the page.
        if (twoLevelState) {
            header.finishTwoLevel();
            return true;
        }
        return super.onBackPressedSupport();
    }
}
