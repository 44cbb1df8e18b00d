/*
 * Hosts the app's main screen: four bottom tabs whose fragments share one container, plus routing
 * for scanned codes, push messages and login state. onCreate applies the skin, builds the tabs and
 * fragments, and starts the upgrade check and gray-theme query. It also loads user info whenever a
 * session ID is stored under "tempSessionId". A tab click or bus event sets mIndex, and
 * switchFragment then hides the fragment at mCurrentTabIndex and shows the one at mIndex. A
 * scanner result with result code 4097 is routed in onActivityResult by its prefix to a payment,
 * transfer or fail screen. The user-info response is cached in SharePreStore and paras, and may
 * lead to a bank-card prompt and then a fingerprint-login prompt.
 */
package cn.com.zalnevex.pay.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.bean.SpringFestivalActivity;
import cn.com.zalnevex.pay.activity.codescan.branding.BrandingScanActivity;
import cn.com.zalnevex.pay.activity.codescan.p2ptransfer.PersonalToPersonalTransferScanActivity;
import cn.com.zalnevex.pay.activity.common.bean.CommonBean;
import cn.com.zalnevex.pay.activity.guide.merge.binding.ChooseEcProvinceActivity;
import cn.com.zalnevex.pay.activity.h5.AllH5Activity;
import cn.com.zalnevex.pay.activity.h5.ScanFailActivity;
import cn.com.zalnevex.pay.activity.jicaizhangdan.ScanBillMultiListActivity;
import cn.com.zalnevex.pay.activity.jicaizhangdan.bean.QueryUserInfoBean;
import cn.com.zalnevex.pay.activity.setting.pwd.IPwdSetBiz;
import cn.com.zalnevex.pay.activity.setting.pwd.bean.request.BindTouchIdRequest;
import cn.com.zalnevex.pay.activity.setting.pwd.bean.response.BindTouchIdResponse;
import cn.com.zalnevex.pay.base.BaseFragmentActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.bankcard.InputBankCardNumberActivity;
import cn.com.zalnevex.pay.business.electronicinvoice.EleInvonceListH5Activity;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.IntelligentInPutInfoActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.EleSecondHNActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.EleSecondNoIntelligentActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfo;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfoResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserListResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.TJSubcribResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.presentor.ElecPre;
import cn.com.zalnevex.pay.business.lifepay.elec.view.IElecView;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.UserInfoBean;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.UserInfoResponse;
import cn.com.zalnevex.pay.business.payment.PayChooseActivity;
import cn.com.zalnevex.pay.business.privacy.IPrivacyView;
import cn.com.zalnevex.pay.business.privacy.PrivacyDialogHelper;
import cn.com.zalnevex.pay.business.privacy.bean.QueryModifyProtocolsResp;
import cn.com.zalnevex.pay.business.privacy.privacyPre.PrivacyPresent;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.HeatingWinterActivity;
import cn.com.zalnevex.pay.business.terminalpayment.TerminalPaymentScanActivity;
import cn.com.zalnevex.pay.business.terminalpayment.bean.QrCodeResp;
import cn.com.zalnevex.pay.business.wellelectricity.WellElectricityActivity;
import cn.com.zalnevex.pay.dialog.FingerAuthDialog;
import cn.com.zalnevex.pay.dialog.FullScreenDialog;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.fragment.PointsFragment;
import cn.com.zalnevex.pay.fragment.bean.PromotionplanModel;
import cn.com.zalnevex.pay.fragment.biz.FragmentBiz;
import cn.com.zalnevex.pay.fragment.discovery.DiscoveryMainFragment;
import cn.com.zalnevex.pay.fragment.firstpage.HomeMenusHelper;
import cn.com.zalnevex.pay.fragment.firstpage.HomePageFragment;
import cn.com.zalnevex.pay.fragment.firstpage.HomePageOldManFragment;
import cn.com.zalnevex.pay.fragment.mine.MineFragment;
import cn.com.zalnevex.pay.jpush.ExampleUtil;
import cn.com.zalnevex.pay.mca.Province;
import cn.com.zalnevex.pay.moudle.message.MessageNewActivity;
import cn.com.zalnevex.pay.moudle.push.NotificationUtils;
import cn.com.zalnevex.pay.moudle.setings.SetingUtils;
import cn.com.zalnevex.pay.moudle.user.login.LoginsActivity;
import cn.com.zalnevex.pay.moudle.utils.DispatchActivityUtils;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.skin.QueryThemeResp;
import cn.com.zalnevex.pay.skin.SkinLoadService;
import cn.com.zalnevex.pay.skin.SkinManager;
import cn.com.zalnevex.pay.skin.SkinSource;
import cn.com.zalnevex.pay.upgrade.DownloadService;
import cn.com.zalnevex.pay.upgrade.bean.Upgrade;
import cn.com.zalnevex.pay.upgrade.bean.UpgradeResponse;
import cn.com.zalnevex.pay.utils.Atbash;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.CryptoObjectHelper;
import cn.com.zalnevex.pay.utils.FileUtils;
import cn.com.zalnevex.pay.utils.FingerprintUiHelper;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.OCRHttpUtil;
import cn.com.zalnevex.pay.utils.PackageUtil;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SecurityUtils;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringBase64;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.SystemUtil;
import cn.com.zalnevex.pay.utils.ViewUtil;
import cn.com.zalnevex.pay.utils.animation.ScaleAnimationCallBack;
import cn.com.zalnevex.pay.utils.elebus.EleBusUtils;
import cn.com.zalnevex.pay.utils.elebus.EleEvent;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;
import cn.jpush.android.api.JPushInterface;

import com.gyf.barlibrary.ImmersionBar;
import com.zalnevex.core.utils.android.OnClickUtil;
import com.zalnevex.core.utils.android.SharePreferenceStorageService;
import com.zalnevex.core.utils.cache.ACache;
import com.zalnevex.core.view.dialog.PrivacyDialog;
import com.zalnevex.homepage.SchemerProcessor;
import com.zalnevex.homepage.bean.HomeCardBean;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.bean.BaseEntity;
import com.msj.networkcore.mvp.bean.ResponseHeader;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.appupdate.ApkUtils;
import htjc.pay.base.core.utils.CollectionUtils;
import htjc.pay.base.core.utils.NetworkUtil;
import htjc.pay.base.core.utils.PreferencesUtils;
import htjc.pay.base.download.DownloadManager;
import htjc.pay.base.permission.PermissionUtil;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

import skin.support.annotation.Skinable;
import skin.support.content.res.SkinCompatResources;

/**
 * Description: 首页
 */
@Skinable
public class Main2Activity extends BaseFragmentActivity implements IElecView, IPrivacyView {

    /**
     * Standard home fragment; it is created in initFragments only when "is_old_module" is not "1",
     * otherwise lazily in switchFragment.
     */
    private HomePageFragment firstpageFragment;
    /**
     * Alternative home fragment used when "is_old_module" is "1"; it and firstpageFragment compete
     * for slot 0 of mFragments.
     */
    private HomePageOldManFragment firstpageFragmentOldMan;
    private DiscoveryMainFragment discoveryMainFragment;
    private PointsFragment pointsFragment;
    private MineFragment mineFragment;
    private LinearLayout ll_bottom;
    /**
     * Tab fragments by index: 0 home, 1 discovery, 2 points, 3 mine. Slot 0 may be replaced
     * between the two home variants by switchFragment; the other slots keep their first instance.
     */
    private Fragment[] mFragments;
    /**
     * Cache read for the home-card JSON in detailPointsJumper, which fetches it again before use.
     */
    private ACache mCache;

    private ImageView iv_firstpage;
    private ImageView iv_discovery;
    private ImageView iv_points;
    private ImageView iv_mine;

    private TextView tv_firstpage;
    private TextView tv_discovery;
    private TextView tv_points;
    private TextView tv_mine;

    /**
     * Indexed the same way as mFragments, so selectedRes[i] is the icon for tab i when it is
     * active.
     */
    private final int[] selectedRes = {R.drawable.img_navigation_home_selected
            , R.drawable.img_navigation_discover_selected
            , R.drawable.img_navigation_points_selected
            , R.drawable.img_navigation_mine_selected};

    /**
     * Same order as selectedRes; every tab switch sets the three inactive tabs from this array.
     */
    private final int[] unselectedRes = {R.drawable.img_navigation_home_unselected
            , R.drawable.img_navigation_discovery_unselected
            , R.drawable.img_navigation_points_unselected
            , R.drawable.img_navigation_mine_unselected};

    /**
     * Color resource IDs, not colors; they go through SkinCompatResources.getColor so the current
     * skin decides the actual value.
     */
    private final int selectedTextColor = R.color.selected_color;
    private final int unselectedTextColor = R.color.unselected_color;

    /**
     * Index of the fragment now shown; switchFragment hides this one first and then overwrites it
     * with mIndex.
     */
    private int mCurrentTabIndex = 0;
    private SkinManager skinManager;
    /**
     * Kept only so onDestroy can pass the same observable back to EleBusUtils when unregistering.
     */
    private Observable<EleEvent.LoginCallbackEvent> mLoginCallObservable;

    /**
     * Phone number read from "MBLNO" during fingerprint setup; it prefixes the "TOUCH_ID_ENABLE"
     * key and feeds the security IMEI sent to the server.
     */
    private String mobileNO;


    /**
     * Set in initFingerPrintData; setTouch uses it to require a secure lock screen before
     * fingerprint login can be enabled.
     */
    private KeyguardManager keyManager;
    /**
     * Stays null below API 23 or when the service lookup throws; setTouch treats null as no
     * fingerprint hardware.
     */
    private FingerprintManager fingerprintManager;

    /**
     * Rebuilt by each initFingerPrintData call; its callbacks bind the touch ID on success and
     * store "false" on cancel.
     */
    private FingerAuthDialog fingerDialog;

    /**
     * May stay null if its constructor throws, which is caught and only printed.
     */
    private CryptoObjectHelper crypHelper;
    private PrivacyDialogHelper privacyDialogHelper;

    public static final String ASSETS_FUNCTION_ID = "Q1001";
    /**
     * Matched against FUNCTION_NO of the cached home-card menus to find the entry that opens
     * points.
     */
    public static final String POINTS_FUNCTION_ID = "Q1000";
    /**
     * Format for the home-card cache key; user ID "U1" gives "home_menus_U1".
     */
    public static final String HOME_CARDS_KEY = "home_menus_%s";
    /**
     * Milliseconds allowed between two back presses for the second one to close the screen.
     */
    private static final int EXIT_TIME = 2000;
    /**
     * Request and result codes for other screens; onActivityResult in this class compares only
     * resultCode 4097 and none of these constants.
     */
    public final static int FLAG_REQ_SCAN_CODE = 0x1a;
    public final static int FLAG_RSP_PROVINCE = 0x1e;
    public static final int FLAG_REQ_TRANSFER_CHOOSE = 0x8;
    public static final int FLAG_REQ_TRANSFER_PAY = 0x9;
    public static final int FLAG_RSP_JUST_RETURN = 0xc;
    public static final int REQ_ELECT_PAYMENT = 0x85BA;
    public static final int FLAG_REQ_PWDMANAGER = 0x10;
    public static final int FLAG_RSP_BK = 0x8B9;
    public static final int FLAG_REQ_ELECT_PAY = 0x8;
    public static final int FLAG_REQ_BANK_LIST = 0x36;
    public static final int RES_ELECT_INTE = 0x00003087;
    public static final int RES_ACCOUNT_DETAILS = 0x0000300C;
    public static final int RES_TX_BACK_NO = 0x62;
    public static final int RES_CHONG_BACK_NO = 0x1193;
    public static final int RES_WEALTH_MY_BANK_CARD = 0x00003023;
    public static final int RES_XIUGAI_HEAD = 0x00005B7F;
    public static int RES_CHANGE_PHOTO = 0x00003A98;
    public static final int FLAG_REQ_RESULT = 12378;

