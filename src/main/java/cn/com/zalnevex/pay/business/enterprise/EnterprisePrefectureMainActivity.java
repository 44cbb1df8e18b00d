/*
 * Shows the signed-in user's business electricity accounts as a stack of swipeable cards, along
 * with a province-targeted banner ad and entry tiles that open payment pages or configured web
 * pages. Each onResume asks HomePresenter for the account list. onGetHomePowerUserListData keeps
 * records with consumer code "01" or "02", builds card items in reverse order and queries details
 * for the adapter's last item; the result arrives in onGetHomePowerUserDetailData. Tapping that
 * card caches it in CommonHouseholdNumPayPre and requests user info. successNewEleUserInfoCallBack
 * then picks a recharge, detail, result or agreement page, or a dialog, from the province code and
 * card flags. Fields such as PAY_POWER_TYPE, userInfo and subDialog carry state between these
 * asynchronous callbacks.
 */
package cn.com.zalnevex.pay.business.enterprise;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.guide.merge.binding.BindingAddAccountActivity;
import cn.com.zalnevex.pay.activity.h5.AllH5Activity;
import cn.com.zalnevex.pay.activity.havethreegifts.ThreeGiftsWebActivity;
import cn.com.zalnevex.pay.activity.outlink.CommonOutLinkActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.CommonHouseholdNumPay.bean.EleNewUserInfoResponse;
import cn.com.zalnevex.pay.business.CommonHouseholdNumPay.bean.EleNewUserInfoResponseBean;
import cn.com.zalnevex.pay.business.CommonHouseholdNumPay.presentor.CommonHouseholdNumPayPre;
import cn.com.zalnevex.pay.business.CommonHouseholdNumPay.view.CommonHouseholdNumPayView;
import cn.com.zalnevex.pay.business.agreementConfig.AgreementBusiness;
import cn.com.zalnevex.pay.business.agreementConfig.bean.response.AgreementConfigResponse;
import cn.com.zalnevex.pay.business.agreementConfig.view.AgreementConfigView;
import cn.com.zalnevex.pay.business.elewithhold.AutoPaySignListActivity;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.IntelligentCommonSignActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.ElcProtocal;
import cn.com.zalnevex.pay.business.lifepay.elec.EleFirstActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.EleRechange2Activity;
import cn.com.zalnevex.pay.business.lifepay.elec.EleResultSH2Activity;
import cn.com.zalnevex.pay.business.lifepay.elec.EleSecondTotalBaseActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.AgreedRechargeNXResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfo;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfoResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserListResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryUserInfoNXResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.TJSubcribResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.presentor.ElecPre;
import cn.com.zalnevex.pay.business.lifepay.elec.view.IElecView;
import cn.com.zalnevex.pay.business.lifepay.elec.view.INXRechangeView;
import cn.com.zalnevex.pay.business.photovoltaic.PhotovoltaicWebActivity;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.dialog.TipDialog;
import cn.com.zalnevex.pay.fragment.bean.DiscoveryNewsListData;
import cn.com.zalnevex.pay.fragment.bean.HomeFinanceData;
import cn.com.zalnevex.pay.fragment.bean.HomeIndexArticleListData;
import cn.com.zalnevex.pay.fragment.bean.HomePointsData;
import cn.com.zalnevex.pay.fragment.bean.HomePowerUserListData;
import cn.com.zalnevex.pay.fragment.bean.UseCheckResponse;
import cn.com.zalnevex.pay.fragment.presenter.HomePresenter;
import cn.com.zalnevex.pay.fragment.view.IFirstpageView;
import cn.com.zalnevex.pay.mca.Province;
import cn.com.zalnevex.pay.moudle.utils.DispatchActivityUtils;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.JumperUtils;
import cn.com.zalnevex.pay.utils.PropertiesUtil;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.ViewUtil;
import cn.com.zalnevex.pay.utils.sensorsDataManual;
import cn.com.zalnevex.pay.view.TextViewExt;
import cn.com.zalnevex.pay.view.cardLayout.CardConfig;
import cn.com.zalnevex.pay.view.cardLayout.OverLayCardLayoutManager;