    private String TAG = getClass().getSimpleName();
    /**
     * Target tab chosen by a click or a switchTo method; switchFragment reads it and copies it to
     * mCurrentTabIndex.
     */
    private int mIndex = 0;
    /**
     * Tag under which fingerDialog is shown through the fragment manager.
     */
    private static final String DIALOG_FRAGMENT_TAG = "fingerFragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initTabBottom and initFragments look up views and the
        // R.id.frame_main container.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_home);
        //禁止滑动返回
        setSwipeBackEnable(false);
        // Created before onResume runs, which may call queryModifyProtocols on it.
        privacyPresent = new PrivacyPresent(this);
        privacyDialogHelper = new PrivacyDialogHelper();
        skinManager = new SkinManager(this);
        // Applied before the tab views are built, so their first colors already come from the
        // active skin.
        skinManager.applySKin();
        mCache = ACache.get(this);
        // Posted to the decor view, so the removal runs on the main thread only after onCreate
        // returns and this screen is being laid out.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                ActivityList.removeActivity(StartPageActivity.class);
            }
        });

        ImmersionBar.with(this).transparentStatusBar().navigationBarColor("#FFFFFF").statusBarDarkFont(false, 0.2f).init();
        // Loads user info early when a session already exists; onResume repeats the check only if
        // this left mSessionId empty.
        initData();
        //初始化tab底部
        initTabBottom();
        // Adds only the home fragment; the other tabs are added the first time switchFragment
        // shows them.
        initFragments();
        initService();
        //判断有咩有SDcard读写权限
        if (checkSdCardPermission()) {
            checkVersion2();
        }
        // Runs whether or not a user is logged in; an empty session ID is still sent as the
        // header.
        queryGrayTheme();

    }

    /**
     * Empty means logged out. It is refreshed from "tempSessionId" by initData, onResume, hasLoign
     * and the login event, and cleared by the logout event.
     */
    private String mSessionId;

    /**
     * Reads the stored session once and starts the user-info query only if one exists.
     */
    private void initData() {
        mSessionId = SharePreStore.get(context, "tempSessionId");
        if (!TextUtils.isEmpty(mSessionId))
            queryUserInfo630_2();


    }

    //判断是否登录了
    @Override
    protected void onResume() {
        super.onResume();
        // Picks up a login that finished on another screen while this one was paused, without
        // requerying on every resume once a session is known.
        if (TextUtils.isEmpty(mSessionId)) {
            mSessionId = SharePreStore.get(context, "tempSessionId");
            if (!TextUtils.isEmpty(mSessionId)) {
                queryUserInfo630_2();
            }
        }
        // The privacy query runs once per logged-in session of this screen: isQueryPrivacy becomes
        // true after the first response and is reset only when the user refuses the updated terms.
        if (!TextUtils.isEmpty(SharePreStore.get(context, "tempSessionId")) && !isQueryPrivacy) {
            privacyPresent.queryModifyProtocols("010001");
        }

    }

    /**
     * 初始化tab底部
     */
    private void initTabBottom() {
        ll_bottom = findViewById(R.id.ll_bottom);

        iv_firstpage = findViewById(R.id.iv_firstpage);
        iv_discovery = findViewById(R.id.iv_discovery);
        iv_points = findViewById(R.id.iv_points);
        iv_mine = findViewById(R.id.iv_mine);

        tv_firstpage = findViewById(R.id.tv_firstpage);
        tv_discovery = findViewById(R.id.tv_discovery);
        tv_points = findViewById(R.id.tv_points);
        tv_mine = findViewById(R.id.tv_mine);


        // Touch listeners only animate the press; the click listener set below does the switching,
        // so a view carries both.
        findViewById(R.id.ll_points).setOnTouchListener(new ScaleAnimationCallBack());
        findViewById(R.id.ll_firstpage).setOnTouchListener(new ScaleAnimationCallBack());
        findViewById(R.id.ll_discovery).setOnTouchListener(new ScaleAnimationCallBack());
        findViewById(R.id.ll_mine).setOnTouchListener(new ScaleAnimationCallBack());

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tab case resets the other three icons and labels, selects its own, and sets
                // mIndex before switchFragment runs at the end.
                switch (view.getId()) {
                    case R.id.ll_firstpage:
                        iv_discovery.setImageResource(unselectedRes[1]);
                        iv_points.setImageResource(unselectedRes[2]);
                        iv_mine.setImageResource(unselectedRes[3]);
                        tv_discovery.setTextColor(SkinCompatResources.getColor(Main2Activity.this, unselectedTextColor));
                        tv_points.setTextColor(SkinCompatResources.getColor(Main2Activity.this, unselectedTextColor));
                        tv_mine.setTextColor(SkinCompatResources.getColor(Main2Activity.this, unselectedTextColor));
                        iv_firstpage.setImageResource(selectedRes[0]);
                        tv_firstpage.setTextColor(SkinCompatResources.getColor(Main2Activity.this, selectedTextColor));
                        mIndex = 0;
                        ImmersionBar.with(Main2Activity.this).transparentStatusBar().navigationBarColor("#FFFFFF").init();
                        break;
                    case R.id.ll_discovery:
                        iv_firstpage.setImageResource(unselectedRes[0]);
                        iv_points.setImageResource(unselectedRes[2]);
                        iv_mine.setImageResource(unselectedRes[3]);
                        tv_firstpage.setTextColor(SkinCompatResources.getColor(Main2Activity.this, unselectedTextColor));
                        tv_points.setTextColor(SkinCompatResources.getColor(Main2Activity.this, unselectedTextColor));
                        tv_mine.setTextColor(SkinCompatResources.getColor(Main2Activity.this, unselectedTextColor));
                        iv_discovery.setImageResource(selectedRes[1]);
                        tv_discovery.setTextColor(SkinCompatResources.getColor(Main2Activity.this, selectedTextColor));
                        mIndex = 1;
                        ImmersionBar.with(Main2Activity.this).transparentStatusBar().navigationBarColor("#FFFFFF").statusBarDarkFont(true, 0.2f).init();
                        break;
                    case R.id.ll_points:
                        // The points case leaves mIndex unchanged, so the following switchFragment
                        // re-shows the current tab while jumpPoints opens login or the points
                        // entry.
                        jumpPoints();
                        break;
                    case R.id.ll_mine:
                        // A logged-out user is sent to login and the method returns early, so the
                        // tab bar and visible fragment stay as they were; the click is tracked
                        // here because the return skips the tracking call below.
                        if (TextUtils.isEmpty(mSessionId)) {
                            startActivity(new Intent(Main2Activity.this, LoginActivity.class));
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        ImmersionBar.with(Main2Activity.this).transparentStatusBar().navigationBarColor("#FFFFFF").statusBarDarkFont(true, 0.2f).init();
                        iv_firstpage.setImageResource(unselectedRes[0]);
                        iv_discovery.setImageResource(unselectedRes[1]);
                        iv_points.setImageResource(unselectedRes[2]);
                        tv_firstpage.setTextColor(SkinCompatResources.getColor(Main2Activity.this, unselectedTextColor));
                        tv_discovery.setTextColor(SkinCompatResources.getColor(Main2Activity.this, unselectedTextColor));
                        tv_points.setTextColor(SkinCompatResources.getColor(Main2Activity.this, unselectedTextColor));
                        iv_mine.setImageResource(selectedRes[3]);
                        tv_mine.setTextColor(SkinCompatResources.getColor(Main2Activity.this, selectedTextColor));
                        mIndex = 3;
                        break;
                    default:
                        break;
                }
                switchFragment();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        };


        findViewById(R.id.ll_firstpage).setOnClickListener(listener);
        findViewById(R.id.ll_discovery).setOnClickListener(listener);
        findViewById(R.id.ll_points).setOnClickListener(listener);
        findViewById(R.id.ll_mine).setOnClickListener(listener);

        // Registered from here, so observers attach exactly once, after the tab views they update
        // exist.
        regiserObserver();

    }

    /**
     * 打开积分界面
     */
    public void jumpPoints() {
        if (TextUtils.isEmpty(mSessionId)) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            detailPointsJumper();
        }
    }

    /**
     * 解析首页卡片,跳转积分的元素
     */
    public void detailPointsJumper() {
        String userId = SharePreStore.get(this, "USERID");
        mCache = ACache.get(this);
        // The key uses "USERID", which queryUserInfo630_2 stores; before that query succeeds the
        // key ends with whatever was stored last, or null.
        String menusDataStr = mCache.getAsString(String.format(HOME_CARDS_KEY, userId));
        if (TextUtils.isEmpty(menusDataStr)) {
            toastUtil.show("正在获取数据,请稍后再试");
            return;
        }
        HomeCardBean homeCardBean = GsonUtils.getObj(menusDataStr, HomeCardBean.class);
        // Only the first menu whose FUNCTION_NO equals "Q1000" is used; if none matches, the click
        // does nothing visible.
        if (!CollectionUtils.isEmpty(homeCardBean.getOTHER_MENUS())) {
            for (HomeCardBean.HomeCardMenu menusCard : homeCardBean.getOTHER_MENUS()) {
                if (POINTS_FUNCTION_ID.equals(menusCard.getFUNCTION_NO())) {
                    HomeMenusHelper.mainMenusLogic(this, menusCard);
                    break;
                }
            }
        }
    }

    /**
     * 初始化Fragment
     */
    private void initFragments() {
        discoveryMainFragment = new DiscoveryMainFragment();
        pointsFragment = new PointsFragment();
        mineFragment = new MineFragment();
        String isOldModule = SharePreStore.get(this, "is_old_module");
        // Only the exact value "1" selects the alternative home; a missing or any other value
        // gives the standard one.
        if (!TextUtils.isEmpty(isOldModule) && "1".equals(isOldModule)) {//判断首页适老模式版面展示
            firstpageFragmentOldMan = new HomePageOldManFragment();
            mFragments = new Fragment[]{
                    firstpageFragmentOldMan,
                    discoveryMainFragment,
                    pointsFragment,
                    mineFragment
            };
            getSupportFragmentManager().beginTransaction().add(R.id.frame_main, firstpageFragmentOldMan)
                    .show(firstpageFragmentOldMan).commit();
        } else {
            firstpageFragment = new HomePageFragment();
            mFragments = new Fragment[]{
                    firstpageFragment,
                    discoveryMainFragment,
                    pointsFragment,
                    mineFragment
            };
            getSupportFragmentManager().beginTransaction().add(R.id.frame_main, firstpageFragment)
                    .show(firstpageFragment).commit();
        }

    }

    /**
     * Shows tab mIndex. When the target is home, it first rechecks "is_old_module" and swaps slot
     * 0 if the stored fragment is the other variant. For example, if the flag became "1" while
     * slot 0 holds HomePageFragment, slot 0 becomes HomePageOldManFragment, created if needed, and
     * is then added below because it is not yet attached.
     */
    private void switchFragment() {
        if (mIndex == 0) {//判断是否是首页切换到首页，判断是否重新加载首页适老版本
            String isOldModule = SharePreStore.get(this, "is_old_module");
            if (!TextUtils.isEmpty(isOldModule) && "1".equals(isOldModule)) {//判断首页适老模式版面展示
                if (mFragments[mIndex] instanceof HomePageFragment) {
                    if (firstpageFragmentOldMan == null) {
                        firstpageFragmentOldMan = new HomePageOldManFragment();
                    }
                    mFragments[0] = firstpageFragmentOldMan;
                }
            } else {
                if (mFragments[mIndex] instanceof HomePageOldManFragment) {
                    if (firstpageFragment == null) {
                        firstpageFragment = new HomePageFragment();
                    }
                    mFragments[0] = firstpageFragment;
                }
            }

        }


        // Hides the current tab before showing the new one; both happen in one transaction, so the
        // user never sees two tabs stacked.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.hide(mFragments[mCurrentTabIndex]);
        // Fragments are added lazily the first time they are shown; adding one twice would throw,
        // so isAdded guards it.
        if (!mFragments[mIndex].isAdded()) {
            ft.add(R.id.frame_main, mFragments[mIndex]);
        }
        // Allows the commit after state saving, since bus events can trigger a switch while this
        // activity is in the background.
        ft.show(mFragments[mIndex]).commitAllowingStateLoss();
        mCurrentTabIndex = mIndex;
    }

    /*
     *从其他页面切换到首页
     * */
    public void switchToFirstpageFragment() {
        iv_discovery.setImageResource(unselectedRes[1]);
        iv_points.setImageResource(unselectedRes[2]);
        iv_mine.setImageResource(unselectedRes[3]);
        tv_discovery.setTextColor(SkinCompatResources.getColor(Main2Activity.this, unselectedTextColor));
        tv_points.setTextColor(SkinCompatResources.getColor(Main2Activity.this, unselectedTextColor));
        tv_mine.setTextColor(SkinCompatResources.getColor(Main2Activity.this, unselectedTextColor));
        iv_firstpage.setImageResource(selectedRes[0]);
        tv_firstpage.setTextColor(SkinCompatResources.getColor(Main2Activity.this, selectedTextColor));
        mIndex = 0;
        ImmersionBar.with(Main2Activity.this).transparentStatusBar().navigationBarColor("#FFFFFF").init();
        switchFragment();
    }

    /*
     *从其他页面切换到发现
     * */
    public void switchToDiscoveryFragment() {
        iv_firstpage.setImageResource(unselectedRes[0]);
        iv_points.setImageResource(unselectedRes[2]);
        iv_mine.setImageResource(unselectedRes[3]);
        tv_firstpage.setTextColor(SkinCompatResources.getColor(Main2Activity.this, unselectedTextColor));
        tv_points.setTextColor(SkinCompatResources.getColor(Main2Activity.this, unselectedTextColor));
        tv_mine.setTextColor(SkinCompatResources.getColor(Main2Activity.this, unselectedTextColor));
        iv_discovery.setImageResource(selectedRes[1]);
        tv_discovery.setTextColor(SkinCompatResources.getColor(Main2Activity.this, selectedTextColor));
        mIndex = 1;
        ImmersionBar.with(Main2Activity.this).transparentStatusBar().navigationBarColor("#FFFFFF").statusBarDarkFont(true, 0.2f).init();
        switchFragment();
    }

    /**
     * Lets a hosted fragment change the status-bar font shade while keeping the transparent bar
     * and white navigation bar.
     */
    public void changeStatusBar(boolean isDarkFont) {
        ImmersionBar.with(this).transparentStatusBar().navigationBarColor("#FFFFFF").statusBarDarkFont(isDarkFont, 0.2f).init();
    }

    /**
     * Three subscriptions: an rx event for logout, a LiveEventBus event for login, and a
     * LiveEventBus string channel "key" through which fragments ask this activity for actions.
     */
    private void regiserObserver() {
        // This rx subscription is not tied to the lifecycle, which is why unRegisterObserver must
        // run in onDestroy.
        mLoginCallObservable = EleBusUtils.getInstance().register(EleEvent.LoginCallbackEvent.class);
        mLoginCallObservable.subscribe(new Action1<EleEvent.LoginCallbackEvent>() {
            @Override
            public void call(EleEvent.LoginCallbackEvent loginCallbackEvent) {
                if (loginCallbackEvent == null) {
                    return;
                }
                // On logout the cached session is cleared and the home tab is forced, so a
                // logged-in-only tab such as Mine does not stay visible.
                if (!loginCallbackEvent.hasLogin) {
                    mSessionId = "";
                    switchToFirstpageFragment();
                }
            }
        });
        // Observed with this activity as lifecycle owner, so LiveEventBus drops the observer on
        // destroy. A login event rereads the session and reloads user info.
        LiveEventBus.get(EleEvent.LOGINEVENT, EleEvent.LoginCallbackEvent.class).observe(this, new Observer<EleEvent.LoginCallbackEvent>() {
            @Override
            public void onChanged(EleEvent.LoginCallbackEvent loginCallbackEvent) {
                if (loginCallbackEvent.hasLogin) {
                    mSessionId = SharePreStore.get(context, "tempSessionId");
                    queryUserInfo630_2();
                }
            }
        });
        // Scan and message requests need a session; hasLoign rereads it from preferences, so a
        // login made elsewhere counts immediately.
        LiveEventBus.get("key", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String key) {
                if ("event_scan".equals(key)) {
                    boolean isLogin = hasLoign();
                    if (isLogin) {
                        onClickForScan();
                    } else {
                        goToLogin();
                    }
                } else if ("event_msg".equals(key)) {
                    boolean isLogin = hasLoign();
                    if (isLogin) {
                        onClickForCheckMsg();
                    } else {
                        goToLogin();
                    }
                } else if ("choose_location".equals(key)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("EXTRA_TYPE", "LifeFragment");
                    // Opens the province chooser with request code 200; onActivityResult here
                    // ignores that result unless the result code is 4097.
                    invokeActivity(ChooseEcProvinceActivity.class, "", bundle, 200);
                } else if ("login_activity".equals(key)) {
                    Intent intent = new Intent(Main2Activity.this, LoginActivity.class);
                    startActivity(intent);
                } else if ("switchToDiscoveryFragment".equals(key)) {
                    switchToDiscoveryFragment();
                } else if ("switchToFirstpageFragment".equals(key)) {
                    switchToFirstpageFragment();
                }


            }
        });
    }

    /**
     * Only the rx bus subscription needs manual removal; the LiveEventBus observers follow the
     * activity lifecycle.
     */
    private void unRegisterObserver() {
        EleBusUtils.getInstance().unregister(EleEvent.LoginCallbackEvent.class, mLoginCallObservable);
    }

    @Override
    protected void onDestroy() {
        unRegisterObserver();
        super.onDestroy();
    }