import com.zalnevex.core.utils.android.DisplayUtils;
import com.zalnevex.core.utils.android.OnClickUtil;
import com.zalnevex.homepage.bean.HomeCardBean;
import com.zalnevex.homepage.bean.HomePowerUserDetailData;
import com.zalnevex.htjcadsdk.adDataInfo;
import com.zalnevex.htjcadsdk.banner.BannerAd;
import com.zalnevex.htjcadsdk.banner.BannerAdListener;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.permission.PermissionUtil;
import htjc.pay.base.permission.callback.PermissionResultCallBack;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EnterprisePrefectureMainActivity extends BaseActivity implements RenRenCallback.OnNewAddListener, IFirstpageView, View.OnClickListener, CommonHouseholdNumPayView, IElecView, INXRechangeView, AgreementConfigView {

    /**
     * Request code that toSkipDetailsPage uses when it opens EleSecondTotalBaseActivity.
     */
    public static final int NEW_VERSION_PAY_PAGE_REQUEST_CODE = 456;
    /**
     * Number of records in the last list response, counted before the "01"/"02" filter. The
     * add-account buttons refuse to open the binding page once it reaches 5.
     */
    private int num;
    private ItemTouchHelper itemTouchHelper;
    private RecyclerView rv_household;
    private RenRenCallback callback;
    private EnterpriseHouseholdAdapter firstpageHouseholdAdapter;
    private ElecPre presenterElec;
    /**
     * Records whose consumer code is "01" or "02". isHaveEnterpriseHouseHold clears and refills
     * this list on each non-empty list response, and the card items are built from it.
     */
    private List<HomePowerUserListData.RecordData> mPowerUserList = new ArrayList<>();
    private HomePresenter homePresenter;
    /**
     * Backing list for the adapter. It holds one card item per filtered record, in reverse order,
     * so the first filtered record ends up as the adapter's last item.
     */
    private List<HomePowerUserDetailData> powerUserDetailDataList = new ArrayList<>();
    private RelativeLayout bannerContainer;
    private BannerAd bannerAd;
    /**
     * Province code read from SharePreStore in initData. initView sets it to "11102" when nothing
     * is stored, and it selects which province's banner ads are loaded.
     */
    private String mProvinceCode;
    private RelativeLayout rl_adv_icbc;
    private RelativeLayout ll_household_nologin_or_nohousehold;
    private EleUserInfo userInfo;
    /**
     * Last successful user-info payload. The dial callbacks read its service number when they
     * fire, so a newer response changes the number they use.
     */
    private EleNewUserInfoResponseBean eleNewUserInfoResponseBean;
    private CommonHouseholdNumPayPre commonHouseholdNumPayPre;
    Dialog chooseDialog;
    Dialog subDialog;
    private AgreementConfigResponse mAgreementConfigResponse;
    private ViewGroup mAgreementConfigRootVG;
    /**
     * The card item whose detail request is in flight. A successful detail response copies this
     * item's USE_ADDR when its own address is blank, and then clears the field.
     */
    private HomePowerUserDetailData queryPowerUserDetailCacheData;
    String PROVINCE_CODE;
    String POWER_USER_ID;
    /**
     * Pay mode sent with the user-info request for province "31102" only. It starts as "1", the
     * chooser dialog sets it to "1" or "2", and the value stays until the chooser sets it again.
     */
    private String PAY_POWER_TYPE = "1";
    /**
     * Click handler for the chooser dialog's buttons. Each pay option stores its type before
     * calling skipCurrentVersionLogic, so the request built there carries the chosen mode. The
     * dialog is dismissed after the request is sent.
     */
    View.OnClickListener dialogListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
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
            // Reports every click to the analytics helper, including cancel and ids that match no
            // case.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_enterprise_prefecture_main);
        // initData must run before initView, because initView reads mProvinceCode to default it
        // and to load the banner.
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initView already creates the presenter. This null check only protects against onResume
        // running without it.
        if (homePresenter == null) {
            homePresenter = new HomePresenter(this);
        }
        // The list is re-requested each time the page returns to the foreground, so accounts added
        // or removed on other pages show up here.
        homePresenter.reqHomePowerUserList2();
    }

    private void initData() {
        mProvinceCode = SharePreStore.get(this, "Province_CodeNum");
    }

    private void initView() {
        ((LinearLayout) findViewById(R.id.ll_back_num)).setOnClickListener((v) -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ((TextView) findViewById(com.zalnevex.htjcadsdk.R.id.tv_title)).setText(getText(R.string.enterprise_prefecture));
        rv_household = findViewById(R.id.rv_household);
        // create the LayoutManager
        OverLayCardLayoutManager cardLayoutManager = new OverLayCardLayoutManager();
        rv_household.setLayoutManager(cardLayoutManager);
        // initAdapter runs while the backing lists are still empty. For an empty list its
        // caculateRecyclerView call skips callback, which is only created on the next line; with a
        // non-empty list that call would reach callback before it exists.
        initAdapter();
        // RenRenCallback gets this activity as its OnNewAddListener, so its events come back
        // through onNewAdd.
        callback = new RenRenCallback(rv_household, this);
        // 根目录容器。无数据或未登录时显示此容器
        ll_household_nologin_or_nohousehold = findViewById(R.id.ll_household_nologin_or_nohousehold);
        CardConfig.initConfig(this);
        // The ItemTouchHelper drives card swiping through RenRenCallback. caculateRecyclerView
        // switches swiping on or off according to how many accounts there are.
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rv_household);

        bannerContainer = (RelativeLayout) findViewById(R.id.banner);

        rl_adv_icbc = findViewById(R.id.rl_adv_icbc);
        rl_adv_icbc.setOnClickListener(this);

        //电费
        findViewById(R.id.til_enterprise_ele).setOnClickListener(this);
        findViewById(R.id.til_enterprise_ded).setOnClickListener(this);
        findViewById(R.id.til_enterprise_dep).setOnClickListener(this);
        findViewById(R.id.til_enterprise_dey).setOnClickListener(this);
        findViewById(R.id.tv_enterprise_eqf_adv).setOnClickListener(this);
        findViewById(R.id.tv_enterprise_dey_btn).setOnClickListener(this);
        findViewById(R.id.rl_enterprise_ded).setOnClickListener(this);
        findViewById(R.id.rl_enterprise_dep).setOnClickListener(this);

        homePresenter = new HomePresenter(this);

        // Default province code used when none is stored; the banner load below then gets a
        // non-empty code.
        if (TextUtils.isEmpty(mProvinceCode)) {
            mProvinceCode = "11102";
        }
        //powerPay
        presenterElec = new ElecPre(this);
        commonHouseholdNumPayPre = new CommonHouseholdNumPayPre(this);

        // Banner for ad position "DEB0105". The listener reports exposures and clicks to
        // analytics, and opens clicked ads through onAdClick.
        bannerAd = new BannerAd(this, bannerContainer, "DEB0105", new BannerAdListener() {

            @Override
            public void onAdExposure(adDataInfo mAdDataInfo) {
                // The analytics region starts as "99999" / "全国". When a location code is stored,
                // it is converted with TWO_CONVERT_FIVE and paired with the stored city name.
                String Province_CodeNum_Location = SharePreStore.get(ElectricPayApplication.getContext(), "Province_CodeNum_Location");
                String sensor_Province_CodeNum = "99999";
                String sensor_municipality_fir = "全国";
                if (!TextUtils.isEmpty(Province_CodeNum_Location)) {
                    sensor_Province_CodeNum = Province.provinceCodeConvert(Province_CodeNum_Location, Province.ProvinceCodeConvertType.TWO_CONVERT_FIVE);
                    sensor_municipality_fir = SharePreStore.get(ElectricPayApplication.getContext(), "Province_cityName");
                }

                String tempUserId = SharePreStore.get(context, "tempUserId");
                // Exposure events carry the position, the ad id and name, the region from above
                // and the stored temporary user id.
                sensorsDataManual.AdOnExposure("DEB0105", "电e宝首页企业专区广告", mAdDataInfo.getAdId(), mAdDataInfo.getAdName(), sensor_Province_CodeNum, sensor_municipality_fir, tempUserId);
            }

            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onClick(adDataInfo mAdDataInfo) {
                // Same region lookup as in onAdExposure, repeated for the click event.
                String Province_CodeNum_Location = SharePreStore.get(ElectricPayApplication.getContext(), "Province_CodeNum_Location");
                String sensor_Province_CodeNum = "99999";
                String sensor_municipality_fir = "全国";
                if (!TextUtils.isEmpty(Province_CodeNum_Location)) {
                    sensor_Province_CodeNum = Province.provinceCodeConvert(Province_CodeNum_Location, Province.ProvinceCodeConvertType.TWO_CONVERT_FIVE);
                    sensor_municipality_fir = SharePreStore.get(ElectricPayApplication.getContext(), "Province_cityName");
                }
                String tempUserId = SharePreStore.get(context, "tempUserId");
                sensorsDataManual.AdOnClick("DEB0105", "电e宝首页企业专区广告", mAdDataInfo.getAdId(), mAdDataInfo.getAdName(), sensor_Province_CodeNum, sensor_municipality_fir, tempUserId);

                String url = mAdDataInfo.getAdUri();
                // Ad URLs use the same routing as the service tiles, which also call onAdClick.
                onAdClick(url);
            }
        });

        // 无省份代码，则加载默认广告位
        if (TextUtils.isEmpty(mProvinceCode)) {
            bannerAd.loadAD();
        } else {
            bannerAd.loadAD(mProvinceCode);
        }

    }

    @Override
    public void onNewAdd(Object o) {
        homePresenter.cleanPowerDetailSubscription();
        HomePowerUserDetailData data = (HomePowerUserDetailData) o;
        onQueryPowerUserDetail(mPowerUserList.size() - 1, data, false);
    }

    /**
     * 查询电户户号信息
     *
     * @param position
     */
    private void onQueryPowerUserDetail(final int position, HomePowerUserDetailData data, boolean isRefresh) {
        // On a manual refresh the card is reset to state 0 and redrawn before the request goes
        // out. Elsewhere, state 2 marks a successful result and state 1 a failed one.
        if (isRefresh) {
            data.setREQUEST_STATE(0);
            firstpageHouseholdAdapter.notifyItemChanged(position);
        }
        // Kept so onGetHomePowerUserDetailData can fill in a blank address from the item the user
        // saw.
        queryPowerUserDetailCacheData = data;
        String customeId = data.getCUSTOME_ID();
        String provinceCode = data.getPROVINCE_CODE();
        // The same position comes back in onGetHomePowerUserDetailData, which uses it to replace
        // the right adapter item.
        homePresenter.reqHomePowerUserDetail2(position, customeId, provinceCode, true);
    }


    /**
     * Sizes the card list by account count. One account gives 130dp with swiping off; two give
     * 130dp with swiping on; three or more give 138dp with swiping on. An empty list leaves both
     * the height and the swipe flag unchanged.
     */
    private void caculateRecyclerView() {
        ViewGroup.LayoutParams layoutParams = rv_household.getLayoutParams();
        if (mPowerUserList.size() == 1) {
            callback.setCanSwipe(false);
            layoutParams.height = DisplayUtils.dip2px(this, 130.0f);
            rv_household.setLayoutParams(layoutParams);
        } else if (mPowerUserList.size() > 1) {
            callback.setCanSwipe(true);
            if (mPowerUserList.size() == 2) {
                layoutParams.height = DisplayUtils.dip2px(this, 130.0f);
                rv_household.setLayoutParams(layoutParams);
            } else if (mPowerUserList.size() >= 3) {
                layoutParams.height = DisplayUtils.dip2px(this, 138.0f);
                rv_household.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 初始化 UI
     */
    private void initAdapter() {
        // The adapter gets this activity twice, once as a context or callback and once as a view,
        // plus a click listener and the current item count.
        firstpageHouseholdAdapter = new EnterpriseHouseholdAdapter(this, this, new EnterpriseHouseholdAdapter.OnCardItemClickListener() {
            @Override
            public void onClick(int viewId) {
                // Ignores repeated taps that arrive too quickly, so two requests or two pages are
                // not opened.
                if (ViewUtil.isFastClick()) {
                    return;
                }

                // Every card action works on the adapter's last item. The adapter must therefore
                // hold at least one item, because get(size - 1) on an empty list throws.
                List<HomePowerUserDetailData> datas = firstpageHouseholdAdapter.getDatas();
                HomePowerUserDetailData detailData = datas.get(datas.size() - 1);
                switch (viewId) {
                    case R.id.rl_card_account:
                        // A tap on the card body starts the pay flow for the last item.
                        judgeServerAvailable(detailData);
                        break;
                    case R.id.tv_add_account_loading: {  //添加用户号
                        // The five-account limit uses num, which counts all records and not only
                        // the filtered business ones.
                        if (num >= 5) {
                            TipDialog.show(EnterprisePrefectureMainActivity.this, "提示", "只可添加五个用电户号,请解绑后再次添加");
                        } else {
                            DispatchActivityUtils.launch(context, BindingAddAccountActivity.class);
                        }

                    }
                    break;
                    case R.id.tv_add_account_noraml_shanxi:
                    case R.id.tv_add_account_noraml: {  //添加用户号
                        // Only the normal add-account buttons report the add-customer-number
                        // analytics event.
                        sensorsDataManual.ClickAddCustomerNumber();
                        if (num >= 5) {
                            TipDialog.show(EnterprisePrefectureMainActivity.this, "提示", "只可添加五个用电户号,请解绑后再次添加");
                        } else {
                            DispatchActivityUtils.launch(context, BindingAddAccountActivity.class);
                        }
                    }
                    break;
                    case R.id.tv_add_account_error: {
                        if (num >= 5) {
                            TipDialog.show(EnterprisePrefectureMainActivity.this, "提示", "只可添加五个用电户号,请解绑后再次添加");
                        } else {
                            DispatchActivityUtils.launch(context, BindingAddAccountActivity.class);
                        }
                    }
                    break;
                    case R.id.tv_auto_pay_flag: {
                        // The auto-pay tag opens IntelligentCommonSignActivity for province
                        // "33101" and AutoPaySignListActivity for any other code. An empty
                        // province code does nothing.
                        if (!TextUtils.isEmpty(detailData.getPROVINCE_CODE())) {
                            if ("33101".equals(detailData.getPROVINCE_CODE())) {
                                startActivity(new Intent(context, IntelligentCommonSignActivity.class));
                            } else {
                                startActivity(new Intent(context, AutoPaySignListActivity.class));
                            }
                        }
                    }
                    break;
                    default:
                        break;
                }
            }

            @Override
            public void onCardRefresh() {
                // A card refresh queries the last item again with isRefresh set, so the card first
                // returns to state 0.
                List<HomePowerUserDetailData> datas = firstpageHouseholdAdapter.getDatas();
                int position = datas.size() - 1;
                HomePowerUserDetailData data = datas.get(position);
                onQueryPowerUserDetail(position, data, true);
            }
        }, powerUserDetailDataList.size());
        rv_household.setAdapter(firstpageHouseholdAdapter);
        // Hands the empty list to the adapter. onGetHomePowerUserListData fills it later.
        firstpageHouseholdAdapter.notifyDataChanged(powerUserDetailDataList);
        caculateRecyclerView();
    }

    private void judgeServerAvailable(HomePowerUserDetailData detailData) {
        // The detail must be cached first, because skipCurrentVersionLogic reads the province and
        // account from this cache. getPROVINCE_CODE must not be null, since equalsIgnoreCase is
        // called on it.
        commonHouseholdNumPayPre.setHomePowerUserDetailDataCache(detailData);

        // Only province "31102" asks the user to choose between paying and recharging. Every other
        // province goes straight to the user-info request.
        if (detailData.getPROVINCE_CODE().equalsIgnoreCase("31102")) {
            showChooseDialog2(detailData.getPROVINCE_CODE(), detailData.getCUSTOME_ID());
        } else {
            skipCurrentVersionLogic();
        }
    }

    protected void showChooseDialog2(String PROVINCE_CODE, String POWER_USER_ID) {
        // Clearing the field first means the null check always passes, so each call inflates and
        // configures a fresh dialog with no listeners left over from earlier.
        chooseDialog = null;
        this.PROVINCE_CODE = PROVINCE_CODE;
        this.POWER_USER_ID = POWER_USER_ID;
        if (chooseDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.dialog_avatar_base, null);
            view.findViewById(R.id.cancel).setOnClickListener(dialogListener2);
            view.findViewById(R.id.btn_elepay).setOnClickListener(dialogListener2);
            view.findViewById(R.id.btn_rechange).setOnClickListener(dialogListener2);
            chooseDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
            chooseDialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            chooseDialog.setCancelable(true);
            Window window = chooseDialog.getWindow();
            window.setWindowAnimations(R.style.main_menu_animstyle);
            // The window takes the full width and wraps its content, with y set to the display
            // height and a menu animation style applied.
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.x = 0;
            wl.y = getWindowManager().getDefaultDisplay().getHeight();
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            chooseDialog.onWindowAttributesChanged(wl);
            chooseDialog.setCanceledOnTouchOutside(true);
        }
        chooseDialog.show();
    }

    /**
     * 电费跳转新版缴费页面
     */
    private void skipCurrentVersionLogic() {
        // The account id can come back encoded. Any value that StringUtils.isNumber rejects is
        // decrypted with AtbashAndBas64cryptor before it is sent, while an all-digit id is sent
        // unchanged.
        String pROVINCECODE = commonHouseholdNumPayPre.getHomePowerUserDetailDataCache().getPROVINCE_CODE();
        String cUSTOMEID = commonHouseholdNumPayPre.getHomePowerUserDetailDataCache().getCUSTOME_ID();
        String customId = cUSTOMEID;
        if (!StringUtils.isNumber(cUSTOMEID)) {
            customId = AtbashAndBas64cryptor.decrypt(cUSTOMEID);
        }

        Map<String, String> params = new HashMap<>();
        params.put("PROVINCE_CODE", pROVINCECODE);
        params.put("CUSTOME_ID", customId);
        // Payable date, amount and user type go out as empty strings, so the server receives only
        // the province and account, plus the pay mode for "31102".
        params.put("PAYABLE_DATE", "");
        params.put("PAYABLE_AMT", "");
        params.put("POWERUSER_TYPE", "");
        if ("31102".equalsIgnoreCase(pROVINCECODE)) {
            params.put("PAY_POWER_TYPE", PAY_POWER_TYPE);
        }
        // The reply arrives in successNewEleUserInfoCallBack or failedNewEleUserInfoCallBack.
        commonHouseholdNumPayPre.getNewEleUserInfo("rest/consumeelectricity/querycustomermsg", params);
    }

    @Override
    public void onGetHomePowerUserListData(ApiResponse<HomePowerUserListData> apiResponse) {
        // Each response starts from the card view and then switches to the empty-state container
        // when needed. The empty state's button is relabelled and wired to onClick, which opens
        // the binding page.
        rv_household.setVisibility(View.VISIBLE);  // 初始化时设置为显示
        ll_household_nologin_or_nohousehold.setVisibility(View.GONE);  // 初始化时设置为隐藏
        TextView tv_household_handle = ll_household_nologin_or_nohousehold.findViewById(R.id.tv_household_handle);
        tv_household_handle.setText("添加户号");
        tv_household_handle.setOnClickListener(this);
        if (apiResponse.getData().getREC() != null) {
            // num is taken before filtering. Five records of any consumer code therefore already
            // hit the add limit.
            num = apiResponse.getData().getREC().size();
            // 返回用电户号列表为空时，显示未登录或者未添加用电户号
            if (apiResponse.getData().getREC().size() == 0 || isHaveEnterpriseHouseHold(apiResponse)) {
                rv_household.setVisibility(View.GONE);
                ll_household_nologin_or_nohousehold.setVisibility(View.VISIBLE);
                // Reports the finished request to the presenter before returning with the empty
                // state shown.
                homePresenter.checkFinishRquest();
                return;
            } else if (mPowerUserList.size() > 0) {

                powerUserDetailDataList.clear();
                // Built in reverse. For filtered records [A, B, C] the items are [C, B, A], so the
                // adapter's last item, A, is the first filtered record and is the one queried
                // below. Each item starts with only the id, province, name, address and interface
                // flag.
                for (int i = mPowerUserList.size() - 1; i >= 0; i--) {
                    HomePowerUserDetailData powerUserDetailData = new HomePowerUserDetailData();
                    powerUserDetailData.setCUSTOME_ID(mPowerUserList.get(i).getPOWER_USER_ID());
                    powerUserDetailData.setPROVINCE_CODE(mPowerUserList.get(i).getAREA_CODE_FIVE());
                    powerUserDetailData.setCUSTOME_NAME(mPowerUserList.get(i).getPOWER_USER_NAME());
                    powerUserDetailData.setUSE_ADDR(mPowerUserList.get(i).getPOWER_USER_ADDRESS());
                    powerUserDetailData.setIS_NEW_INTERFACE(mPowerUserList.get(i).getIS_NEW_INTERFACE());

                    powerUserDetailDataList.add(powerUserDetailData);
                }

                firstpageHouseholdAdapter.notifyDataChanged(powerUserDetailDataList);
                caculateRecyclerView();

                // Only the last card is queried now. The others are queried as they come up
                // through onNewAdd.
                int position = firstpageHouseholdAdapter.getDatas().size() - 1;
                HomePowerUserDetailData data = firstpageHouseholdAdapter.getData(position);
                onQueryPowerUserDetail(position, data, false);
            } else {
                // Records exist, but none has consumer code "01" or "02", so the empty state is
                // shown.
                rv_household.setVisibility(View.GONE);
                ll_household_nologin_or_nohousehold.setVisibility(View.VISIBLE);
            }

        } else {
            // 用户未登录或者未添加用电户号
            rv_household.setVisibility(View.GONE);
            ll_household_nologin_or_nohousehold.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills mPowerUserList with the records whose consumer code is "01" or "02". Its boolean
     * result is false on every path, so callers learn what was found only from mPowerUserList.
     */
    private boolean isHaveEnterpriseHouseHold(ApiResponse<HomePowerUserListData> apiResponse) {
        // 每次重新加载列表时先清空，避免重复添加
        mPowerUserList.clear();
        if (apiResponse.getData().getREC().size() > 0) {
            //判断用户类型是01 工商业用电   02 大工业用电
            for (HomePowerUserListData.RecordData rec : apiResponse.getData().getREC()) {
                if ("01".equals(rec.getCONS_CODE()) || "02".equals(rec.getCONS_CODE())) {
                    mPowerUserList.add(rec);
                }
            }
        }
        return false;
    }

    @Override
    public void onGetHomePowerUserDetailData(int position, ApiResponse<HomePowerUserDetailData> apiResponse) {

        // success comes from the base class. On success the server's item replaces the card and is
        // marked state 2 and refreshed. A successful response with null data changes nothing and
        // leaves the cached item in place.
        if (success(apiResponse)) { //查询户号用电信息成功
            if (apiResponse.getData() != null) {

                HomePowerUserDetailData data = apiResponse.getData();
                data.setREQUEST_STATE(2);
                data.setRefreshed(true);

                // A blank address in the response is replaced with the one from the list record.
                // This needs queryPowerUserDetailCacheData, which onQueryPowerUserDetail sets
                // before every request.
                if (TextUtils.isEmpty(data.getUSE_ADDR()))
                    data.setUSE_ADDR(queryPowerUserDetailCacheData.getUSE_ADDR());

                queryPowerUserDetailCacheData = null;
                firstpageHouseholdAdapter.refreshData(position, data);
            }
        } else {//接口返回失败
            // On failure the existing item is kept and only marked state 1, so the card can show
            // an error and offer a refresh.
            HomePowerUserDetailData data = firstpageHouseholdAdapter.getData(position);
            data.setREQUEST_STATE(1);
            firstpageHouseholdAdapter.refreshData(position, data);
        }
    }

    /**
     * The remaining IFirstpageView callbacks, from here to onlineArticle, are left empty because
     * this page uses only the list and detail results.
     */
    @Override
    public void onFinishRequest() {

    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onGetPointsData(ApiResponse<HomePointsData> objectApiResponse) {

    }

    @Override
    public void onUseCheckSuccess(ApiResponse<UseCheckResponse> apiResponse) {

    }

    @Override
    public void onUseCheckFail() {

    }

    @Override
    public void onGetFinanceData(ApiResponse<HomeFinanceData> objectApiResponse) {

    }

    @Override
    public void onGetHomeIndexArticleList(ApiResponse<HomeIndexArticleListData> apiResponse) {

    }

    @Override
    public void onGetHomeCardMenuData(ApiResponse<HomeCardBean> response) {

    }

    @Override
    public void onGetHomeCardMenuDataFaile() {

    }

    @Override
    public void onlineArticle(ApiResponse<DiscoveryNewsListData> objectApiResponse) {

    }

    /**
     * Routes a URL by scheme. Schemes containing "dlbapp" open an in-app page: JumperUtils maps
     * the host to the target, and every query parameter is copied into paras under the name KeyMap
     * gives it. Schemes containing "http", which includes https, open one of three web pages.
     * Empty URLs, URLs without a scheme, other schemes and fast repeat taps are ignored.
     */
    private void onAdClick(String url) {

        if (ViewUtil.isFastClick()) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        Uri target = Uri.parse(url);
        if (target == null) {
            return;
        }

        String scheme = target.getScheme();
        if (scheme == null) {
            return;
        }
        String host = target.getHost();
        if (scheme.contains("dlbapp")) { //跳转到APP内部页面
            Set<String> nameSet = target.getQueryParameterNames();
            // Query values go into the activity's paras bundle. A link with "?activityAreaCode=X"
            // arrives at the target as provinceCode=X.
            for (String name : nameSet) {
                paras.putString(KeyMap(name), target.getQueryParameter(name));
            }
            // Year-bill links also ask the target page to show sharing.
            if ("yearBillNew".equals(host)) {
                paras.putBoolean("showShare", true);
            }
            invokeActivity(JumperUtils.convert(host), null, paras, 0);
        } else if (scheme.contains("http")) {
            // The first check matches on the host, the second on the whole URL string. Anything
            // that matches neither opens ThreeGiftsWebActivity with full credentials.
            if (host.contains("fund.95598pay.com")) {
                Intent intent = new Intent();
                intent.setClass(getContext(), AllH5Activity.class);
                intent.putExtra("URL", url);
                intent.putExtra("BOOLEAN_TITLE", true);
                intent.putExtra("TITLE_NAME", "");
                intent.putExtra("BOOLEAN_ALL_CREDENTIALS", true);
                startActivity(intent);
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
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(getContext(), ThreeGiftsWebActivity.class);
                intent.putExtra("BOOLEAN_ALL_CREDENTIALS", true);
                startActivity(intent);
            }
        }
    }

    /**
     * Renames activityAreaCode to provinceCode and returns every other key unchanged.
     */
    private String KeyMap(String key) {
        if (key.equals("activityAreaCode")) {
            return "provinceCode";
        } else {
            return key;
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the service tiles and the empty-state button. The EleFirstActivity tile passes
        // the activity's paras bundle along.
        switch (v.getId()) {
            case R.id.til_enterprise_ele:
                invokeActivity(EleFirstActivity.class, null, paras, 0);
                sensorsDataManual.ClickPayElectricity();
                break;
            case R.id.rl_enterprise_ded:
            case R.id.til_enterprise_ded:
                String deFudAff_DED = PropertiesUtil.getConfigProperties("CONFIG_DEJF_DED");
                // "token=" is appended straight to the configured URL with no separator, so the
                // configured value must supply its own '?' or '&'. The result goes through
                // onAdClick, which brings its scheme routing and fast-click guard.
                deFudAff_DED = deFudAff_DED + "token=" + SharePreStore.get(this, "SERCOD") + "&navChannel=deb";
                onAdClick(deFudAff_DED);
                break;
            case R.id.rl_enterprise_dep:
            case R.id.til_enterprise_dep:
                String deFudAff_DEP = PropertiesUtil.getConfigProperties("CONFIG_DEJF_DEP");
                deFudAff_DEP = deFudAff_DEP + "token=" + SharePreStore.get(this, "SERCOD") + "&navChannel=deb";
                onAdClick(deFudAff_DEP);
                break;
            case R.id.rl_enterprise_dey:
            case R.id.tv_enterprise_dey_btn:
            case R.id.til_enterprise_dey:
                String deFudAff_DEY = PropertiesUtil.getConfigProperties("CONFIG_DEJF_DEY");
                deFudAff_DEY = deFudAff_DEY + "token=" + SharePreStore.get(this, "SERCOD") + "&navChannel=deb";
                onAdClick(deFudAff_DEY);
                break;
            case R.id.rl_adv_icbc:
            case R.id.tv_enterprise_eqf_adv:
                // Both the advert row and its text link open the same outside-link page with code
                // "00025".
                CommonOutLinkActivity.StartActivity(this, "00025", "企业专区");
                break;
            case R.id.tv_household_handle:
                Intent intent = new Intent(this, BindingAddAccountActivity.class);
                startActivity(intent);
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void failedNewEleUserInfoCallBack(ExceptionHandle.ResponeThrowable throwable) {
        // The new request path passes null here and reports its error through
        // successNewEleUserInfoCallBack, so only the old path's failure is toasted here.
        if (throwable != null) {
            alertToast(R.string.server_field_error);
        }
    }

    @Override
    public void successNewEleUserInfoCallBack(EleNewUserInfoResponse eleNewUserInfoResponse) {
        // Checks run in order, and the first match decides where the user goes: the "12101"
        // subscription check, then the "64101" card flags, then the province checked by isShanxi,
        // then "31102", and finally the default detail page.
        if (success(eleNewUserInfoResponse)) {
            eleNewUserInfoResponseBean = eleNewUserInfoResponse.getData();
            if ("12101".equals(eleNewUserInfoResponseBean.PROVINCE_CODE)) {//如果是天津
                // When subscription is needed, a missing mobile number gives an error toast and a
                // present number opens the subscription dialog. In both cases routing stops. With
                // any other IS_DY_NEEDED value the later checks still run.
                if ("1".equals(eleNewUserInfoResponseBean.IS_DY_NEEDED)
                        && TextUtils.isEmpty(eleNewUserInfoResponseBean.MOBILEPHONE)) {
                    alertToast(R.string.server_field_error);
                    return;
                } else if ("1".equals(eleNewUserInfoResponseBean.IS_DY_NEEDED)) {
                    showTJSubscribeDialog(eleNewUserInfoResponseBean);
                    return;

                }
            }

            String sxCardFlag = eleNewUserInfoResponseBean.SX_CARD_FLAG;
            String nxCardFlag = eleNewUserInfoResponseBean.NX_CARD_FLAG;
            // Handles province "64101" only when its card flag is set. Flag 01 queries that
            // province's user info, 02 opens the detail page, and 03 shows a message. Flags 331
            // and 332 ask whether the card is inserted. Any other flag does nothing.
            if ("64101".equals(eleNewUserInfoResponseBean.PROVINCE_CODE) && !TextUtils.isEmpty(nxCardFlag)) {
                if ("01".equals(nxCardFlag)) {
                    presenterElec.queryUserInfoNX2(eleNewUserInfoResponseBean.CUSTOME_ID, eleNewUserInfoResponseBean.PROVINCE_CODE);
                } else if ("02".equals(nxCardFlag)) {
                    toSkipDetailsPage(eleNewUserInfoResponseBean);
                } else if ("03".equals(nxCardFlag)) {
                    // The 03 message shows a dialable number only when the response includes a
                    // service number.
                    if (TextUtils.isEmpty(eleNewUserInfoResponseBean.NX_SERV_TEL_NUM)) {
                        showCustomDialog(EnterprisePrefectureMainActivity.this, eleNewUserInfoResponseBean.NX_MSG_FIRST, "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {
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
                        showCustomDialog(eleNewUserInfoResponseBean.NX_SERV_TEL_NUM,
                                EnterprisePrefectureMainActivity.this,
                                eleNewUserInfoResponseBean.NX_MSG_FIRST, "确定", "", "提示",
                                new PrompfDialog.PhoneOnClickListener() {
                                    @Override
                                    public void TvPhoneNumberClickListener(View v) {
                                        if (!OnClickUtil.isFastDoubleClick(400)) {
                                            PermissionUtil.getInstance().request(EnterprisePrefectureMainActivity.this,
                                                    new String[]{Manifest.permission.READ_PHONE_STATE},
                                                    new PermissionResultCallBack() {
                                                        @Override
                                                        public void onPermissionGranted() {
                                                            // ACTION_DIAL only opens the dialer with the number
                                                            // filled in. The same intent is sent on grant,
                                                            // rationale and denial, so the permission outcome
                                                            // does not change what the user sees.
                                                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + eleNewUserInfoResponseBean.NX_SERV_TEL_NUM));
                                                            startActivity(intent);
                                                        }

                                                        @Override
                                                        public void onRationalShow(String... permissions) {
                                                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + eleNewUserInfoResponseBean.NX_SERV_TEL_NUM)));
                                                        }

                                                        @Override
                                                        public void onPermissionDenied(String... permissions) {
                                                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + eleNewUserInfoResponseBean.NX_SERV_TEL_NUM)));
                                                        }

                                                        @Override
                                                        public void onPermissionGranted(String... permissions) {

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
                } else if ("331".equals(nxCardFlag) || "332".equals(nxCardFlag)) {
                    // For 331 and 332, confirming "已插表" with flag 332 shows the second message.
                    // With flag 331 it opens the detail page. "未插表" and dismissal do nothing.
                    if (TextUtils.isEmpty(eleNewUserInfoResponseBean.NX_SERV_TEL_NUM)) {
                        showCustomDialog(EnterprisePrefectureMainActivity.this,
                                eleNewUserInfoResponseBean.NX_MSG_FIRST, "已插表", "未插表", "提示",
                                new PrompfDialog.UpdateOnclickListener() {
                                    @Override
                                    public void BtnYesOnClickListener(View v) {
                                        if ("332".equals(nxCardFlag)) {
                                            showCustomDialog(EnterprisePrefectureMainActivity.this,
                                                    eleNewUserInfoResponseBean.NX_MSG_SECOND, "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {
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
                                    public void BtnCancleOnClickListener(View v) {

                                    }

                                    @Override
                                    public void dismiss() {

                                    }
                                });
                    } else {
                        showCustomDialog(eleNewUserInfoResponseBean.NX_SERV_TEL_NUM,
                                EnterprisePrefectureMainActivity.this,
                                eleNewUserInfoResponseBean.NX_MSG_FIRST, "已插表", "未插表", "提示",
                                new PrompfDialog.PhoneOnClickListener() {
                                    @Override
                                    public void BtnYesOnClickListener(View v) {
                                        // Reads the flag from the field rather than from the
                                        // captured local. The result is the same unless a newer
                                        // response has replaced the field before the tap.
                                        if ("332".equals(eleNewUserInfoResponseBean.NX_CARD_FLAG)) {
                                            showCustomDialog(eleNewUserInfoResponseBean.NX_SERV_TEL_NUM,
                                                    EnterprisePrefectureMainActivity.this,
                                                    eleNewUserInfoResponseBean.NX_MSG_SECOND, "确定", "", "提示",
                                                    new PrompfDialog.PhoneOnClickListener() {
                                                        @Override
                                                        public void TvPhoneNumberClickListener(View v) {
                                                            if (!OnClickUtil.isFastDoubleClick(400)) {
                                                                PermissionUtil.getInstance().request(EnterprisePrefectureMainActivity.this,
                                                                        new String[]{Manifest.permission.READ_PHONE_STATE},
                                                                        new PermissionResultCallBack() {
                                                                            @Override
                                                                            public void onPermissionGranted() {
                                                                                Intent intent = new Intent(Intent.ACTION_DIAL,
                                                                                        Uri.parse("tel:" + eleNewUserInfoResponseBean.NX_SERV_TEL_NUM));
                                                                                startActivity(intent);
                                                                            }

                                                                            @Override
                                                                            public void onRationalShow(String... permissions) {
                                                                                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + eleNewUserInfoResponseBean.NX_SERV_TEL_NUM)));
                                                                            }

                                                                            @Override
                                                                            public void onPermissionDenied(String... permissions) {
                                                                                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + eleNewUserInfoResponseBean.NX_SERV_TEL_NUM)));
                                                                            }

                                                                            @Override
                                                                            public void onPermissionGranted(String... permissions) {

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
                                    public void TvPhoneNumberClickListener(View v) {
                                        if (!OnClickUtil.isFastDoubleClick(400)) {

                                            PermissionUtil.getInstance().request(EnterprisePrefectureMainActivity.this,
                                                    new String[]{Manifest.permission.READ_PHONE_STATE},
                                                    new PermissionResultCallBack() {
                                                        @Override
                                                        public void onPermissionGranted() {
                                                            Intent intent = new Intent(Intent.ACTION_DIAL,
                                                                    Uri.parse("tel:" + eleNewUserInfoResponseBean.NX_SERV_TEL_NUM));
                                                            startActivity(intent);
                                                        }

                                                        @Override
                                                        public void onRationalShow(String... permissions) {
                                                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + eleNewUserInfoResponseBean.NX_SERV_TEL_NUM)));
                                                        }

                                                        @Override
                                                        public void onPermissionDenied(String... permissions) {
                                                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + eleNewUserInfoResponseBean.NX_SERV_TEL_NUM)));
                                                        }

                                                        @Override
                                                        public void onPermissionGranted(String... permissions) {

                                                        }
                                                    });

                                        }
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
            } else if (isShanxi(eleNewUserInfoResponseBean.PROVINCE_CODE) && !TextUtils.isEmpty(sxCardFlag) && !sxCardFlag.equals("01") && !sxCardFlag.equals("04")) {
                shanXiInfo(sxCardFlag, eleNewUserInfoResponseBean);
            } else if ("31102".equals(eleNewUserInfoResponseBean.PROVINCE_CODE)) {
                // The pay mode is read from the response. Value 2 opens recharge with request code
                // 1, and value 1 goes to payment. Any other value does nothing.
                if ("2".equalsIgnoreCase(eleNewUserInfoResponseBean.PAY_POWER_TYPE)) {
                    //充值
                    Intent intentRechange = new Intent(EnterprisePrefectureMainActivity.this, EleRechange2Activity.class);
                    intentRechange.putExtra("eleInfoNew", eleNewUserInfoResponseBean);
                    startActivityForResult(intentRechange, 1);
                } else if ("1".equalsIgnoreCase(eleNewUserInfoResponseBean.PAY_POWER_TYPE)) {
                    //缴费
                    if (!TextUtils.isEmpty(eleNewUserInfoResponseBean.TOTAL_PAY_BREACH)
                            && !"0".equals(eleNewUserInfoResponseBean.TOTAL_PAY_BREACH)) {
                        toSkipDetailsPage(eleNewUserInfoResponseBean);
                    } else {
                        //缴费结果页
                        EleResultSH2Activity.Companion.startAc(this, eleNewUserInfoResponseBean, 3010);
                    }
                }
            } else {
                toSkipDetailsPage(eleNewUserInfoResponseBean);
            }
        }
    }


    /**
     * Opens the detail page with the full payload and marks it as opened from the home flow.
     */
    private void toSkipDetailsPage(EleNewUserInfoResponseBean eleNewUserInfoResponseBean) {
        Intent intentDetails = new Intent();
        intentDetails.setClass(EnterprisePrefectureMainActivity.this, EleSecondTotalBaseActivity.class);
        intentDetails.putExtra("eleInfoNew", eleNewUserInfoResponseBean);
        intentDetails.putExtra("if_homepage", true);
        startActivityForResult(intentDetails, NEW_VERSION_PAY_PAGE_REQUEST_CODE);
    }

    /**
     * Returns true only for code "61102"; null and any other code return false.
     */
    private boolean isShanxi(String eleInfoNew_eleFirstProvinceCode) {
        //61102
        if ("61102".equals(eleInfoNew_eleFirstProvinceCode)) {
            return true;
        }
        return false;
    }

    /**
     * Flag 02 shows only a notice. Flag 03 offers to open ElcProtocal with the account details,
     * using request code 2001. Any other flag shows nothing.
     */
    public void shanXiInfo(String user_flag, EleUserInfo userInfo) {
        if ("02".equals(user_flag)) {
            showCustomDialog(EnterprisePrefectureMainActivity.this, "对不起，您上次买入的电费，还未写卡。请持购电卡到附近的电力营业厅或者电力自助终端进行购电卡补写后再进行线上购电", "知道了", "", new com.zalnevex.core.view.dialog.PrompfDialog.UpdateOnclickListener() {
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
            showCustomDialog(EnterprisePrefectureMainActivity.this, "对不起,您还未签订“线上无卡售电协议”。如需继续线上购电，请前往签订线上协议", "去签协议", "取消", new com.zalnevex.core.view.dialog.PrompfDialog.UpdateOnclickListener() {
                @Override
                public void BtnYesOnClickListener(View v) {
                    Intent protocol = new Intent();
                    protocol.setClass(context, ElcProtocal.class);
                    protocol.putExtra("CUSTOME_ID", userInfo.CUSTOME_ID);
                    protocol.putExtra("CUSTOM_NAME", userInfo.CUSTOME_NAME);
                    protocol.putExtra("USE_ADDR", userInfo.USE_ADDR);
                    protocol.putExtra("PROVICE_CODE", userInfo.PROVINCE_CODE);
                    protocol.putExtra("USERFLAG", user_flag);
                    startActivityForResult(protocol, 2001);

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

    /**
     * The ElecPre list, user-info and NX query callbacks below are left empty on this page.
     */
    @Override
    public void failElecUserList(ExceptionHandle.ResponeThrowable responeThrowable) {

    }

    @Override
    public void successElecUserList(EleUserListResponse eleUserListResponse) {

    }

    @Override
    public void failElecUserInfo(ExceptionHandle.ResponeThrowable responeThrowable) {

    }

    @Override
    public void successEleUserInfo(EleUserInfoResponse eleUserInfoResponse) {

    }

    @Override
    public void queryUserInfoNXSuccess(QueryUserInfoNXResponse queryUserInfoNXResponse) {

    }

    @Override
    public void failTJSubcrib(ExceptionHandle.ResponeThrowable responeThrowable) {

    }

    @Override
    public void successTJSubcrib(TJSubcribResponse tjSubcribResponse) {
        // The status is normalized by StringUtils.check before comparing. An empty status shows an
        // error toast and leaves the dialog open. "1" dismisses it and queries the account saved
        // in userInfo. "0" dismisses it and shows the server's message. Any other status does
        // nothing.
        if (success(tjSubcribResponse)) {
            String status = StringUtils.check(tjSubcribResponse.getData().SUBSCRIBE_STATUS);
            if (status.equals("")) {
                showSystemToast(getContext().getString(R.string.server_field_error));
            } else if (status.equals("1")) {
                if (null != subDialog && subDialog.isShowing()) {
                    subDialog.dismiss();
                }

                // userInfo was set by showTJSubscribeDialog, so this call depends on that dialog
                // having been shown first.
                presenterElec.getEleUserInfoByCode(userInfo.PROVINCE_CODE, userInfo.CUSTOME_ID);

            } else if (status.equals("0")) {
                if (null != subDialog && subDialog.isShowing()) {
                    subDialog.dismiss();
                }
                String msg = StringUtils.check(tjSubcribResponse.getData().SUBSCRIBE_MSG);
                new AlertDialog.Builder(context).setMessage(msg).setPositiveButton(
                        "确定", null).show();
            }
        } else {
            // A failed response closes the dialog without telling the user anything.
            if (null != subDialog && subDialog.isShowing()) {
                subDialog.dismiss();
            }
        }
    }

    private void showTJSubscribeDialog(EleUserInfo eleInfo) {
        // 订阅成功后按此户号重新查询
        userInfo = eleInfo;
        // Builds a new dialog on every call and overwrites subDialog. successTJSubcrib therefore
        // dismisses only the most recent one.
        subDialog = new Dialog(context);
        subDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        subDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        subDialog.setContentView(R.layout.dg_payforele_intelligence_tianjinsubscribe);
        TextView custome_id_tv = (TextView) subDialog.getWindow().findViewById(R.id
                .tv_custome_id);//户号
        custome_id_tv.setText(eleInfo.CUSTOME_ID);
        TextView custome_name_tv = (TextView) subDialog.getWindow().findViewById(R.id
                .tv_custome_name);//户名
        custome_name_tv.setText(eleInfo.CUSTOME_NAME);
        TextView custome_address_tv = subDialog.getWindow().findViewById(R.id
                .tv_address);//地址
        new TextViewExt(custome_address_tv,
                eleInfo.USE_ADDR);
        TextView tv_describe = subDialog.getWindow().findViewById(R.id
                .tv_describe);//温馨提示
        // The layout's tip text must contain "95598". indexOf returns -1 otherwise, and setSpan
        // with a negative start throws. The five characters of that literal are coloured rgb(255,
        // 108, 0).
        String str = tv_describe.getText().toString();
        SpannableString spanStr = new SpannableString(str);
        //添加样式：颜色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.rgb(255, 108, 0));
        spanStr.setSpan(colorSpan, str.indexOf("95598"), str.indexOf("95598") + 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_describe.setText(spanStr);
        final EditText ev_subscribe_phone = (EditText) subDialog.getWindow()//电话号码编辑框
                .findViewById(R.id.et_phone);
        // The field is pre-filled with the number from the response. The user can edit it before
        // submitting.
        ev_subscribe_phone.setText(eleInfo.MOBILEPHONE);
        subDialog.show();
        TextView cancel_tv = ((TextView) subDialog.getWindow().findViewById(R.id
                .tv_cancel));//取消
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView submit_tv = ((TextView) subDialog.getWindow().findViewById(R.id
                .tv_submit));//提交
        submit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = ev_subscribe_phone.getText().toString().trim();
                // Only the length is checked. Any 11-character entry is sent, and a 10-character
                // entry gets the hint toast.
                if (number.length() != 11) {
                    alertToast("请输入正确的手机号");
                } else {
                    // Submits for the account shown in the dialog. The reply arrives in
                    // successTJSubcrib or failTJSubcrib.
                    presenterElec.tianjinSubcribe(number, eleInfo.CUSTOME_ID, eleInfo.PROVINCE_CODE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Lets other code supply the subscription dialog, so successTJSubcrib dismisses that one when
     * the result arrives.
     */
    public void setTJDialog(Dialog subDialog){
        this.subDialog=subDialog;
    }


    @Override
    public void agreedRechargeNXSuccess(AgreedRechargeNXResponse agreedRechargeNXResponse) {
        // After a successful reply, the adapter's dialog is closed. The stored province code is
        // then re-read and the account list requested again, so the cards are rebuilt from fresh
        // data.
        if (success(agreedRechargeNXResponse)) {
            //同意购电
            firstpageHouseholdAdapter.dissDialog();
            //刷新数据
            initData();
            homePresenter.reqHomePowerUserList2();
        }
    }

    @Override
    public void getConfiguredAgreementSuccessResponse(AgreementConfigResponse agreementConfigResponse) {
        mAgreementConfigResponse = agreementConfigResponse;
        // The agreement root view is taken from the adapter before the success check. On success,
        // AgreementBusiness sets up the views under it and the adapter receives the response; on
        // failure only a toast is shown.
        mAgreementConfigRootVG = firstpageHouseholdAdapter.getAgreementConfigRootVG();
        if (success(agreementConfigResponse)) {
            //判断是否协议已签
            AgreementBusiness.setAgreementConfigViews(mAgreementConfigResponse, mAgreementConfigRootVG, this);
            firstpageHouseholdAdapter.setAgreementConfigResponse(agreementConfigResponse);
        } else {
            showToast(getResources().getString(R.string.get_agreement_failed_notice));
        }
    }

    @Override
    public void getConfiguredAgreementErrorResponse(ExceptionHandle.ResponeThrowable responeThrowable) {
        // A network or parse failure shows the same toast as an unsuccessful response.
        showToast(getString(R.string.get_agreement_failed_notice));
    }
}