//=============================扫一扫=============================================================================
    /**
     * 扫一扫的点击操作
     */
    public void onClickForScan() {
        // Delegated entirely to SystemUtil, which receives this activity.
        SystemUtil.cameraPromissionIfRefuse(this);
    }

    /**
     * 消息的点击操作
     */
    public void onClickForCheckMsg() {
        startActivity(new Intent(this, MessageNewActivity.class));
    }


    public void onClickForCustomeService() {
        DispatchActivityUtils.launchCustomService(this);
    }

    /**
     * A push tap that reuses this activity arrives here; only an intent carrying a "push" bundle
     * is processed.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getBundleExtra("push");
        if (bundle != null) {//判断是否从推送打开
            dealWithPushMsg(bundle);
        }
    }

    /**
     * Routes a push bundle: message type "0003" switches to discovery and stops. Otherwise the
     * bundle may be annotated from turn_type_tag and the message list opens. getIntent() still
     * returns the intent that started the activity, because onNewIntent does not call setIntent.
     */
    private void dealWithPushMsg(Bundle messageBundle) {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle pusnbundle = messageBundle;
            if (pusnbundle == null) {
                // Falls back to the activity's original extras only when no bundle was passed in.
                pusnbundle = intent.getExtras();
            }
            if (pusnbundle != null) {
                String turnType = pusnbundle.getString("turn_type_tag");
                String linkContent = pusnbundle.getString("link_content_tag");
                String msgType = pusnbundle.getString("message_type_tag");
                //0003主要为专属特权类
                if ("0003".equals(msgType)){
                    switchToDiscoveryFragment();
                    return;
                }
                if (!TextUtils.isEmpty(turnType)) {
                    // Turn type "1" copies the link into EXTRA_URL of the push bundle; type "2"
                    // with one particular link value attaches the bundle to the activity intent,
                    // and the other link values listed do nothing.
                    if ("1".equals(turnType)) {
                        pusnbundle.putString("EXTRA_URL", linkContent);
                    } else if ("2".equals(turnType)) {
                        if (!TextUtils.isEmpty(msgType)) {
                            if ("dlbapp://trans".equals(linkContent)) {
                                //发现地址
                                intent.putExtra("bundle", pusnbundle);
                            } else if ("dlbapp://pocket".equals(linkContent)) {
                                //转接设备
                            } else if ("dlbapp://bill".equals(linkContent)) {
                                //缴费地址
                            } else if ("dlbapp://paypower".equals(linkContent)) {
                                //用电专区
                            } else if ("dlbapp://service".equals(linkContent)) {
                                //客服地址
                            }
                        }
                    }
                }
                // Two pushes handled within 400 ms open the message list once.
                if (!OnClickUtil.isFastDoubleClick(400)) {
                    onClickForCheckMsg();
                }

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 4097) {
            // Needs both a result intent and a network connection. No network shows the connection
            // toast below; with network but no data the no-result toast is shown.
            if (data != null && OCRHttpUtil.isNetworkAvailable(this)) {
                String recogResultText = data.getStringExtra("scan_result");
                // Created on demand because most branches put ScanResult or Promotion into it
                // before opening the next screen.
                if (paras == null) {
                    paras = new Bundle();
                }
                if (null != recogResultText) {
                    // Prefix "1201" goes to terminal scan payment with the whole text as
                    // ScanResult and returns at once.
                    if (recogResultText.startsWith("1201")) {//智能插座
                        Intent intent = new Intent(activity, TerminalPaymentScanActivity.class);//终端扫码付
                        intent.putExtra("ScanResult", recogResultText);
                        startActivity(intent);
                        return;
                    } else if(recogResultText.startsWith("0101")){//二维码付
                        // ScanProvince carries the matched prefix so the opened screen can tell
                        // which of the two code formats it received.
                        Intent scanIntent = new Intent(activity, EleSecondNoIntelligentActivity.class);
                        scanIntent.putExtra("ScanResult", recogResultText);
                        scanIntent.putExtra("ScanProvince", "0101");
                        scanIntent.putExtra("isScan", true);
                        startActivity(scanIntent);
                    }else if (recogResultText.startsWith("http://qr.95598pay.com/")) {//二维码付
                        Intent scanIntent = new Intent(activity, EleSecondNoIntelligentActivity.class);
                        scanIntent.putExtra("ScanResult", recogResultText);
                        scanIntent.putExtra("ScanProvince", "http://qr.95598pay.com/");
                        scanIntent.putExtra("isScan", true);
                        startActivity(scanIntent);
                    } else if (recogResultText.startsWith("0601")) {//推广优惠码扫码
                        // Passes the code under "Promotion", unlike the other branches, which use
                        // "ScanResult".
                        paras.putString("Promotion", recogResultText);
                        goNext(BrandingScanActivity.class, null, paras, false);
                        return;
                    } else if (recogResultText.startsWith("0501")) {//扫码转账收款
                        paras.putString("ScanResult", recogResultText);
                        goNext(PersonalToPersonalTransferScanActivity.class, null, paras, false);
                        return;
                    } else if (recogResultText.startsWith("sbt=ELECTRIC")) {//电e宝用户二维码标签赋值规则
                        // These codes are resolved by the server in analysisScan2 instead of on
                        // the device.
                        analysisScan2(recogResultText);
                    } else if (recogResultText.startsWith("0201")) {//集采账单平台二维码
                        paras.putString("ScanResult", recogResultText);
                        goNext(ScanBillMultiListActivity.class, null, paras, false);
                    } else if (recogResultText.startsWith("0801")) {
                        Intent intent_well = new Intent(this, WellElectricityActivity.class);
                        intent_well.putExtra("ScanResult", recogResultText);
                        intent_well.putExtra("scanFlag", true);
                        startActivity(intent_well);
                    } else if (recogResultText.startsWith("0901")) {//便民服务点扫码付
                        // analysisCode returns "" unless the text is "0901#" plus a non-empty
                        // payload, and the empty result ends in the parse-error toast. The decoded
                        // payload must be "order&amount": "T1&9.50" pays order "T1" for "9.50";
                        // "&9.50" gives an empty order and the data-error toast; "T1" alone has no
                        // index 1, so the exception is caught and the empty-order toast shows.
                        String data_code = analysisCode(recogResultText);
                        if (!TextUtils.isEmpty(data_code)) {
                            try {
                                String[] code_str = data_code.split("&");
                                String tradestr = code_str[0];
                                String str_pay_money = code_str[1];
                                if (TextUtils.isEmpty(tradestr)) {
                                    alertToast("电e宝解析便民服务终端数据错误！");
                                    return;
                                }
                                obtainMobileToken2(tradestr, str_pay_money);
                            } catch (Exception e) {
                                alertToast("便民服务终端订单号为空！");
                            }
                        } else {
                            alertToast("电e宝解析便民服务终端二维码错误！");
                        }

                    } else if (recogResultText.startsWith("1001")) {//首页采暖暖冬类二维码，扫码自动加载
                        // A code with no "#" field after "1001" is routed to the fail page.
                        String[] one_parts = recogResultText.split("#");
                        if (one_parts.length < 2) {
                            paras.putString("ScanResult", recogResultText);
                            goNext(ScanFailActivity.class, null, paras, false);
                            return;
                        }
                        // A present but empty field does nothing: "1001##x" splits into "1001", ""
                        // and "x", so one_code is empty and no screen or toast follows.
                        String one_code = one_parts[1];
                        if (!TextUtils.isEmpty(one_code)) {
                            try {
                                String base64Str = StringBase64.Base64ToStr(one_code);
                                // Only this exact decoded value opens the heating screen; any
                                // other decoded value shows the unsupported-region toast, and a
                                // decoding exception goes to the fail page.
                                if ("41101".equals(base64Str)) {
                                    Intent intent_well = new Intent(this, HeatingWinterActivity.class);
                                    intent_well.putExtra("ScanResult", recogResultText);
                                    startActivity(intent_well);
                                } else {
                                    Toast.makeText(context, "暂不支持此地区", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                paras.putString("ScanResult", recogResultText);
                                goNext(ScanFailActivity.class, null, paras, false);
                            }

                        }
                    } else if (recogResultText.startsWith("1002")) {
                        try {
                            // replace strips every "1002#" occurrence, not only the prefix:
                            // "1002#AB" becomes "AB". A bare "1002" has no "#" and stays "1002",
                            // which is still passed on as the promoter ID.
                            recogResultText = recogResultText.replace("1002#", "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(recogResultText)) {
                            // The remaining text is the promoter user ID that scanqrcode2 pairs
                            // with the current user's own ID.
                            scanqrcode2(recogResultText);
                        }
                    } else if (recogResultText.startsWith("1101")) {//电子发票
                        // "1101#D7" opens the invoice list for device "D7"; a bare "1101#" leaves
                        // an empty string and shows the parse-error toast.
                        recogResultText = recogResultText.replace("1101#", "");
                        if (!TextUtils.isEmpty(recogResultText)) {
                            Intent eleIntent = new Intent(this, EleInvonceListH5Activity.class);
                            eleIntent.putExtra("flag", "1");
                            eleIntent.putExtra("DEVICENO", recogResultText);
                            eleIntent.putExtra("showShare", false);
                            startActivity(eleIntent);
                        } else {
                            showToast("二维码解析错误!");
                        }
                    } else if (recogResultText.startsWith("1301")) {
                        // Same shape as the "1001" branch: a "1301" code with no "#" field is
                        // routed to the fail page before any check runs.
                        String[] one_parts = recogResultText.split("#");
                        if (one_parts.length < 2) {
                            paras.putString("ScanResult", recogResultText);
                            goNext(ScanFailActivity.class, null, paras, false);
                            return;
                        }
                        String one_code = one_parts[1];
                        if (!TextUtils.isEmpty(one_code)) {
                            // The first "&" field must be exactly "12101": "1301#12101&x" opens
                            // the shared-power screen, while "1301#&x" yields "" and shows the
                            // not-open toast. An empty one_code, as in "1301##x", skips the check
                            // and opens the screen.
                            String base64Str = one_code.split("&")[0];
                            if (!"12101".equals(base64Str)) {
                                Toast.makeText(context, "此地区暂未开通共享用电", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        Intent intent_well = new Intent(this, cn.com.zalnevex.pay.business.nightmarket.WellElectricityActivity.class);
                        intent_well.putExtra("ScanResult", recogResultText);
                        intent_well.putExtra("scanFlag", true);
                        startActivity(intent_well);
                    } else if (recogResultText.startsWith("http")) {
                        if (recogResultText.contains("http://qr.guodupay.net")) {
                            // Takes the first query parameter's value; a query with no "=" goes
                            // to the fail page.
                            String[] urlParts = recogResultText.split("\\?");
                            if (urlParts.length > 1) {
                                String[] queryPair = urlParts[1].split("=");
                                // For a query "no=123" the value is "123"; the value is taken as
                                // everything between the first and second "=", so later parameters
                                // are not separated out.
                                String consNo = queryPair.length > 1 ? queryPair[1] : "";
                                if (!TextUtils.isEmpty(consNo)) {
                                    // The user-info result comes back through the IElecView
                                    // callbacks, where successEleUserInfo chooses the payment
                                    // screen.
                                    ElecPre elecPre = new ElecPre(this);
                                    elecPre.getEleUserInfo(Province.getProvince("河南"), consNo, "", "", "");
                                } else {
                                    paras.putString("ScanResult", recogResultText);
                                    goNext(ScanFailActivity.class, null, paras, false);
                                }
                            } else {
                                paras.putString("ScanResult", recogResultText);
                                goNext(ScanFailActivity.class, null, paras, false);
                            }
                        } else if (isPayPlatformUrl(recogResultText)) {
                            Intent intent = new Intent();
                            intent.setClass(this.getContext(), AllH5Activity.class);
                            intent.putExtra("URL", recogResultText);
                            intent.putExtra("BOOLEAN_TITLE", false);
                            intent.putExtra("TITLE_NAME", "");
                            intent.putExtra("BOOLEAN_ALL_CREDENTIALS", true);
                            intent.putExtra("showShare", true);
                            startActivity(intent);
                        } else {
                            paras.putString("ScanResult", recogResultText);
                            goNext(ScanFailActivity.class, null, paras, false);
                        }
                    } else {
                        paras.putString("ScanResult", recogResultText);
                        goNext(ScanFailActivity.class, null, paras, false);
                    }
                } else {
                    // A null scan result also reaches the fail page, with a null ScanResult.
                    paras.putString("ScanResult", recogResultText);
                    goNext(ScanFailActivity.class, null, paras, false);
                }
                // Every 4097 result with data and network ends here, so nothing after the scan
                // branches runs.
                return;


            } else if (!OCRHttpUtil.isNetworkAvailable(this)) {
                showSystemToast("网络未链接，请链接网络！");
                return;
            } else {
                showSystemToast("没有识别结果！");
                return;
            }
        }

    }

    /**
     * Accepts only http or https links whose host is one of two pay-platform domains or a
     * subdomain of them. Scheme and host are lowercased with Locale.ROOT, so "HTTPS" and
     * upper-case hosts match under any device locale. The leading dot in the suffix test means a
     * host that only ends with the same letters, without a dot before them, is rejected.
     */
    private static boolean isPayPlatformUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // A text with no scheme or no host, such as a bare path, is rejected before any
        // comparison.
        if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host)) {
            return false;
        }
        scheme = scheme.toLowerCase(Locale.ROOT);
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return "95598pay.com".equals(host) || host.endsWith(".95598pay.com")
                || "95598pay.top".equals(host) || host.endsWith(".95598pay.top");
    }

    /**
     * 解析扫到的电e宝用户二维码
     *
     * @param recogResultText
     */
    private void analysisScan2(final String recogResultText) {
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        param.addBody("QRCODE_DATA", recogResultText);
        // The loading dialog is closed in both onNext and onError.
        showLoadingDialog();
        NetworkData.analysisQrCodeNet(param, new io.reactivex.Observer<QrCodeResp>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(QrCodeResp qrCodeResp) {
                cancelLoadingDialog();
                // The raw body is wrapped into an ApiResponse so the shared success() check can be
                // applied as with the other requests.
                ApiResponse wrapCorrectResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(qrCodeResp);
                if (success(wrapCorrectResponse)) {
                    if ("1".equals(((QrCodeResp) wrapCorrectResponse.getData()).getBUSS_TYPE())) {
                        String POWER_USER_ID = ((QrCodeResp) wrapCorrectResponse.getData()).getBUSS_DATA().POWER_USER_ID;
                        String PROVINCE_CODE = ((QrCodeResp) wrapCorrectResponse.getData()).getBUSS_DATA().PROVINCE_CODE;
                        if (TextUtils.isEmpty(POWER_USER_ID) || TextUtils.isEmpty(PROVINCE_CODE)) {
                            paras.putString("ScanResult", recogResultText);
                            goNext(ScanFailActivity.class, null, paras, false);
                            return;
                        }
                        Intent scanIntent = new Intent(activity, EleSecondNoIntelligentActivity.class);
                        scanIntent.putExtra("ScanResult", recogResultText);
                        scanIntent.putExtra("ScanProvince", "sbt=ELECTRIC");//新的电e宝用户二维码
                        scanIntent.putExtra("sbt=ELECTRIC_ProvinceCode", PROVINCE_CODE);
                        scanIntent.putExtra("sbt=ELECTRIC_UserId", POWER_USER_ID);
                        scanIntent.putExtra("isScan", true);
                        startActivity(scanIntent);
                    } else {
                        alertToast("二维码解析错误，请重试");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // The error is wrapped and passed to success() only for its side effects; the
                // boolean result is not used.
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(apiResponse);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 根据不同的二维码区分不同的跳转方法
     *
     * @param recogResultText
     */
    @Deprecated
    private void analysisScan(final String recogResultText) {
        FragmentBiz fragmentBiz = RetrofitClient.getInstance(getContext()).create(FragmentBiz.class);
        Map<String, String> map = new HashMap<>();
        map.put("QRCODE_DATA", recogResultText);
        RetrofitClient.execute(fragmentBiz.analysisQrCode("rest/scan/qrcode", com.zalnevex.core.utils.java.GsonUtils.toJson(new ApiRequest(map, getContext(), true))), new BaseSubscriber<ApiResponse<QrCodeResp>>(Main2Activity.this) {
            @Override
            public void onNext(ApiResponse<QrCodeResp> qrCodeRespApiResponse) {
                super.onNext(qrCodeRespApiResponse);
                if (success(qrCodeRespApiResponse)) {
                    if ("1".equals(qrCodeRespApiResponse.getData().getBUSS_TYPE())) {
                        String POWER_USER_ID = qrCodeRespApiResponse.getData().getBUSS_DATA().POWER_USER_ID;
                        String PROVINCE_CODE = qrCodeRespApiResponse.getData().getBUSS_DATA().PROVINCE_CODE;
                        if (TextUtils.isEmpty(POWER_USER_ID) || TextUtils.isEmpty(PROVINCE_CODE)) {
                            paras.putString("ScanResult", recogResultText);
                            goNext(ScanFailActivity.class, null, paras, false);
                            return;
                        }
                        Intent scanIntent = new Intent(activity, EleSecondNoIntelligentActivity.class);
                        scanIntent.putExtra("ScanResult", recogResultText);
                        scanIntent.putExtra("ScanProvince", "sbt=ELECTRIC");//新的电e宝用户二维码
                        scanIntent.putExtra("sbt=ELECTRIC_ProvinceCode", PROVINCE_CODE);
                        scanIntent.putExtra("sbt=ELECTRIC_UserId", POWER_USER_ID);
                        scanIntent.putExtra("isScan", true);
                        startActivity(scanIntent);
                    } else {
                        alertToast("二维码解析错误，请重试");
                    }
                }
            }
        });
    }

    /**
     * Fetches the current user's own USER_ID, then hands it with the scanned promoter ID to
     * scanqrcodePre2. Mobile number and name arrive encrypted and are decrypted before the
     * response is wrapped.
     */
    public void scanqrcode2(final String PROMOTION_USRID) {
        showLoadingDialog();
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        NetworkData.queryUserInfo2(param, new io.reactivex.Observer<UserInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserInfoBean resp) {
                resp.setMBLNO(AtbashAndBas64cryptor.decrypt(resp.getMBLNO()));
                resp.setUSRCNM(AtbashAndBas64cryptor.decrypt(resp.getUSRCNM()));
                cancelLoadingDialog();
                UserInfoResponse wrapCorrectResponse = new UserInfoResponse();
                wrapCorrectResponse.setData(resp);
                // A success header is attached by hand, since the body alone carries no status for
                // success() to check.
                wrapCorrectResponse.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                if (success(wrapCorrectResponse)) {
                    scanqrcodePre2(PROMOTION_USRID, wrapCorrectResponse.getData().getUSER_ID());
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                ApiResponse wrapErrorResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(wrapErrorResponse);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Deprecated
    private void scanqrcode(final String PROMOTION_USRID) {
        showLoadingDialog();
        RetrofitClient.execute(RetrofitClient.getInstance(getContext()).create(FragmentBiz.class).getUserInfo("rest/hxuserinfomob/queryuserinfo", com.zalnevex.core.utils.java.GsonUtils.toJson(new ApiRequest(getContext(), true))), new BaseSubscriber<ApiResponse<QueryUserInfoBean>>(getContext()) {
            @Override
            public void onNext(ApiResponse<QueryUserInfoBean> response) {
                super.onNext(response);
                cancelLoadingDialog();
                if (success(response)) {
                    scanqrcodePre2(PROMOTION_USRID, response.getData().getUSER_ID());
                }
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
                e.printStackTrace();
            }
        });
    }

    /**
     * 扫到的二维码，进行解析
     *
     * @param recogResultText
     * @return
     */
    private String analysisCode(String recogResultText) {
        //--------------------解析二维码数据--------------------
        if (recogResultText.contains("#")) {
            // Splits on the first two "#" fields only; this is only reached after contains("#"),
            // and the limit of -1 keeps a trailing empty field, so index 1 always exists.
            String type_code = recogResultText.split("#")[0];//二维码类型
            String data_code = recogResultText.split("#", -1)[1];//二维码加密串
            // Decoding runs only for type "0901" with a non-empty payload: first
            // Atbash.decryptTerminal, then Base64ToStr on its output. Any other input returns "",
            // which the caller reports as a parse error.
            if (!TextUtils.isEmpty(data_code) && !TextUtils.isEmpty(type_code) && "0901".equals(type_code)) {
                data_code = Atbash.decryptTerminal(data_code);
                data_code = StringBase64.Base64ToStr(data_code);
                return data_code;

            }
        }
        return "";
    }

    /**
     * 扫码账户判断
     *
     * @param PROMOTION_USRID
     * @param BE_POPULARIZED_USRID
     */
    private void scanqrcodePre2(final String PROMOTION_USRID, String BE_POPULARIZED_USRID) {
        if (TextUtils.isEmpty(BE_POPULARIZED_USRID)) {
            return;
        }
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        param.addBody("BE_POPULARIZED_USRID", BE_POPULARIZED_USRID);
        param.addBody("PROMOTION_USRID", PROMOTION_USRID);
        showLoadingDialog();
        NetworkData.scanqrcodeNet(param, new io.reactivex.Observer<PromotionplanModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PromotionplanModel promotionplanModel) {
                cancelLoadingDialog();
                ApiResponse wrapCorrectResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(promotionplanModel);
                if (success(wrapCorrectResponse)) {
                    if ("01".equals(((PromotionplanModel) wrapCorrectResponse.getData()).getPROMOTION_PLAN())) {
                        Intent intent = new Intent();
                        if (paras == null) {
                            paras = new Bundle();
                        }
                        intent.putExtra("BUS_TYPE", "01");
                        intent.putExtra("goal", "BD");
                        intent.putExtra("AGREEMENT_SOURCE_TYPE", "01");
                        DispatchActivityUtils.launch(context, InputBankCardNumberActivity.class, intent);

                    } else if ("02".equals(((PromotionplanModel) wrapCorrectResponse.getData()).getPROMOTION_PLAN())) {
                        DispatchActivityUtils.launch(context, IntelligentInPutInfoActivity.class);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                ApiResponse wrapErrorResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(wrapErrorResponse);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Deprecated
    private void scanqrcodePre(final String PROMOTION_USRID, String BE_POPULARIZED_USRID) {
        if (TextUtils.isEmpty(BE_POPULARIZED_USRID)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("PROMOTION_USRID", PROMOTION_USRID);
        map.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        map.put("BE_POPULARIZED_USRID", BE_POPULARIZED_USRID);
        FragmentBiz fragmentBiz = RetrofitClient.getInstance(getContext()).create(FragmentBiz.class);
        showLoadingDialog();
        RetrofitClient.execute(fragmentBiz.scanqrcode(com.zalnevex.core.utils.java.GsonUtils.toJson(new ApiRequest(map, context, true))), new rx.Observer<ApiResponse<PromotionplanModel>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                cancelLoadingDialog();
            }

            @Override
            public void onNext(ApiResponse<PromotionplanModel> apiResponse) {
                cancelLoadingDialog();
                if (success(apiResponse)) {
                    if ("01".equals(apiResponse.getData().getPROMOTION_PLAN())) {
                        Intent intent = new Intent();
                        if (paras == null) {
                            paras = new Bundle();
                        }
                        intent.putExtra("BUS_TYPE", "01");
                        intent.putExtra("goal", "BD");
                        intent.putExtra("AGREEMENT_SOURCE_TYPE", "01");
                        DispatchActivityUtils.launch(context, InputBankCardNumberActivity.class, intent);

                    } else if ("02".equals(apiResponse.getData().getPROMOTION_PLAN())) {
                        DispatchActivityUtils.launch(context, IntelligentInPutInfoActivity.class);
                    }
                }
            }
        });
    }

    /**
     * 手机二维码支付（获取手机终端token）
     */
    private void obtainMobileToken2(final String tradestr, final String str_pay_money) {
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", mSessionId);
        showLoadingDialog();
        NetworkData.obtainMobileToken2(apiRequestParam, new io.reactivex.Observer<BaseEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseEntity baseEntity) {
                cancelLoadingDialog();
                ApiResponse wrapCorrectResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(baseEntity);
                if (success(wrapCorrectResponse)) {
                    Intent data = new Intent(getContext(), PayChooseActivity.class);
                    data.putExtra("ORDNO", tradestr);
                    data.putExtra("ORDERAMOUNT", str_pay_money);
                    data.putExtra("PRODUCT_TYPE", "001");
                    data.putExtra("UseTreasurePay", false);
                    data.putExtra("UseFastPay", true);
                    data.putExtra("UseHQBPay", true);//钱包支付
                    // Request code 1 is returned to onActivityResult, which ignores it because
                    // only result code 4097 is handled there.
                    startActivityForResult(data, 1);
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                ApiResponse wrapErrorResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(wrapErrorResponse);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Deprecated
    private void obtainMobileToken(final String tradestr, final String str_pay_money) {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("SESSIONID", mSessionId);
        RetrofitClient.execute(RetrofitClient.getInstance(getContext()).create(FragmentBiz.class).obtainMobileToken("rest/consumeunionmob/obtainMobileToken", com.zalnevex.core.utils.java.GsonUtils.toJson(new ApiRequest(map, getContext()))), new BaseSubscriber<ApiResponse>(context) {
            @Override
            public void onNext(ApiResponse response) {
                super.onNext(response);
                cancelLoadingDialog();
                if (success(response)) {
                    Intent data = new Intent(getContext(), PayChooseActivity.class);
                    data.putExtra("ORDNO", tradestr);
                    data.putExtra("ORDERAMOUNT", str_pay_money);
                    data.putExtra("PRODUCT_TYPE", "001");
                    data.putExtra("UseTreasurePay", false);
                    data.putExtra("UseFastPay", true);
                    data.putExtra("UseHQBPay", true);
                    startActivityForResult(data, 1);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                super.onError(throwable);
                cancelLoadingDialog();
            }
        });
    }

    /**
     * Loads the logged-in user's profile and caches it in SharePreStore and paras for other
     * screens. It is called from initData, onResume and the login event, so it can run more than
     * once per session. After caching, it may set the push alias and show the bank-card and
     * fingerprint prompts.
     */
    public void queryUserInfo630_2() {
        if (paras == null) {
            paras = new Bundle();
        }
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        NetworkData.queryUserInfo2(param, new io.reactivex.Observer<UserInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(UserInfoBean resp) {
                // Mobile number and name arrive encrypted and are decrypted in place before
                // anything is saved.
                resp.setMBLNO(AtbashAndBas64cryptor.decrypt(resp.getMBLNO()));
                resp.setUSRCNM(AtbashAndBas64cryptor.decrypt(resp.getUSRCNM()));
                UserInfoResponse wrapCorrectResponse = new UserInfoResponse();
                wrapCorrectResponse.setData(resp);
                wrapCorrectResponse.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                if (success(wrapCorrectResponse)) {
                    SharePreStore.save(context, "PROMOTION_POLITENESS", wrapCorrectResponse.getData().getPROMOTION_POLITENESS());
                    SharePreStore.save(context, "LOGIN_ORDER", wrapCorrectResponse.getData().getLOGIN_ORDER());
                    SharePreStore.save(context, "FACE_ON", wrapCorrectResponse.getData().getFACE_ON());
                    // Only "02" counts as face login on; any other value, including null, stores
                    // "0".
                    if ("02".equals(wrapCorrectResponse.getData().getFACE_ON())) {
                        SharePreStore.save(context, "isSwipFaceOpen", "1");
                    } else {
                        SharePreStore.save(context, "isSwipFaceOpen", "0");
                    }
                    SharePreStore.save(context, "FORCEFLAG", wrapCorrectResponse.getData().getFORCEFLAG());
                    SharePreStore.save(Main2Activity.this, "PAY_PWD_LV", wrapCorrectResponse.getData().getPAY_PWD_LV());
                    //添加字段判断农电用户
                    SharePreStore.save(context, "IS_AGRICULE_ELEC", StringUtils.check(wrapCorrectResponse.getData().getIS_AGRICULE_ELEC()));
                    // Mobile cipher and province are stored only for users flagged "1"; otherwise
                    // the previously saved values stay.
                    if ("1".equals(wrapCorrectResponse.getData().getIS_AGRICULE_ELEC())) {
                        SharePreStore.save(context, "MBLNO_CIPHER", StringUtils.check(wrapCorrectResponse.getData().getMBLNO_CIPHER()));
                        SharePreStore.save(context, "PROVINCE_CODE", StringUtils.check(wrapCorrectResponse.getData().getPROVINCE_CODE()));
                    }
                    SharePreStore.save(context, "IS_PRO_STAFF", StringUtils.check(wrapCorrectResponse.getData().getIS_PRO_STAFF()));
                    paras.putString("SERTM", wrapCorrectResponse.getData().getSERTM());
                    paras.putString("DRW_BAL_Y", wrapCorrectResponse.getData().getDRW_BAL());
                    SharePreStore.save(context, "DRW_BAL_Y", wrapCorrectResponse.getData().getDRW_BAL());//余额
                    // The stored display balance uses two decimal places and is also put into
                    // paras as DRW_BAL, while DRW_BAL_Y keeps the raw value.
                    String mMoneyStr = MoneyUtil.getBalanceDisplay(wrapCorrectResponse.getData().getDRW_BAL(), 2);
                    SharePreStore.save(context, "mMoneyStr", mMoneyStr);

                    String realName = wrapCorrectResponse.getData().getUSRCNM();
                    String relflg = wrapCorrectResponse.getData().getRELFLG();
                    SharePreStore.save(context, "RELFLG", relflg);
                    String idNo = wrapCorrectResponse.getData().getID_NO();
                    SharePreStore.save(context, "ID_NO", wrapCorrectResponse.getData().getID_NO());
                    String disablDate = wrapCorrectResponse.getData().getDISABLEDDATE();
                    String CARD_NUM = "";//卡号
                    if (!TextUtils.isEmpty(wrapCorrectResponse.getData().getCARD_NUM())) {
                        CARD_NUM = wrapCorrectResponse.getData().getCARD_NUM();
                    }
                    String SERCOD = StringUtils.check(wrapCorrectResponse.getData().getSERCOD());
                    if ("".equals(SERCOD))
                        SharePreStore.save(context, "SERCOD", "");//服务等级标识，用于判断移动端贵宾客户的标识
                    else
                        SharePreStore.save(context, "SERCOD", SERCOD);//服务等级标识，用于判断移动端贵宾客户的标识
                    String UN_CODE = StringUtils.check(wrapCorrectResponse.getData().getUN_CODE());

                    SharePreStore.save(context, "UN_CODE", UN_CODE);//解绑标识
                    paras.putString("MBLNO", wrapCorrectResponse.getData().getMBLNO());
                    SharePreStore.save(context, "MBLNO", wrapCorrectResponse.getData().getMBLNO());

                    paras.putString("DRW_BAL", mMoneyStr);
                    paras.putString("ALSNM", wrapCorrectResponse.getData().getALSNM());
                    paras.putString("USRCNM", realName);
                    paras.putString("REALNAME", realName);
                    paras.putString("CARD_NUM", wrapCorrectResponse.getData().getCARD_NUM());

                    SharePreStore.save(context, "ALSNM", wrapCorrectResponse.getData().getALSNM());
                    SharePreStore.save(context, "USRCNM", wrapCorrectResponse.getData().getUSRCNM());

                    // The same ID is saved under both "USER_ID" and "USERID"; detailPointsJumper
                    // reads the latter for the home-card cache key.
                    SharePreStore.save(context, "USER_ID", wrapCorrectResponse.getData().getUSER_ID());
                    SharePreStore.save(context, "USERID", wrapCorrectResponse.getData().getUSER_ID());

                    SharePreStore.save(context, "CARD_NUM", wrapCorrectResponse.getData().getCARD_NUM());

                    String userId = wrapCorrectResponse.getData().getUSER_ID();
                    if (!TextUtils.isEmpty(userId)) {
                        String jpushAlias = SharePreStore.get(context, "JPush_Alias");
                        // When the stored push alias already equals this user ID, the callback
                        // returns here. The prompts and the IS_ELE_FAMILY save below then run only
                        // on a call that sets a new alias.
                        if (userId.equals(jpushAlias)) {
                            return;
                        }
                        setAlias(userId);
                    }
                    // The per-user "dialog_tip" key is written with "0" when the user picks
                    // "later" in showDialogForBank.
                    String mToastMsg = SharePreStore.get(context, userId + "dialog_tip");//提示
                    // A null RELFLG from the server skips the dialog. The dialog appears only for
                    // status "1" or "9" and only until the user has picked "later" once.
                    if ((mToastMsg == null || "".equals(mToastMsg)) && ("1".equals(relflg) || "9".equals(relflg))) {
                        SharePreStore.save(context, "dialog_isFirst", "1");//没有绑卡，提示实名认证弹框弹出首次今日不在提示没点
                        showDialogForBank(userId, CARD_NUM);
                    }
                    //注册人是否有电e家庭账户，0-无，1-有
                    SharePreStore.save(context, "IS_ELE_FAMILY", wrapCorrectResponse.getData().getIS_ELE_FAMILY());


                    // Reached only after the bank-card check, so the fingerprint prompt can follow
                    // the bank-card dialog in the same pass.
                    showFingerPrintDialog(userId);

                }
            }

            // Sets the push alias with sequence 100, logs the user into analytics, and stores
            // "JPush_Alias" so the next query with the same ID stops early. Empty or invalid IDs
            // are skipped.
            private void setAlias(String userId) {
                if (TextUtils.isEmpty(userId)) {
                    return;
                }
                if (!ExampleUtil.isValidTagAndAlias(userId)) {
                    return;
                }
                //1，在使用别名的地方调用 JPushInterface.setAlias，在 TagAliasCallback 回调的结果中找到 alias 的绑定状态。
                //2，在使用别名的地方且 ExampleApplication 中实现了 JPushInterface.TagAliasCallback 接口，在回调结果中找到alias绑定状态。
                SensorsDataAPI.sharedInstance().login(userId);
                JPushInterface.setAlias(getApplicationContext(), 100, userId);
                SharePreStore.save(context, "JPush_Alias", userId);
            }

            @Override
            public void onError(Throwable e) {
                // Failures are wrapped and passed to success(); nothing is cached and no prompt
                // appears.
                ApiResponse wrapErrorResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(wrapErrorResponse);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 当前用户基本信息查询
     */
    @Deprecated
    public void queryUserInfo630() {
        if (paras == null) {
            paras = new Bundle();
        }
        Map<String, String> map = new HashMap<>();
        mSessionId = SharePreStore.get(context, "tempSessionId");
        map.put("SESSIONID", mSessionId);
        RetrofitClient.execute(RetrofitClient.getInstance(getContext()).create(FragmentBiz.class).getUserInfo("rest/hxuserinfomob/queryuserinfo", com.zalnevex.core.utils.java.GsonUtils.toJson(new ApiRequest(map, getContext()))), new BaseSubscriber<ApiResponse<QueryUserInfoBean>>(getContext()) {
            @Override
            public void onNext(ApiResponse<QueryUserInfoBean> response) {
                super.onNext(response);
                if (success(response)) {
                    SharePreStore.save(context, "PROMOTION_POLITENESS", response.getData().getPROMOTION_POLITENESS());
                    SharePreStore.save(context, "LOGIN_ORDER", response.getData().getLOGIN_ORDER());
                    SharePreStore.save(context, "FACE_ON", response.getData().getFACE_ON());
                    if ("02".equals(response.getData().getFACE_ON())) {//02为开的状态
                        SharePreStore.save(context, "isSwipFaceOpen", "1");
                    } else {
                        SharePreStore.save(context, "isSwipFaceOpen", "0");
                    }
                    SharePreStore.save(context, "FORCEFLAG", response.getData().getFORCEFLAG());
                    SharePreStore.save(Main2Activity.this, "PAY_PWD_LV", response.getData().getPAY_PWD_LV());
                    //添加字段判断农电用户
                    SharePreStore.save(context, "IS_AGRICULE_ELEC", StringUtils.check(response.getData().getIS_AGRICULE_ELEC()));
                    if ("1".equals(response.getData().getIS_AGRICULE_ELEC())) {
                        SharePreStore.save(context, "MBLNO_CIPHER", StringUtils.check(response.getData().getMBLNO_CIPHER()));
                        SharePreStore.save(context, "PROVINCE_CODE", StringUtils.check(response.getData().getPROVINCE_CODE()));
                    }
                    SharePreStore.save(context, "IS_PRO_STAFF", StringUtils.check(response.getData().getIS_PRO_STAFF()));
                    paras.putString("SERTM", response.getData().getSERTM());
                    paras.putString("DRW_BAL_Y", response.getData().getDRW_BAL());
                    SharePreStore.save(context, "DRW_BAL_Y", response.getData().getDRW_BAL());//余额
                    String mMoneyStr = MoneyUtil.getBalanceDisplay(response.getData().getDRW_BAL(), 2);
                    SharePreStore.save(context, "mMoneyStr", mMoneyStr);

                    String realName = response.getData().getUSRCNM();
                    String relflg = response.getData().getRELFLG();
                    SharePreStore.save(context, "RELFLG", relflg);
                    String idNo = response.getData().getID_NO();
                    SharePreStore.save(context, "ID_NO", response.getData().getID_NO());
                    String disablDate = response.getData().getDISABLEDDATE();
                    String CARD_NUM = "";//卡号
                    if (!TextUtils.isEmpty(response.getData().getCARD_NUM())) {
                        CARD_NUM = response.getData().getCARD_NUM();
                    }
                    String SERCOD = StringUtils.check(response.getData().getSERCOD());
                    if ("".equals(SERCOD))
                        SharePreStore.save(context, "SERCOD", "");//服务等级标识，用于判断移动端贵宾客户的标识
                    else
                        SharePreStore.save(context, "SERCOD", SERCOD);//服务等级标识，用于判断移动端贵宾客户的标识
                    String UN_CODE = StringUtils.check(response.getData().getUN_CODE());

                    SharePreStore.save(context, "UN_CODE", UN_CODE);//解绑标识
                    paras.putString("MBLNO", response.getData().getMBLNO());
                    SharePreStore.save(context, "MBLNO", response.getData().getMBLNO());

                    paras.putString("DRW_BAL", mMoneyStr);
                    paras.putString("ALSNM", response.getData().getALSNM());
                    paras.putString("USRCNM", realName);
                    paras.putString("REALNAME", realName);
                    paras.putString("CARD_NUM", response.getData().getCARD_NUM());

                    SharePreStore.save(context, "ALSNM", response.getData().getALSNM());
                    SharePreStore.save(context, "USRCNM", response.getData().getUSRCNM());

                    SharePreStore.save(context, "USER_ID", response.getData().getUSER_ID());
                    SharePreStore.save(context, "USERID", response.getData().getUSER_ID());

                    SharePreStore.save(context, "CARD_NUM", response.getData().getCARD_NUM());

                    String userId = response.getData().getUSER_ID();
                    if (!TextUtils.isEmpty(userId)) {
                        String jpushAlias = SharePreStore.get(context, "JPush_Alias");
                        if (userId.equals(jpushAlias)) {
                            return;
                        }
                        setAlias(userId);
                    }
                    String mToastMsg = SharePreStore.get(context, userId + "dialog_tip");//提示
                    if ((mToastMsg == null || "".equals(mToastMsg)) && ("1".equals(relflg) || "9".equals(relflg))) {
                        SharePreStore.save(context, "dialog_isFirst", "1");//没有绑卡，提示实名认证弹框弹出首次今日不在提示没点
                        showDialogForBank(userId, CARD_NUM);
                    }
                    //是否有绑电e家庭
                    SharePreStore.save(context, "IS_ELE_FAMILY", response.getData().getIS_ELE_FAMILY());
                }
            }

            private void setAlias(String userId) {
                if (TextUtils.isEmpty(userId)) {
                    return;
                }
                if (!ExampleUtil.isValidTagAndAlias(userId)) {
                    return;
                }
                //1，在使用别名的地方调用 JPushInterface.setAlias，在 TagAliasCallback 回调的结果中找到 alias 的绑定状态。
                //2，在使用别名的地方且 ExampleApplication 中实现了 JPushInterface.TagAliasCallback 接口，在回调结果中找到alias绑定状态。
                SensorsDataAPI.sharedInstance().login(userId);
                JPushInterface.setAlias(getApplicationContext(), 100, userId);
                SharePreStore.save(context, "JPush_Alias", userId);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

//=========================升级检测====================================================================
    private boolean checkSdCardPermission() {
        int value1 = PermissionUtil.getInstance().checkSinglePermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        int value2 = PermissionUtil.getInstance().checkSinglePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (1 == value1 && 1 == value2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sends the installed version code with app type "1". The reply body is wrapped with a fixed
     * header code so checkVersionNextAction can run the shared success() check. Errors are
     * ignored, so a failed check simply shows no prompt.
     */
    private void checkVersion2() {
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        param.addBody("APPTYPE", "1");
        param.addBody("APPVERSIONCODE", String.valueOf(PackageUtil.getVersionCode()));

        NetworkData.checkVersion2(param, new io.reactivex.Observer<Upgrade>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Upgrade upgrade) {
                UpgradeResponse response = new UpgradeResponse();
                response.setData(upgrade);
                ResponseHeader header = new ResponseHeader();
                header.setRepcd("MCA00000");
                response.setHeader(header);
                checkVersionNextAction(response);
            }

            @Override
            public void onError(Throwable e) {


            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Decrypts the version and both download paths, then compares the installed version name with
     * the server's. Status 0 clears the "later" flag; status 1 leads to the upgrade prompt; -1
     * does nothing.
     */
    private void checkVersionNextAction(UpgradeResponse response) {
        if (success(response)) {
            Upgrade model = response.getData();
            model.setAPPVERSION(AtbashAndBas64cryptor.decrypt(model.getAPPVERSION()));
            model.setPATCHFILEPATH(AtbashAndBas64cryptor.decrypt(model.getPATCHFILEPATH()));
            model.setFILEPATH(AtbashAndBas64cryptor.decrypt(model.getFILEPATH()));

            int status = StringUtils.compareVersionName(PackageUtil.getAppVersionName(), model.getAPPVERSION());

            if (status == -1) {
            } else if (status == 0) {
                PreferencesUtils.remove(getContext(), "UPGRADE_TIPED");
            } else if (status == 1) {
                // Prefers the patch when UPDATETYPE is "2" and a patch path exists: FILEPATH "A"
                // with PATCHFILEPATH "B" downloads "B", and with an empty patch path downloads
                // "A".
                downloadUrl = model.getFILEPATH();
                String updatetype = model.getUPDATETYPE();
                if (!TextUtils.isEmpty(updatetype) && updatetype.equals("2")) {// 全量包
                    // 全量包 指同时存在 ，全量包和差分包， 则优先使用差分包
                    String patchfilepath = model.getPATCHFILEPATH();
                    if (!TextUtils.isEmpty(patchfilepath)) {
                        downloadUrl = patchfilepath;
                    }
                }
                // 正在下载则不在触发升级
                if (DownloadManager.getInstance(getContext()).isDownloading(downloadUrl)) {
                    return;
                }

                File apkFile = new File(FileUtils.UPDATE + FileUtils.getUpgradeApkFile(model.getAPPVERSION()));
                // 已经下载好的安装包
                if (apkFile.exists() && !PreferencesUtils.getBoolean(getContext(), "UPGRADE_TIPED")) {
                    showUpgradeDialog(model, apkFile);
                } else if (model.getAPPSTATUS().equals("2")) {
                    showUpgradeDialog(model, null);
                } else {
                    if (PreferencesUtils.getBoolean(getContext(), "UPGRADE_TIPED")) {
                        return;
                    }
                    showUpgradeDialog(model, null);
                }
            }
        }
    }

    /**
     * Shows a modal upgrade dialog that cannot be cancelled by touch or back, since the key
     * listener consumes every key. An existing APK turns the button into install; otherwise the
     * button starts DownloadService.
     */
    private void showUpgradeDialog(final Upgrade model, final File apkFile) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_update);
        dialog.show();
        //去除硬件监听
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });

        // Views are looked up through the dialog window, which only has them after setContentView
        // above.
        TextView tv_title = (TextView) dialog.getWindow().findViewById(R.id.tv_appcomment_title);
        TextView tv_comment = (TextView) dialog.getWindow().findViewById(R.id.tv_appcomment);
        TextView tv_wifi = (TextView) dialog.getWindow().findViewById(R.id.tv_type_wifi);
        // The connection label turns red off Wi-Fi so a large download over mobile data is visible
        // before starting.
        if (NetworkUtil.isWifiConnected(this)) {
            tv_wifi.setText("（WIFI状态）");
        } else {
            tv_wifi.setText("（非WIFI状态）");
            tv_wifi.setTextColor(Color.RED);
        }
        String appcomment = model.getAPPCOMMENT();
        if (TextUtils.isEmpty(appcomment)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_comment.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.GONE);
            tv_comment.setVisibility(View.VISIBLE);
            tv_comment.setText(appcomment);
            tv_comment.setMovementMethod(ScrollingMovementMethod.getInstance());

        }
        final String vertype = model.getAPPSTATUS();
        TextView btn_updat = (TextView) dialog.getWindow().findViewById(R.id.btn_updat);
        if (apkFile != null && apkFile.exists()) {
            btn_updat.setText("安装");
        }
        btn_updat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Installing hands off to the system installer and closes this screen. A forced
                // update keeps the dialog open and starts a download only when none runs for
                // downloadUrl. A normal update downloads and closes the dialog.
                if (apkFile != null && apkFile.exists()) {
                    ApkUtils.installApk(getContext(), apkFile.getPath());
                    finish();
                } else if (vertype.equals("2")) {
                    Toast.makeText(getContext(), "正在下载最新版本，请稍候重试", Toast.LENGTH_SHORT).show();
                    //下载新版本
                    if (!DownloadManager.getInstance(getContext()).isDownloading(downloadUrl)) {
                        DownloadService.launch(context, model, false);
                    }
                } else if (vertype.equals("1")) {
                    Toast.makeText(getContext(), "正在下载最新版本，请稍候", Toast.LENGTH_SHORT).show();
                    DownloadService.launch(context, model, false);
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        TextView btn_cancel = (TextView) dialog.getWindow().findViewById(R.id.btn_cancel);
        btn_cancel.setText("稍后再说");
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Later" closes a forced update's screen entirely, and for a normal update saves
                // "UPGRADE_TIPED" so checkVersionNextAction stops prompting until the versions
                // match again.
                dialog.dismiss();
                if (vertype.equals("2")) {
                    Toast.makeText(getContext(), "需要下载最新版本，才可继续使用", Toast.LENGTH_SHORT).show();
                    finish();
                }
                if (vertype.equals("1"))
                    //保存记录
                    PreferencesUtils.saveBoolean(context, "UPGRADE_TIPED", true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 用户弹框引导认证
     */
    public void showDialogForBank(final String userId, String bankcount) {
        if (TextUtils.isEmpty(bankcount))
            return;
        int NUM = Integer.parseInt(bankcount);
        String mMessageContent;//内容
        String mCancleBtnText = "去实名认证";
        if (NUM < 1) {
            mMessageContent = "尊敬的用户，系统检测到您没有绑卡，这会影响您的消费哦，建议您进行绑卡";
            mCancleBtnText = "去实名绑卡";
        } else {
            mMessageContent = getString(R.string.account_not_bankcard_change);
        }
        showCustomDialog(this, mMessageContent, mCancleBtnText,
                "稍后提示", "", new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnYesOnClickListener(View view) {
                        if (Integer.parseInt(bankcount) < 1) {//进行扫描绑卡
                            Intent intent = new Intent(context, InputBankCardNumberActivity.class);
                            intent.putExtra("BUS_TYPE", "01");//01 电子账户基本服务申请   02 取现 03 电子账户注销   04 绑卡 05 换卡 AGREEMENT_SOURCE_TYPE  判断从智能还是其他银行  01 从实名重新认证绑卡 02 从智能插座绑卡
                            intent.putExtra("goal", "BD");
                            intent.putExtra("AGREEMENT_SOURCE_TYPE", "01");
                            startActivityForResult(intent, 2017);
                        } else {
                            //实名认证
                            Intent intent = new Intent(context, InputBankCardNumberActivity.class);
                            intent.putExtra("BUS_TYPE", "01");//01 电子账户基本服务申请   02 取现 03 电子账户注销   04 绑卡 05 换卡 AGREEMENT_SOURCE_TYPE  判断从智能还是其他银行  01 从实名重新认证绑卡 02 从智能插座绑卡
                            intent.putExtra("goal", "SM");
                            intent.putExtra("AGREEMENT_SOURCE_TYPE", "01");
                            startActivityForResult(intent, 2017);
                        }
                        dismiss();
                    }

                    @Override
                    public void BtnCancleOnClickListener(View view) {
                        // This per-user "0" is what queryUserInfo630_2 checks, so the prompt is
                        // not shown again for this user after "later".
                        SharePreStore.save(context, userId + "dialog_tip", "0");//提示已点
                        dismiss();
                    }

                    @Override
                    public void dismiss() {
                    }
                });

    }

    /**
     * 是否开启指纹登录
     */
    private void showFingerPrintDialog(final String userId) {
        if (!SetingUtils.isSupportFinger()) {
            return;
        }
        //已教育过本手机号
        String MBLNO = SharePreStore.get(context, "FINGER_PRINT_IS_NEED_NOTICE" + userId);
        if(!TextUtils.isEmpty(MBLNO)){
            return;
        }
        String isTouchEnable = SharePreferenceStorageService.newInstance(context).getInfo(SharePreStore.get(context, "MBLNO") + "TOUCH_ID_ENABLE");
        if("true".equals(isTouchEnable)) {
            return;
        }
        initFingerPrintData();
        final Dialog dialog = new Dialog(context, R.style.transparentFrameWindowStyle2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_finger_print);

        TextView finger_btn = (TextView) dialog.getWindow().findViewById(R.id.tv_finger_set);
        TextView notice_btn = (TextView) dialog.getWindow().findViewById(R.id.tv_notice_once);
        finger_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The phone is read again at click time; without it enabling cannot continue and a
                // retry toast is shown.
                mobileNO = SharePreStore.get(context, "MBLNO");
                if(TextUtils.isEmpty(mobileNO)){
                    showToast("功能开启失败，请重试");
                }else{
                    setTouch(true);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        notice_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Stores the per-user flag checked at the top, so this dialog is not offered again
                // to this user.
                SharePreStore.save(context, "FINGER_PRINT_IS_NEED_NOTICE" + userId,"0");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        TextView tv_protocol = dialog.getWindow().findViewById(R.id.tv_protocol);
        tv_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the agreement closes the dialog without storing the flag, so the offer
                // can appear on a later user-info load.
                dialog.dismiss();
                AllProtocolActivity.launch(context,"电e宝指纹相关协议", AllProtocolConstant.SKIP_URL_FINGER_PRINT, "");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.show();
    }

    /**
     * Builds the fingerprint dialog and its callbacks, then gathers the phone, the system
     * fingerprint and keyguard services, and the crypto helper. A successful scan turns the phone
     * into a security IMEI and binds it on the server; cancel stores "false" for this phone.
     */
    private void initFingerPrintData() {
        fingerDialog = new FingerAuthDialog(new FingerprintUiHelper.Callback() {
            @Override
            public void onAuthenticated() {//开启后接口
                if(StringUtils.isEmpty(mobileNO)){
                    showToast("功能开启失败，请重试");
                    fingerDialog.dismiss();
                    return;
                }
                String securityIMEI = SecurityUtils.createSecurityIMEI(Main2Activity.this, mobileNO);
                bindTouchId2(securityIMEI );
                fingerDialog.dismiss();
            }

            @Override
            public void onAuthError() {

            }

            @Override
            public void onAuthFailed() {

            }

            @Override
            public void cancelDialog() {//取消
                fingerDialog.dismiss();
                SharePreferenceStorageService.newInstance(context).setInfo(mobileNO + "TOUCH_ID_ENABLE","false");
            }

        });
        mobileNO = SharePreStore.get(context, "MBLNO");
        // 从6.0以上的系统才提供指纹相关的api接口
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
            } catch (Exception ignored) {
                fingerprintManager = null;
            }
        }
        // 获取Keyguard管理器  判断是否上锁
        keyManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);

        try {
            crypHelper = new CryptoObjectHelper();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 判断手机锁屏密码开启一个屏幕密码的验证。
     */
    private void showLockScreenPass() {
        // 获取系统解锁的intent
        Intent intent = keyManager.createConfirmDeviceCredentialIntent("finger", "开启锁屏密码");
        if (intent != null) {
            //开启系统解锁activity
            startActivityForResult(intent, 1001);
        }
    }

    /**
     * 开关指纹
     */
    private void setTouch(boolean flag) {
        if (!flag) {
            return;
        }
        //判断权限有没有打开
        int permission = ActivityCompat.checkSelfPermission(context,
                Manifest.permission.USE_FINGERPRINT);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // 没有指纹传感器硬件，提示用户并结束指纹验证
        if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()) {
            showToast(getResources().getString(R.string.fingerprint_nosupport));
            return;
        }
        // 判断手机的锁屏是否打开
        if (!keyManager.isKeyguardSecure()) {
            showToast(getResources().getString(R.string.fingerprint_screenlocl_noopen));
            return;
        }
        // 判断当前手机是否已经录入指纹
        if (!fingerprintManager.hasEnrolledFingerprints()) {
            showToast(getResources().getString(R.string.fingerprint_nofinger));
            return;
        }
        try {
            fingerDialog.setCryptoObject(crypHelper.buildCryptoObject());
        } catch (Exception e) {
            // This message marks a key that no longer matches the enrolled fingerprints or lock
            // method; the dialog is still shown after the catch, without a new crypto object.
            if ("touch past due.".equals(e.getMessage())) {
                showToast("指纹发生改变或者更改了屏幕锁方式");
            }
            e.printStackTrace();
        }

        fingerDialog.setFingerprintManager(fingerprintManager);
        fingerDialog.show(getFragmentManager(), DIALOG_FRAGMENT_TAG);
    }

    /**
     * 开启指纹登录
     */
    public void bindTouchId2(String TOUCH_ID) {
        showLoadingDialog();
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(Main2Activity.this, "tempSessionId"));
        param.addBody("TOUCHID", TOUCH_ID);
        NetworkData.bindTouchId2(param, new io.reactivex.Observer<CommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonBean commonBean) {
                cancelLoadingDialog();
                ApiResponse wrapCorrectResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(commonBean);
                if (success(wrapCorrectResponse)) {
                    //{"STATUS":"0","MSG":"指纹登录开启成功"}
                    if ("0".equals(((CommonBean) wrapCorrectResponse.getData()).getSTATUS())) {
                        SharePreferenceStorageService.newInstance(context).setInfo(mobileNO + "TOUCH_ID_ENABLE","true");
                        showToast("指纹登录开启成功");
                    } else {
                        SharePreferenceStorageService.newInstance(context).setInfo(mobileNO + "TOUCH_ID_ENABLE","false");
                        showToast(((CommonBean) wrapCorrectResponse.getData()).getMSG());
                    }
                } else {
                    SharePreferenceStorageService.newInstance(context).setInfo(mobileNO + "TOUCH_ID_ENABLE","false");
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                ApiResponse wrapErrorResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(wrapErrorResponse);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /*
     * 开启指纹登录
     */
    @Deprecated
    public void bindTouchId(String TOUCH_ID) {
        BindTouchIdRequest req = new BindTouchIdRequest(context, TOUCH_ID);
        IPwdSetBiz fragmentBiz = RetrofitClient.getInstance(context).create(IPwdSetBiz.class);
        RetrofitClient.execute(fragmentBiz.bindTouchId(com.zalnevex.core.utils.java.GsonUtils.toJson(req)),
                new BaseSubscriber<BindTouchIdResponse>(context) {
                    @Override
                    public void onNext(BindTouchIdResponse response) {
                        cancelLoadingDialog();
                        if (success(response)) {
                            //{"STATUS":"0","MSG":"指纹登录开启成功"}
                            if ("0".equals(response.getData().getSTATUS())) {
                                SharePreferenceStorageService.newInstance(context).setInfo(mobileNO + "TOUCH_ID_ENABLE","true");
                                showToast("指纹登录开启成功");
                            } else {
                                SharePreferenceStorageService.newInstance(context).setInfo(mobileNO + "TOUCH_ID_ENABLE","false");
                                showToast(response.getData().getMSG());
                            }
                        } else {
                            SharePreferenceStorageService.newInstance(context).setInfo(mobileNO + "TOUCH_ID_ENABLE","false");
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        cancelLoadingDialog();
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
                });
    }

    /**
     * Time of the last back press that showed the toast; 0 makes the first press always toast.
     */
    private long firstExitTime = 0L;

    @Override
    public void onBackPressedSupport() {
        long secondTime = System.currentTimeMillis();
        if (secondTime - firstExitTime < EXIT_TIME) {
            finish();
        } else {
            firstExitTime = secondTime;
            Toast.makeText(this, "再按一次回到桌面", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean swipeBackPriority() {
        return super.swipeBackPriority();
    }

    /**
     * Shared between checkVersionNextAction, which sets it, and the upgrade button, which checks
     * whether that URL is already downloading.
     */
    private String downloadUrl;

    FullScreenDialog fullScreenDialog;

    private PrivacyPresent privacyPresent;
    /**
     * True once a privacy-terms response has arrived, so onResume stops requerying; reset to false
     * only when the user refuses the terms.
     */
    private boolean isQueryPrivacy;

    /**
     * The view callbacks for list, subscription and failure cases are left empty; only
     * successEleUserInfo acts on a result.
     */
    @Override
    public void successElecUserList(EleUserListResponse response) {

    }

    @Override
    public void failElecUserInfo(ExceptionHandle.ResponeThrowable throwable) {

    }

    @Override
    public void successTJSubcrib(TJSubcribResponse response) {

    }

    @Override
    public void failElecUserList(ExceptionHandle.ResponeThrowable e) {

    }

    @Override
    public void failTJSubcrib(ExceptionHandle.ResponeThrowable e) {

    }

    @Override
    public void onSubscribe(Disposable d) {

    }


    /**
     * Receives the user info requested by the scan branch. POWERUSERTYPE "00" opens the
     * non-intelligent payment screen, "01" opens the other regional screen, and any other type
     * does nothing.
     */
    @Override
    public void successEleUserInfo(EleUserInfoResponse response) {
        if (success(response)) {
            EleUserInfo data = response.getData();
            String elecType = data.POWERUSERTYPE;
            if ("00".equals(elecType)) {
                EleSecondNoIntelligentActivity.startAc(this, data, "", false, 0);
            } else if ("01".equals(elecType)) {
                EleSecondHNActivity.startAc(this, response.getData(), 0);
            }
        }

    }

    /**
     * 获取节日活动
     */
    public void getFirstPageActivity() {
        String sessionId = SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId");
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", sessionId);
        NetworkData.getFestivalActivity(param, new io.reactivex.Observer<SpringFestivalActivity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SpringFestivalActivity springFestivalActivity) {
                if ("1".equalsIgnoreCase(springFestivalActivity.getTIP_STATUS())) {
                    showNewSpringDialog(springFestivalActivity.getACTIVITY_URL());
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 展示活动新版本
     *
     * @param url
     */
    private void showNewSpringDialog(String url) {
        // The dialog is shown before its listeners are registered with the URL.
        fullScreenDialog = new FullScreenDialog(this);
        fullScreenDialog.show();
        fullScreenDialog.registerListeners(url);
    }

    @Override
    public void queryModifyProtocols(QueryModifyProtocolsResp resp) {
        // An empty or null list shows nothing. Agreeing submits the same list; refusing opens
        // login, logs out and clears isQueryPrivacy. isQueryPrivacy is set true right after the
        // dialog is shown, and a later refusal sets it back to false.
        final List rec = resp.getREC();
        if (rec != null && rec.size() > 0) {
            privacyDialogHelper.showPrivaceDailog(context, rec, new PrivacyDialog.UpdateOnclickListener() {
                @Override
                public void BtnYesOnClickListener(View view) {
                    privacyPresent.modifyProtocols(rec);
                    privacyDialogHelper.dismiss();
                }

                @Override
                public void BtnCancleOnClickListener(View view) {
                    privacyPresent.goToLogin();
                    privacyPresent.logOut2();
                    isQueryPrivacy = false;
                    privacyDialogHelper.dismiss();
                }
            });
        }
        isQueryPrivacy = true;
    }

    /**
     * Runs after a logout from the privacy dialog. It clears notifications and the session, user
     * and alias keys, then posts a logged-out event that the rx observer handles by clearing
     * mSessionId and switching to home.
     */
    @Override
    public void privacyLoginOut(ApiResponse response) {
        if (success(response)) {
            NotificationUtils.cancelAll(ElectricPayApplication.getContext());
            SharePreStore.clear("tempUserId");//用户ID
            SharePreStore.clear("tempSessionId");
            SharePreStore.clear("USER_ID");//用户ID
            SharePreStore.clear("USERID");//用户ID
            SharePreStore.clear("BINDWXFLAG");
            SharePreStore.clear("IS_PRO_STAFF");//离职员工判断
            SharePreStore.clear("IS_ELE_FAMILY");
            SharePreStore.clear("PROMOTION_POLITENESS");
            SharePreStore.clear("JPush_Alias");
            JPushInterface.deleteAlias(context, 100);
            EleBusUtils.getInstance().post(new EleEvent.LoginCallbackEvent(false));
        }
    }

    /**
     * 获取皮肤资源
     */
    public void querySkinInfo(String provinceCode) {
        String sessionId = SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId");
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", sessionId);
        param.addBody("PROVINCE_CODE", provinceCode);
        NetworkData.queryAppSkinSource(param, new io.reactivex.Observer<SkinSource>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SkinSource skinSource) {
                ApiResponse wrapCorrectResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(skinSource);
                if (success(wrapCorrectResponse)) {
                    SkinLoadService.launch(getApplicationContext(), (SkinSource) wrapCorrectResponse.getData(), false);
                }
            }

            @Override
            public void onError(Throwable e) {
                ApiResponse wrapErrorResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(wrapErrorResponse);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取灰度模式
     */
    private void queryGrayTheme() {
        String sessionId = SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId");
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", sessionId);
        NetworkData.queryTheme(param, new io.reactivex.Observer<QueryThemeResp>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(QueryThemeResp resp) {
                ApiResponse wrapCorrectResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(resp);
                if (success(wrapCorrectResponse)) {
                    QueryThemeResp data = (QueryThemeResp) wrapCorrectResponse.getData();
                    if (!TextUtils.isEmpty(data.getGRAY_SWITCH()) && "1".equals(data.getGRAY_SWITCH())
                            && !TextUtils.isEmpty(data.getGRAY_TIME_START()) && !TextUtils.isEmpty(data.getGRAY_TIME_CLOSE())) {
                        SharePreStore.save("gray_enable", data.getGRAY_SWITCH());
                        SharePreStore.save("gray_time_start", data.getGRAY_TIME_START());
                        SharePreStore.save("gray_time_close", data.getGRAY_TIME_CLOSE());
                        ViewUtil.startBlackWhiteMode(Main2Activity.this, SharePreStore.get(getApplicationContext(), "gray_enable"),
                                SharePreStore.get(getApplicationContext(), "gray_time_start"),
                                SharePreStore.get(getApplicationContext(), "gray_time_close"));
                    }
                } else {
                    SharePreferenceStorageService.newInstance(context).setInfo(mobileNO + "TOUCH_ID_ENABLE","false");
                }
            }

            @Override
            public void onError(Throwable e) {
                ApiResponse wrapErrorResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(wrapErrorResponse);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Exposes the tab bar so hosted fragments can reach it.
     */
    public View getBottom() {
        return ll_bottom;
    }

    /**
     * A first login or disabled fingerprint login goes through the scheme router to the login
     * path; otherwise the fingerprint login screen is launched by class.
     */
    public void goToLogin() {
        if(SetingUtils.isLoginFirst() || !SetingUtils.isFingerPrintOpen()) {
            SchemerProcessor.processSchemeWithoutHost("/business/login");
        } else {
            Intent intent = new Intent().setClass(context, LoginsActivity.class);
            DispatchActivityUtils.launch(context, LoginsActivity.class);
        }

    }

    /**
     * Besides answering, it refreshes mSessionId from preferences, so later login checks in this
     * activity use the current session.
     */
    public boolean hasLoign() {
        mSessionId = SharePreStore.get(this, "tempSessionId");
        return !TextUtils.isEmpty(mSessionId);
    }

    /**
     * Returns the cached field, which can trail preferences until onResume, hasLoign or a login
     * event refreshes it.
     */
    public String getSeesionId() {
        return mSessionId;
    }

    private void initService() {
    }
}
