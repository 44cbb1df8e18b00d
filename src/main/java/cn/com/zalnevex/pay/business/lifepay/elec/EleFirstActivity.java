/*
 * Runs the electricity-payment entry screen, which has two pages. Page 0 is a pull-to-refresh list
 * of saved account numbers. Page 1 is a form where the user picks a region and types an account
 * number. A tapped record and a confirmed form both end in the same querycustomermsg request
 * through commonHouseholdNumPayPre. successNewEleUserInfoCallBack then reads the returned province
 * code and flags to choose the next step: a subscription dialog, a remote-recharge flow, card
 * notices, a recharge or result page, or the details page. The fields province_ID, userNumber,
 * CUSTOME_ID and isRechange carry the chosen account between these steps. eleCode and isBack
 * decide what result is handed back to the caller.
 */
package cn.com.zalnevex.pay.business.lifepay.elec;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.bill.details.DetailAllActivity;
import cn.com.zalnevex.pay.activity.guide.merge.binding.ChooseEcProvinceActivity;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.CommonHouseholdNumPay.bean.EleNewUserInfoResponse;
import cn.com.zalnevex.pay.business.CommonHouseholdNumPay.bean.EleNewUserInfoResponseBean;
import cn.com.zalnevex.pay.business.CommonHouseholdNumPay.presentor.CommonHouseholdNumPayPre;
import cn.com.zalnevex.pay.business.CommonHouseholdNumPay.view.CommonHouseholdNumPayView;
import cn.com.zalnevex.pay.business.agreementConfig.AgreementBusiness;
import cn.com.zalnevex.pay.business.agreementConfig.bean.response.AgreementConfigResponse;
import cn.com.zalnevex.pay.business.agreementConfig.bean.response.AgreementConfigResponseMode;
import cn.com.zalnevex.pay.business.agreementConfig.presentor.AgreementConfigPre;
import cn.com.zalnevex.pay.business.agreementConfig.view.AgreementConfigView;
import cn.com.zalnevex.pay.business.common.bean.UserResponse;
import cn.com.zalnevex.pay.business.common.presentor.CommonPre;
import cn.com.zalnevex.pay.business.common.view.IDeleteView;
import cn.com.zalnevex.pay.business.common.view.IUserView;
import cn.com.zalnevex.pay.business.elewithhold.AutoPaySignListActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.adapter.EleFirstPagerApdater;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.AgreedRechargeNXResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.DeleteInfoBean;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfo;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfoResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserListResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserRec;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.MaintainResponseBean;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.PhoneMsgRequest;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.PhoneMsgRespones;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryUserInfoNXResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.TJSubcribResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.biz.IElecBiz;
import cn.com.zalnevex.pay.business.lifepay.elec.fragment.chargerecord.ElecChargeRecordAdapter;
import cn.com.zalnevex.pay.business.lifepay.elec.presentor.ElecPre;
import cn.com.zalnevex.pay.business.lifepay.elec.presentor.MaintainPre;
import cn.com.zalnevex.pay.business.lifepay.elec.view.IElecView;
import cn.com.zalnevex.pay.business.lifepay.elec.view.IMaintainView;
import cn.com.zalnevex.pay.business.lifepay.elec.view.INXRechangeView;
import cn.com.zalnevex.pay.business.payment.bean.PayResult;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.mca.Province;
import cn.com.zalnevex.pay.moudle.utils.CustomViewPager;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.CustomDialog;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.ResultCodeManage;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SdkUtils;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.ShowDialogUtils;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.ViewUtil;
import cn.com.zalnevex.pay.utils.sensorsDataManual;
import cn.com.zalnevex.pay.view.RefreshLayout;
import cn.com.zalnevex.pay.view.TextViewExt;
import cn.com.zalnevex.pay.view.recyclerview.SwipeRecyclerView;

import com.amap.api.location.AMapLocationClientOption;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.barlibrary.ImmersionBar;
import com.zalnevex.core.utils.android.OnClickUtil;
import com.zalnevex.core.view.ElePullRefreshFooter;
import com.zalnevex.core.view.ElePullRefreshHeader;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.permission.PermissionUtil;
import htjc.pay.base.permission.callback.PermissionResultCallBack;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import cn.com.zalnevex.pay.business.agreementConfig.CheckNotice;
import cn.com.zalnevex.pay.business.agreementConfig.bean.response.AgreementConfigResponseItemMode;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe:交电费
 */
public class EleFirstActivity extends BaseActivity implements View.OnClickListener,
        IDeleteView, IUserView, IElecView, INXRechangeView,
        ElecChargeRecordAdapter.OnItemClickListener, AgreementConfigView, OnRefreshLoadMoreListener,
        IMaintainView, CommonHouseholdNumPayView {
    /**
     * Request code used when toSkipDetailsPage opens the details screen. onActivityResult does not
     * test this code; it reacts to the result codes the child returns (1001, 1002, 0x121).
     */
    public static final int NEW_VERSION_PAY_PAGE_REQUEST_CODE = 456;
    private AMapLocationClientOption locationOption = null;
    private SegmentTabLayout tablayout_elec_main;
    private CustomViewPager viewpager_elec_main;
    private LinearLayout ll_elec_record_empty;
    private LinearLayout ll_elec_record_failed;
    private SwipeRecyclerView rv_elec_record;
    private ElecChargeRecordAdapter mAdapter;
    private RefreshLayout swipeRefreshLayout;
    /**
     * Holds only the page most recently returned by the server, not every loaded record. The
     * adapter does the accumulating through refreshData or addItems.
     */
    private List<EleUserRec> list;
    /**
     * Records requested per page. A returned page shorter than this is read as the last page, and
     * load-more is switched off.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * One-based page index. onLoadMore raises it before the request and the failure paths lower it
     * again, so a failed load of page 3 leaves it at 2 and the next pull retries page 3.
     */
    private int mPageNo = 1;

    /*第一个交电费界面*/
    private LinearLayout parent;
    /*选择地市*/
    private RelativeLayout ly_province;
    /**
     * Row holding the pay/recharge toggle. It is made visible only when the region code is 31102.
     */
    private RelativeLayout ly_rechangetype;//充值类型
    private TextView tv_rechange_ele;//充值
    private TextView tv_pay_ele;//交费
    private View shzc_view;
    private EditText ev_usernumber;
    private ImageView iv_usernumber_explain;
    private Button btn_confirm;
    private TextView tv_province;
    /*地市省以及户号*/
    private String province;
    private String userNumber;
    private String province_ID;
    private ImageView im_dialog;
    /**
     * Read only by refreshInfo: while false, refreshInfo asks for the record list again.
     */
    private boolean getInfoSuccess = false;

    /**
     * Set true only by user-initiated exits (back(View), onBackPressedSupport, the iv_back
     * button). finish() then reports a client-side pay status instead of leaving the result set by
     * a child screen.
     */
    private boolean isBack = false;

    /*交费界面*/
    private LinearLayout chargeView;
    private View recordView;
    /**
     * Chooses PAY_POWER_TYPE for region 31102 on the form page: true sends "2", false sends "1".
     * It is reset to false whenever another region is picked.
     */
    private Boolean isRechange = false;
    ElecPre presenterElec;
    CommonPre presenterCommon;

    /**
     * Account number passed in the launching intent. When present it overrides both the stored
     * number and eleCode in the form field.
     */
    private String power_user_id_from_dzfp;
    /**
     * Region code passed in the launching intent. When present it replaces province_ID and the
     * region label, but it is still subject to the clearing rule at the end of initView.
     */
    private String province_code_from_dzfp;
    /**
     * Kept as a field so the anonymous agreement-dialog listener in shanXiInfo can send the same
     * flag as USERFLAG when it is tapped later.
     */
    private String user_flag = "";

    private boolean isScan = false;
    /**
     * Customer id of the record last tapped on page 0. It is set in judgeServerAvailable and used
     * for the remote-recharge query when the list page is showing.
     */
    private String CUSTOME_ID;
    private TextView maintainNotice;
    /**
     * Business code sent with the agreement-config request. It is assigned just before that
     * request in showInputUserInfoDialog.
     */
    private String BUSI_CODE = "";//业务代码
    private String TAG = getClass().getSimpleName();

    private MaintainPre maintainPre;
    private CommonHouseholdNumPayPre commonHouseholdNumPayPre;

    /**
     * Last account-info response. Dialog listeners and dialer intents created in
     * successNewEleUserInfoCallBack read it when they fire, so a later response replaces what they
     * see.
     */
    private EleNewUserInfoResponseBean eleNewUserInfoResponseBean;
    /**
     * Non-empty when another caller launched this screen with an account number. It makes the
     * screen open on the form page prefilled with that number, and it makes finish() and
     * onActivityResult return a pay-status result.
     */
    private String eleCode;

    /**
     * Tells successElecUserList how to merge a page once the adapter exists. 0 (pull to refresh)
     * replaces the list and 1 (load more) appends to it. The initial -1 matters only before the
     * first adapter is built.
     */
    private int loadFlag = -1;

    private EleUserInfo userInfo;
    private AgreementConfigPre mAgreementConfigPre;
    /**
     * Container inside the input dialog where the agreement checkboxes are built. The same
     * container is read back when checking whether they are ticked.
     */
    private ViewGroup mAgreementConfigRootVG;
    /**
     * Last agreement-config response. clickOkButton runs the checkbox check only when this and its
     * data are present.
     */
    private AgreementConfigResponse mAgreementConfigResponse;

    /**
     * Dialog showing the account found by the remote-recharge query. It stays open under
     * sCustomDialog until cancel or a successful submission closes it.
     */
    CustomDialog fCustomDialog;
    /**
     * Input dialog for phone, confirmation and SMS code. It is created in showInputUserInfoDialog.
     */
    CustomDialog sCustomDialog;


    /**
     * Registers in the global ActivityList and then builds state. initData must run before
     * initView, because initView ends in autoRefresh, which calls onRefresh and uses
     * presenterElec. setView comes last because it reads the province_ID that initView settles.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_payforele_first);
        ImmersionBar.with(this)
                .statusBarColor("#FFFFFF")
                .navigationBarColor("#FFFFFF")
                .statusBarDarkFont(true, 0.2f).init();
        initData();
        initView();
        setView();
    }

    /**
     * Exit path marked as user-initiated, so finish() can return the client pay status when
     * eleCode is set.
     */
    public void back(View view) {
        isBack = true;
        finish();
    }

    @Override
    public void onBackPressedSupport() {
        isBack = true;
        super.onBackPressedSupport();
    }

    /**
     * Page 1's confirm button is enabled or greyed by the maintenance status. The status is
     * fetched again on every return to that page so the button reflects the current state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //处于其他户号页时刷新维护信息
        if (viewpager_elec_main.getCurrentItem() == 1) {
            getMaintainInfo();
        }
    }

    /**
     * 初始化查询用户信息
     */
    private void refreshInfo() {
        if (!getInfoSuccess) {
            queryRecord();
        }
    }

    /**
     * Requests the current mPageNo with PAGE_SIZE records and an empty third argument.
     */
    private void queryRecord() {
        presenterElec.getEleUserRecord2(String.valueOf(mPageNo), String.valueOf(PAGE_SIZE), "");
    }

    /**
     * setResult must come before super.finish() for the caller to receive it. The pay-status
     * result is added only for an eleCode launch that the user left on purpose. Other exits keep
     * whatever result onActivityResult set.
     */
    @Override
    public void finish() {
        // 以result返回客户端支付状态
        if (!TextUtils.isEmpty(eleCode) && isBack) {
            Intent intent = new Intent();
            intent.putExtra("data", SdkUtils.getPayInfo(SdkUtils.PayStatus.CLIENT, null));
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    /**
     * paras comes from the base class and is created here if absent, so later code can read and
     * write it without null checks. MBLNO falls back to the stored tempUserId when missing or
     * empty.
     */
    private void initData() {
        if (paras == null) paras = new Bundle();
        if (paras.getString("MBLNO") == null || paras.getString("MBLNO").equals("")) {
            paras.putString("MBLNO", SharePreStore.get(context, "tempUserId"));
        }
        Intent intent = getIntent();
        if (intent != null) {
            eleCode = intent.getStringExtra("eleCode");
            power_user_id_from_dzfp = intent.getStringExtra("POWER_USER_ID_ZD");
            province_code_from_dzfp = intent.getStringExtra("PROVINCE_CODE");
        }
        presenterCommon = new CommonPre(this);
        presenterElec = new ElecPre(this);
        maintainPre = new MaintainPre(this);
        commonHouseholdNumPayPre = new CommonHouseholdNumPayPre(this);
        mAgreementConfigPre = new AgreementConfigPre(EleFirstActivity.this);
    }

    /**
     * Builds the two pages from inflated layouts and locks swiping. Tab taps are therefore the
     * usual way to change pages. Both the tab listener and the page listener fetch maintenance
     * info when page 1 is reached.
     */
    private void initView() {
        viewpager_elec_main = findViewById(R.id.viewpager_elec_main);
        //表示禁止viewpager的左右滑动手势
        viewpager_elec_main.setPagingEnabled(false);
        tablayout_elec_main = findViewById(R.id.tablayout_elec_main);
        // Order must match the views list below: index 0 is the saved-records page and index 1 is
        // the other-account form.
        final String[] titles = new String[]{"常用户号", "其他户号"};
        List<View> views = new ArrayList<>();
        recordView = View.inflate(this, R.layout.fragment_elec_charge_record, null);
        chargeView = (LinearLayout) View.inflate(this, R.layout.fragment_elec_charge_other_back, null);
        views.add(recordView);
        views.add(chargeView);
        EleFirstPagerApdater adapter = new EleFirstPagerApdater(views, titles);
        viewpager_elec_main.setAdapter(adapter);
        tablayout_elec_main.setTabData(titles);
        tablayout_elec_main.setCurrentTab(0);
        tablayout_elec_main.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewpager_elec_main.setCurrentItem(position);
                if (position == 1) {
                    getMaintainInfo();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Also fires for programmatic setCurrentItem calls, such as the empty-list switch in
        // successElecUserList. This keeps the tab highlight in step and loads maintenance info for
        // page 1.
        viewpager_elec_main.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tablayout_elec_main.setCurrentTab(position);
                if (position == 1) {
                    getMaintainInfo();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        //eleCode不为空时直接显示其他户号页
        if (!TextUtils.isEmpty(eleCode)) {
            viewpager_elec_main.setCurrentItem(1);
        }

        /**交费界面**/
        parent = (LinearLayout) findViewById(R.id.ly_ac_payforele_first1);
        // The form widgets live in the inflated chargeView, not in the activity layout, so they
        // are looked up from chargeView.
        ly_province = (RelativeLayout) chargeView.findViewById(R.id.ly_payforele_first_selectprovinces);//交电费地区
        ev_usernumber = (EditText) chargeView.findViewById(R.id.et_payforele_first_usernumber);
        im_dialog = (ImageView) chargeView.findViewById(R.id.img_payforele_first_prompt);//户号样例
        iv_usernumber_explain = (ImageView) chargeView.findViewById(R.id.iv_usernumber_explain);//户号样例
        btn_confirm = (Button) chargeView.findViewById(R.id.btn_payforele_first_confirm);//确认键
        tv_province = (TextView) chargeView.findViewById(R.id.tv_payforele_first_province);
        ly_rechangetype = (RelativeLayout) chargeView.findViewById(R.id.ly_rechangetype);

        tv_rechange_ele = (TextView) chargeView.findViewById(R.id.tv_rechange_ele);
        tv_pay_ele = (TextView) chargeView.findViewById(R.id.tv_pay_ele);
        shzc_view = (View) chargeView.findViewById(R.id.ele_shcz_view);
        maintainNotice = (TextView) chargeView.findViewById(R.id.maintain_notice);

        ly_province.setOnClickListener(this);//点击地区控件
        iv_usernumber_explain.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);//点击确定按钮
        tv_rechange_ele.setOnClickListener(this);
        tv_pay_ele.setOnClickListener(this);

        TextView tv_title = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_title.setText("交电费");
        // The right-hand title action opens the automatic-payment sign list (see onClick).
        TextView tv_right = findViewById(R.id.tv_right);
        tv_right.setText("自动交费");
        tv_right.setVisibility(View.VISIBLE);
        findViewById(R.id.tv_right).setOnClickListener(this);

        findViewById(R.id.iv_back).setOnClickListener(this);

        // The account number field is filled in increasing priority. First comes the stored
        // number, refreshed from POWER_USER_ID when given. Then eleCode overrides it, and then
        // POWER_USER_ID_ZD overrides both further down.
        if (paras.get("POWER_USER_ID") != null) {
            SharePreStore.save(context, "userNumber_pay", paras.get("POWER_USER_ID").toString());
        }
        userNumber = SharePreStore.get(context, "userNumber_pay");
        ev_usernumber.setText(userNumber);
        if (!TextUtils.isEmpty(eleCode)) {
            ev_usernumber.setText(eleCode);
        }
        if (paras != null) {
            try {
                if (paras.containsKey("AREA_CODE")) {
                    SharePreStore.save(context, "Province_Key", paras.get("AREA_CODE").toString());
                }
                if (paras.containsKey("AREA_NAME")) {
                    SharePreStore.save(context, "Province_Value", paras.get("AREA_NAME").toString());
                }
                // A scanned region shows the pay/recharge toggle only for code 31102. The region
                // label is set from the scanned key, although the preference read below can
                // overwrite it.
                if (paras.containsKey("Scan_Province_Key")) {
                    isScan = true;
                    if ("31102".equals(paras.get("Scan_Province_Key"))) {
                        ly_rechangetype.setVisibility(View.VISIBLE);
                        tv_pay_ele.setText("交费");
                        tv_rechange_ele.setText("充值");
                        shzc_view.setVisibility(View.VISIBLE);
                    } else {
                        ly_rechangetype.setVisibility(View.GONE);
                        shzc_view.setVisibility(View.GONE);
                    }
                    tv_province.setText(Province.getProvinceKey((String) paras.get("Scan_Province_Key")));
                }
            } catch (Exception e) {
            }
        }

        // Reads back whatever was stored, including values just saved from paras.
        province_ID = SharePreStore.get(context, "Province_Key");
        province = SharePreStore.get(context, "Province_Value");
        // The label is set from preferences when either the stored name or the stored code is
        // non-empty.
        if (!TextUtils.isEmpty(SharePreStore.get(context, "Province_Value")) || !TextUtils.isEmpty(province_ID)) {
            tv_province.setText(province);
        }

        if (!TextUtils.isEmpty(power_user_id_from_dzfp)) {
            ev_usernumber.setText(power_user_id_from_dzfp);
        }
        // The intent's region code wins over the stored one for both province_ID and the label.
        if (!TextUtils.isEmpty(province_code_from_dzfp)) {
            String provincName = Province.getProvinceKey(province_code_from_dzfp);
            province_ID = province_code_from_dzfp;
            tv_province.setText(provincName);
        }

        swipeRefreshLayout = recordView.findViewById(R.id.swipeRefreshLayout);
        ll_elec_record_empty = recordView.findViewById(R.id.ll_elec_record_empty);
        ll_elec_record_failed = recordView.findViewById(R.id.ll_elec_record_failed);

        rv_elec_record = recordView.findViewById(R.id.rv_elec_record);
        rv_elec_record.setLayoutManager(new LinearLayoutManager(this));

        recordView.findViewById(R.id.bt_reload).setOnClickListener(this);
        // autoRefresh starts a pull-to-refresh, so the first page of saved records loads as soon
        // as the screen opens.
        initSwipeRefreshLayout();

        /*地区为北京时不预设，清空交电费地区*/
        if (tv_province.getText() != null&&tv_province.getText().toString().contains("北京")) {
            tv_province.setText("");
            province_ID = "";
            province = "";
        }
    }

    /**
     * Registers this activity for refresh and load-more callbacks. autoRefresh then triggers
     * onRefresh at once.
     */
    private void initSwipeRefreshLayout() {
        swipeRefreshLayout.setRefreshHeader(new ElePullRefreshHeader(getContext()));
        swipeRefreshLayout.setRefreshFooter(new ElePullRefreshFooter(getContext()));
        swipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        swipeRefreshLayout.autoRefresh();
    }

    /**
     * Shows the pay/recharge toggle only for region 31102. The same visibility rule is repeated
     * for scanned regions and for the region picker's result.
     */
    private void setView() {
        if ("31102".equals(province_ID)) {
            ly_rechangetype.setVisibility(View.VISIBLE);
            tv_pay_ele.setText("交费");
            tv_rechange_ele.setText("充值");
            shzc_view.setVisibility(View.VISIBLE);
        } else {
            ly_rechangetype.setVisibility(View.GONE);
            shzc_view.setVisibility(View.GONE);
        }
    }

    /**
     * A too-fast second tap is dropped but still reported to the click tracker, as is every other
     * exit from this method.
     */
    @Override
    public void onClick(View v) {
        if (ViewUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            // If the first load failed, no adapter exists yet, so one is built here before
            // resetting. loadFlag is left as the last refresh or load-more set it, so
            // successElecUserList uses that value to replace or append.
            case R.id.bt_reload:  //交电费记录：点击加载失败的刷新按钮
                ll_elec_record_failed.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                if (mAdapter == null) {
                    mAdapter = new ElecChargeRecordAdapter(list, this, this);
                    rv_elec_record.setAdapter(mAdapter);
                }
                mAdapter.reset();//移除所有数据
                swipeRefreshLayout.setEnableLoadMore(true);
                mPageNo = 1;
                presenterElec.getEleUserRecord2(String.valueOf(mPageNo), String.valueOf(PAGE_SIZE), "");
                break;
            // The keyboard is hidden before the region picker opens. The picker's answer arrives
            // in onActivityResult under CHOOSE_EC_PROVINCE_REQUEST.
            case R.id.ly_payforele_first_selectprovinces:
                /* 选择交费省份，点击进入地区选择页*/
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(ly_province.getWindowToken(), 0);
                paras.putString("EXTRA_TYPE", "EleFirstActivity");
                invokeActivity(ChooseEcProvinceActivity.class, "", paras, ResultCodeManage.CHOOSE_EC_PROVINCE_REQUEST);
                break;
            case R.id.tv_right:
                // Opens the automatic-payment sign list.
                startActivity(new Intent(this, AutoPaySignListActivity.class));
                break;
            case R.id.img_payforele_first_prompt: /*户号例*/
                myShowDialog();
                break;
            case R.id.iv_usernumber_explain: /*户号例*/
                ViewUtil.showPopWindowForAccount(parent, this, ev_usernumber);
                break;
            case R.id.iv_back:
                isBack = true;
                finish();
                break;
            // province_ID is recomputed from the visible label on every confirm, so the label is
            // what counts, not any code stored earlier. checkInputAccountCode validates the typed
            // number against that region, and a false result stops here.
            case R.id.btn_payforele_first_confirm: /*对应交电费界面的确认键*/
                String province_value = tv_province.getText().toString().trim();
                province_ID = Province.getProvince(province_value);
                if (province_value == null || "".equals(province_value)) {
                    alertToast("交费地区不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                userNumber = ev_usernumber.getText().toString().trim();
                if (!StringUtils.checkInputAccountCode(province_ID, userNumber, this)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                /*查询户号信息*/
                queryToJudgeServerAvailable(userNumber, province_ID);
                sensorsDataManual.QueryCustomerNumber(Province.getProvinceKey(province_ID), userNumber);
                break;
            // Switches the form to recharge mode. The button styling and isRechange are updated
            // separately, and skipCurrentVersionLogic2 reads the flag.
            case R.id.tv_rechange_ele: //充值
                typeBtnClick(false, true);
                isRechange = true;
                break;
            case R.id.tv_pay_ele: //交费
                typeBtnClick(true, false);
                isRechange = false;
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /*是否是陕西*/
    private boolean isShanxi(String province_id) {
        if ("61102".equals(province_id)) {
            return true;
        } else
            return false;
    }

    /**
     * 保存户号
     *
     * @param userNumber
     */
    private void saveUserNumber(String userNumber) {
        if (userNumber.isEmpty()) {
            SharePreStore.save(context, "userNumber_pay", "");
        } else {
            SharePreStore.save(context, "userNumber_pay", userNumber);
        }
    }

    /**
     * 保存地区
     *
     * @param province
     */
    private void saveProvinceValue(String province) {
        if (userNumber.isEmpty()) {
            SharePreStore.save(context, "Province_Value", "");
        } else {
            SharePreStore.save(context, "Province_Value", province);
        }
    }

    /**
     * 保存地区号
     *
     * @param province_ID
     */
    private void saveProvinceKey(String province_ID) {
        // Same rule as saveProvinceValue: the region code is kept only when the userNumber field
        // is non-empty.
        if (userNumber.isEmpty()) {
            SharePreStore.save(context, "Province_Key", "");
        } else {
            SharePreStore.save(context, "Province_Key", province_ID);
        }
    }

    /**
     * 户号例
     */
    private void myShowDialog() {
        final Dialog dialog = new Dialog(context);//创建dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);       //自定义dialog 除去默认自带的title
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dg_payforele_customer_id);
        dialog.show();//显示
        View view_dialog = dialog.getWindow().findViewById(R.id.tv_payforele_first_dialog_know);
        //添加点击监听器
        view_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Kept as a field so successTJSubcrib can dismiss it after the subscription response.
     */
    Dialog subDialog;

    /**
     * Fills the subscription dialog with the account's id, name, address and stored mobile number,
     * which the user may edit. Submitting calls tianjinSubcribe2, and successTJSubcrib handles the
     * reply.
     */
    private void showTJSubscribeDialog(final EleUserInfo userInfo) {
        subDialog = new Dialog(context);//创建dialog
        subDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);       //自定义dialog 除去默认自带的title
        subDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        subDialog.setContentView(R.layout.dg_payforele_intelligence_tianjinsubscribe);
        TextView tv_customeid = subDialog.getWindow().findViewById(R.id.tv_custome_id);
        TextView tv_customename = subDialog.getWindow().findViewById(R.id.tv_custome_name);
        TextView tv_usraddr = subDialog.getWindow().findViewById(R.id.tv_address);
        new TextViewExt(tv_usraddr, userInfo.USE_ADDR);
        TextView tv_describe = subDialog.getWindow().findViewById(R.id.tv_describe);
        String describeString = tv_describe.getText().toString();
        SpannableString spannableString = new SpannableString(describeString);
        // The describe text from the layout must contain 95598, because indexOf would return -1
        // and setSpan would reject the range. If the number starts at index 12, characters 12 to
        // 16 are coloured orange.
        spannableString.setSpan(new ForegroundColorSpan(Color.rgb(0xff, 0x6c, 0x00)), describeString.indexOf("95598"), describeString.indexOf("95598") + 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_describe.setText(spannableString);
        final EditText ev_subscribe_phone = subDialog.getWindow().findViewById(R.id.et_phone);
        tv_customeid.setText(userInfo.CUSTOME_ID);
        tv_customename.setText(userInfo.CUSTOME_NAME);
        ev_subscribe_phone.setText(userInfo.MOBILEPHONE);
        subDialog.show();//显示
        View view_dialog = subDialog.getWindow().findViewById(R.id.tv_cancel);
        //添加点击监听器
        view_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view_dialog = subDialog.getWindow().findViewById(R.id.tv_submit);
        //添加点击监听器
        view_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                String phone = ev_subscribe_phone.getText().toString().trim();
                // Only the length is checked, so "1380000000" (10 characters) is refused while any
                // 11 characters are sent.
                if (phone.length() != 11) {
                    alertToast("请输入正确的手机号");
                } else {
                    presenterElec.tianjinSubcribe2(phone, userInfo.CUSTOME_ID, userInfo.PROVINCE_CODE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 0x121) {
            showCustomDialog(this, "对不起，您上次买入的电费，还未写卡。请持购电卡到附近的电力营业厅或者电力自助终端进行购电卡补写后再进行线上购电", "知道了", "", new PrompfDialog.UpdateOnclickListener() {
                @Override
                public void BtnYesOnClickListener(View view) {

                }

                @Override
                public void BtnCancleOnClickListener(View view) {
                }


                @Override
                public void dismiss() {

                }
            });
        }
        if (!TextUtils.isEmpty(eleCode)) { /*返回电费*/
            Intent intent2 = new Intent();
            // data may be null when the child finished without a result, and PayResult is then
            // passed as null.
            PayResult payResult = data != null ? (PayResult) data.getSerializableExtra("PayResult") : null;
            intent2.putExtra("data", SdkUtils.getPayInfo(SdkUtils.PayStatus.SERVER, payResult));
            setResult(RESULT_OK, intent2);
        }
        if (resultCode == 1001) {
            // The plain 1001 result is forwarded only for a normal launch that the user has not
            // backed out of. An eleCode launch keeps the RESULT_OK set above.
            if (TextUtils.isEmpty(eleCode) && !isBack) {
                setResult(1001, data);
            }
            finish();
        } else if (resultCode == 1002) {
            // isBack is cleared first, so the following test depends only on eleCode. A normal
            // launch forwards 1002 and opens the bill list before closing.
            isBack = false;
            if (TextUtils.isEmpty(eleCode) && !isBack) {
                setResult(1002, data);
            }
            if (TextUtils.isEmpty(eleCode)) {
                invokeActivity(DetailAllActivity.class, null, paras, 1);
            }
            finish();
        } else if (requestCode == ResultCodeManage.CHOOSE_EC_PROVINCE_REQUEST && resultCode == ResultCodeManage.CHOOSE_EC_PROVINCE_RESULT) {
            // The picker's data must be present here. AREA_CODE is also written into paras, which
            // is handed to the picker on its next launch.
            String province = data.getStringExtra("Province");
            String ProvinceNumber = data.getStringExtra("ProvinceNumber");
            paras.putString("AREA_CODE", ProvinceNumber);
            province_ID = ProvinceNumber;//地区编号
            tv_province.setText(province);
            if ("31102".equals(province_ID)) {
                ly_rechangetype.setVisibility(View.VISIBLE);
                tv_pay_ele.setText("交费");
                tv_rechange_ele.setText("充值");
                shzc_view.setVisibility(View.VISIBLE);
            } else {
                ly_rechangetype.setVisibility(View.GONE);
                shzc_view.setVisibility(View.GONE);
                // Leaving region 31102 resets recharge mode so the form does not send a stale pay
                // type. The toggle buttons keep their last styling.
                isRechange = false;
            }
        } else if (requestCode == 1000) {
            // Request 1000 forwards the child's data as result 1002 and closes this screen.
            setResult(1002, data);
            finish();
        }else if (requestCode==3010){//切换为充值
            typeBtnClick(false, true);
            isRechange = true;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    Dialog deleteDialog;

    /**
     * 展示删除弹框
     *
     * @param CUSTOME_ID
     */
    private void showDeleteDialog(final String CUSTOME_ID) {
        // On confirm the record's customer id is sent to the deluser endpoint. successDelete
        // removes the row at mDeletedPostion.
        showCustomDialog(this, "是否删除当前记录", "确定", "取消", new com.zalnevex.core.view.dialog.PrompfDialog.UpdateOnclickListener() {

            @Override
            public void BtnYesOnClickListener(View view) {
                if (ViewUtil.isFastClick()) return;
                presenterCommon.deleteInfo(true, "rest/consumeunionmob/deluser", "CUSTOME_ID", CUSTOME_ID);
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
     * Set by onDeleteItem just before the confirm dialog and read by successDelete. It therefore
     * names the adapter position at the time of the tap.
     */
    private int mDeletedPostion;

    /**
     * 删除后
     *
     * @param response
     */
    @Override
    public void successDelete(ApiResponse<DeleteInfoBean> response) {
        // The row is removed only after a successful response. A failure leaves the list untouched
        // and failDelete does nothing.
        if (success(response)) {
            //删除成功，去除对应item
            alertToast("删除成功");
            mAdapter.deleteItem(mDeletedPostion);
        }
    }

    @Override
    public void failDelete(ExceptionHandle.ResponeThrowable e) {

    }


    @Override
    public void successEleUserInfo(EleUserInfoResponse eleUserInfoResponse) {
    }

    @Override
    public void failElecUserInfo(ExceptionHandle.ResponeThrowable e) {
    }

    /**
     * The refresh spinner is always stopped first. A non-empty page creates the adapter on first
     * use, or else replaces or appends according to loadFlag. An empty page is treated as "no
     * records" only before any adapter exists. A failed response or missing data undoes the page
     * increment.
     */
    @Override
    public void successElecUserList(EleUserListResponse response) {
        swipeRefreshLayout.finishRefresh();
        if (success(response)) {
            if (response.getData() != null && response.getData().getRec() != null) {
                if (response.getData().getRec().size() > 0) {
                    list = response.getData().getRec();
                    if (mAdapter == null) {
                        mAdapter = new ElecChargeRecordAdapter(list, this, this);
                        rv_elec_record.setAdapter(mAdapter);
                        mAdapter.refreshData(list);
                    } else {
                        swipeRefreshLayout.finishLoadMore();
                        if (loadFlag == 0) {
                            mAdapter.refreshData(list);
                        } else if (loadFlag == 1) {
                            mAdapter.addItems(list);
                        }
                    }
                    // Example: a page of 7 records (fewer than 10) switches load-more off because
                    // no further page is expected.
                    if (list.size() < PAGE_SIZE) {
                        swipeRefreshLayout.setEnableLoadMore(false); //不足一页时关闭加载更多
                    }
                } else {
                    //无记录
                    if (mAdapter == null) {
                        rv_elec_record.setVisibility(View.GONE);
                        ll_elec_record_empty.setVisibility(View.VISIBLE);
                        // With no saved records at all, the screen jumps to the form page. This
                        // also triggers onPageSelected and so fetches maintenance info.
                        viewpager_elec_main.setCurrentItem(1);
                    } else {
                        // An empty later page means the end of the list, so load-more is closed
                        // and disabled.
                        swipeRefreshLayout.finishLoadMore();
                        swipeRefreshLayout.setEnableLoadMore(false);
                    }
                }
            } else if (mPageNo > 1) {
                mPageNo--;
                swipeRefreshLayout.finishLoadMore();
            }
        } else if (mPageNo > 1) {
            mPageNo--;
            swipeRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void failElecUserList(ExceptionHandle.ResponeThrowable e) {
        // A failed load-more rolls the page back so the next attempt asks for the same page again.
        if (mPageNo > 1) {
            mPageNo--;
            swipeRefreshLayout.finishLoadMore();
        }
        if (mAdapter == null || mAdapter.getItemCount() < 0) {
            swipeRefreshLayout.setVisibility(View.GONE);
            ll_elec_record_failed.setVisibility(View.VISIBLE);
        } else {
            // The failure view replaces the list only when nothing has been loaded. Otherwise the
            // existing rows stay visible and the spinners are stopped.
            if (mAdapter.getItemCount() == 0) {
                swipeRefreshLayout.setVisibility(View.GONE);
                ll_elec_record_failed.setVisibility(View.VISIBLE);
                swipeRefreshLayout.finishRefresh();
                swipeRefreshLayout.finishLoadMore();
            } else {
                swipeRefreshLayout.finishRefresh();
                swipeRefreshLayout.finishLoadMore();
            }
        }
    }

    //保存用户信息
    private void saveInfo() {
        saveUserNumber(userNumber);
        saveProvinceValue(tv_province.getText().toString().trim());
        saveProvinceKey(province_ID);
    }

    @Override
    public void successTJSubcrib(TJSubcribResponse response) {
        if (success(response)) {
            String mark = StringUtils.check(response.getData().SUBSCRIBE_STATUS);
            if (mark.equals("")) {
                showSystemToast(getContext().getString(R.string.server_field_error));
            } else if (mark.equals("1")) {
                //订阅成功，继续查询户号信息
                subDialog.dismiss();
                if (viewpager_elec_main.getCurrentItem() == 0) {
                    skipCurrentVersionLogic(commonHouseholdNumPayPre.getEleUserRecCache());
                } else if (viewpager_elec_main.getCurrentItem() == 1) {
                    skipCurrentVersionLogic2();
                }
            } else if (mark.equals("0")) {
                //弹框提示订阅结果
                subDialog.dismiss();
                String message = StringUtils.check(response.getData().SUBSCRIBE_MSG);
                new AlertDialog.Builder(context).setMessage(message)
                        .setPositiveButton("确定", null).show();
            }
        }
    }

    @Override
    public void failTJSubcrib(ExceptionHandle.ResponeThrowable e) {

    }

    @Override
    public void successUpdateUser(UserResponse userResponse) {
        if (success(userResponse)) {
            paras.putString("SERTM", userResponse.getData().getSerTM());
            String bal = userResponse.getData().getDrwBal();
            paras.putString("DRW_BAL", MoneyUtil.getBalanceDisplay(bal, 2));
        }
    }

    @Override
    public void failUpdateUser(ExceptionHandle.ResponeThrowable e) {
    }

    public int[] get() {
        return new int[]{2, 3};
    }

    /*
     * 陕西用户标识处理：
     * 02：弹窗提示，需要到营业厅购电补卡之后才能再到线上购电
     * 03：弹窗提示，前往签订线上无卡售电协议
     */
    public void shanXiInfo(String userFlag, final EleUserInfo userInfo) {
        user_flag = userFlag;
        if ("02".equals(userFlag)) {
            showCustomDialog(this, "对不起，您上次买入的电费，还未写卡。请持购电卡到附近的电力营业厅或者电力自助终端进行购电卡补写后再进行线上购电", "知道了", "", new PrompfDialog.UpdateOnclickListener() {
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
        } else if ("03".equals(user_flag)) {
            showCustomDialog(this, "对不起,您还未签订“线上无卡售电协议”。如需继续线上购电，请前往签订线上协议", "去签协议", "取消", new PrompfDialog.UpdateOnclickListener() {
                @Override
                public void BtnCancleOnClickListener(View view) {

                }

                @Override
                public void BtnYesOnClickListener(View view) {
                    // A rapid second tap is ignored so the agreement screen is not opened twice.
                    if (ViewUtil.isFastClick()) return;
                    Intent intent = new Intent();
                    intent.setClass(EleFirstActivity.this, ElcProtocal.class);
                    intent.putExtra("CUSTOME_ID", userInfo.CUSTOME_ID);
                    intent.putExtra("CUSTOM_NAME", userInfo.CUSTOME_NAME);
                    intent.putExtra("USE_ADDR", userInfo.USE_ADDR);
                    intent.putExtra("PROVICE_CODE", userInfo.PROVINCE_CODE);
                    intent.putExtra("USERFLAG", user_flag);
                    startActivityForResult(intent, 2001);
                }

                @Override
                public void dismiss() {

                }
            });
        }
    }

    /**
     * The selected button gets the orange background and white text, and the other gets the white
     * background and orange text. Callers pass opposite values and set isRechange themselves.
     */
    public void typeBtnClick(Boolean flag1, Boolean flag2) {//flag1交费按钮，flag2充值按钮
        if (flag1) {
            tv_pay_ele.setBackground(getResources().getDrawable(R.drawable.btn_background_orange));
            tv_pay_ele.setTextColor(getResources().getColor(R.color.white));
        } else {
            tv_pay_ele.setBackground(getResources().getDrawable(R.drawable.btn_background_withe));
            tv_pay_ele.setTextColor(getResources().getColor(R.color.new_orange));
        }
        if (flag2) {
            tv_rechange_ele.setBackground(getResources().getDrawable(R.drawable.btn_background_orange));
            tv_rechange_ele.setTextColor(getResources().getColor(R.color.white));
        } else {
            tv_rechange_ele.setBackground(getResources().getDrawable(R.drawable.btn_background_withe));
            tv_rechange_ele.setTextColor(getResources().getColor(R.color.new_orange));
        }
    }

    /**
     * 远程充值服务，查询户号信息
     */
    @Override
    public void queryUserInfoNXSuccess(QueryUserInfoNXResponse response) {
        if (success(response)) {
            String mark = response.getData().getRETURN_CODE();
            final String custome_id = response.getData().CUSTOME_ID;
            if ("0".equals(mark)) {
                fCustomDialog = ShowDialogUtils.showMuchContentDialog(this,
                        context, "开通远程充值服务",
                        custome_id,
                        response.getData().getCUSTOME_NAME(),
                        response.getData().getUSE_ADDR(), false, new CustomDialog.DiaogClickListener() {
                            @Override
                            public void clickNext() {
                                if (ViewUtil.isFastClick()) return;
                                showInputUserInfoDialog(custome_id);
                                // Inside this anonymous listener, dismiss() resolves to the
                                // listener's own empty method. fCustomDialog therefore stays open
                                // beneath the input dialog until cancel or a successful submission
                                // closes it.
                                dismiss();
                            }

                            @Override
                            public void getPhoneMsg(String res) {

                            }

                            @Override
                            public void clickProtocol() {

                            }

                            @Override
                            public void clickOkButton(String value1, String value2, String value3) {

                            }

                            @Override
                            public void clickCancleButton() {

                            }

                            @Override
                            public void dismiss() {

                            }
                        });

            } else {
                showCustomDialog((BaseActivity) context, response.getData().getRETURN_MSG(),
                        "我知道了", "", "提示信息", new PrompfDialog.UpdateOnclickListener() {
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
            }
        }
    }

    /**
     * 展示输入用户信息的弹框
     *
     * @param custome_id
     */
    public void showInputUserInfoDialog(final String custome_id) {
        // The dialog is created first so its agreement container exists. The agreement-config
        // request then fills that container with checkboxes when
        // getConfiguredAgreementSuccessResponse arrives.
        sCustomDialog = ShowDialogUtils.showMuchContentDialog(this,
                this, "开通远程充值服务",
                "", "", "", true, new CustomDialog.DiaogClickListener() {
                    @Override
                    public void clickNext() {

                    }

                    @Override
                    public void getPhoneMsg(String res) {
                        getPhoneMessage(res);
                    }

                    @Override
                    public void clickProtocol() {

                    }

                    @Override
                    public void clickOkButton(String phone, String verifyPhone, String phoneCode) {
                        if (ViewUtil.isFastClick()) return;
                        // Without a customer id the submission is dropped silently.
                        if (TextUtils.isEmpty(custome_id)) return;//表示客户号码为空
                        // The checkbox check runs only when an agreement config has been received.
                        // If that request failed or is still pending, the submission goes ahead
                        // unchecked.
                        if (mAgreementConfigResponse != null && mAgreementConfigResponse.getData() != null) {

                            List<List<AgreementConfigResponseItemMode>> boolList = AgreementBusiness.convertServerDataToDisplayForm(mAgreementConfigResponse.getData().getREC());//从后台获得的协议数据，转换为显示格式
                            //下面这段代码是用于判断新增的选择框是否有勾选情况
                            LinkedHashMap<List<AgreementConfigResponseItemMode>, CheckNotice> checkResult = AgreementBusiness.getBusinessCheckResult(mAgreementConfigRootVG, boolList, EleFirstActivity.this);//对协议勾选框做全局检查
                            boolean checkPassed = AgreementBusiness.showResultNotice(checkResult, EleFirstActivity.this);
                            if (!checkPassed) {
                                return; //协议勾选检查未通过，直接返回
                            }
                        }

                        // Uses the province_ID current at submission time. That is the form's
                        // region or, after a tapped record, the record's region set by
                        // skipCurrentVersionLogic. The reply arrives in agreedRechargeNXSuccess.
                        presenterElec.agreedRechargeNX2(custome_id, province_ID, phone, verifyPhone, phoneCode);
                    }

                    @Override
                    public void clickCancleButton() {
                        // Cancelling the input dialog also closes the account dialog beneath it.
                        // That dialog exists because this input dialog is only reached through its
                        // Next action.
                        if (fCustomDialog.isShowing()) {
                            fCustomDialog.dismiss();
                        }
                    }

                    @Override
                    public void dismiss() {

                    }
                });
        // The agreement root must be taken before the config request is sent, so the response
        // callback has a place to build the checkboxes.
        mAgreementConfigRootVG = sCustomDialog.findViewById(R.id.blb_agreement_root_vg);//获取协议的父布局，根据这个布局生成对应的选择框
        Map<String, String> map = new HashMap<>();
        map.put("CHANNEL_CODE", "1");
        BUSI_CODE = "2018";
        map.put("BUSI_CODE", BUSI_CODE);
        map.put("PROVINCE_CODE", "64101");
        mAgreementConfigPre.getConfiguredAgreement2(true, map);
    }

    /**
     * 开通远程充值服务成功
     *
     * @param data
     */
    @Override
    public void agreedRechargeNXSuccess(AgreedRechargeNXResponse data) {
        // On success both recharge dialogs are closed before the server's message is shown. A
        // failed response leaves them open so the user can retry.
        if (success(data)) {
            if (fCustomDialog.isShowing()) {
                fCustomDialog.dismiss();
            }
            if (sCustomDialog.isShowing()) {
                sCustomDialog.dismiss();
            }
            showCustomDialog((BaseActivity) context, data.getData().getRETURN_MSG(),
                    "我知道了", "", "提示信息", new PrompfDialog.UpdateOnclickListener() {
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
        }
    }


    /**
     * 获取短信验证码
     *
     * @param phone
     */
    public void getPhoneMessage(String phone) {
        // The phone number is passed through AtbashAndBas64cryptor.encryptor before being placed
        // in the request. A loading dialog covers the call from onStart until onError or
        // onCompleted.
        RetrofitClient.execute(RetrofitClient.getInstance(this).create(IElecBiz.class)
                .getPhoneMsg(Config.url + "rest/phonecodemob/sendphonecode", GsonUtils.toJson(new PhoneMsgRequest(this, AtbashAndBas64cryptor.encryptor(phone), "99", "", "", "",
                        "", "", "", "", "",
                        "", "", "", ""))
        ), new BaseSubscriber<PhoneMsgRespones>(this) {
            @Override
            public void onNext(PhoneMsgRespones respones) {
                super.onNext(respones);
                // After a successful send a broadcast tells the open dialog to start its resend
                // countdown. On failure no countdown starts.
                if (EleFirstActivity.this.success(respones)) {
                    //发送成功后通知开始倒计时
                    Intent intent = new Intent();
                    intent.setAction("com.zalnevex.starttimecount");
                    EleFirstActivity.this.sendBroadcast(intent);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                EleFirstActivity.this.cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                EleFirstActivity.this.showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                EleFirstActivity.this.cancelLoadingDialog();

            }
        });
    }

    @Override
    public void onClickContent(int position, EleUserRec rec) {
        // A tapped saved record goes through the same account query as the form, using the
        // record's own data.
        judgeServerAvailable(rec);
    }

    @Override
    public void onClickAutoCharge(int position, EleUserRec rec) {
        // Records without a region code do nothing. Region 33101 opens CommonAutoPayControll with
        // fixed provinceCode and autoPay origin. Others open CommonOpenAutoPayActivity with the
        // record's PROV_CODE. Transitions are suppressed with zero animations.
        if (!TextUtils.isEmpty(rec.PROVINCE_CODE)) {
            Intent intent;
            if ("33101".equals(rec.PROVINCE_CODE)) {
                intent = new Intent();
                intent.putExtra("provinceCode", "33101");
                intent.putExtra("power_user_id", rec.CUSTOME_ID);
                intent.putExtra("whereFrom", "autoPay");
                intent.setClass(EleFirstActivity.this, CommonAutoPayControll.class);
            } else {
                intent = new Intent();
                intent.putExtra("provinceCode", rec.PROV_CODE);
                intent.putExtra("power_user_id", rec.CUSTOME_ID);
                intent.setClass(EleFirstActivity.this, CommonOpenAutoPayActivity.class);
            }

            startActivity(intent);
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onDeleteItem(int position, EleUserRec rec) {
        // Records of type "2" cannot be deleted here, and the user is told to unbind them from the
        // electricity account instead. Other records remember their position and ask for
        // confirmation.
        if (!TextUtils.isEmpty(rec.RECORD_TYPE) && "2".equals(rec.RECORD_TYPE)) {
            showCustomDialog(this, "可进入电费账户进行户号解绑", "确认", "", "无法删除已绑定户号", new PrompfDialog.UpdateOnclickListener() {
                @Override
                public void BtnYesOnClickListener(View view) {

                }

                @Override
                public void BtnCancleOnClickListener(View view) {

                }

                @Override
                public void dismiss() {

                }
            });
        } else {
            mDeletedPostion = position;
            showDeleteDialog(rec.CUSTOME_ID);
        }
    }

    @Override
    public void getConfiguredAgreementSuccessResponse(AgreementConfigResponse response) {
        // The response is stored before the success test, so clickOkButton later works with
        // whatever this last response carried.
        mAgreementConfigResponse = response;
        if (success(response)) {
            AgreementBusiness.setAgreementConfigViews(mAgreementConfigResponse, mAgreementConfigRootVG, EleFirstActivity.this);//把获取的协议信息添加进复选框
        } else {
            showToast(getResources().getString(R.string.get_agreement_failed_notice));
        }
    }

    @Override
    public void getConfiguredAgreementErrorResponse(ExceptionHandle.ResponeThrowable e) {
        showToast(getString(R.string.get_agreement_failed_notice));
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    //下拉刷新
    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // Pull to refresh restarts from page 1, sets replace mode and re-enables load-more that a
        // short page may have switched off.
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setEnableLoadMore(true);
        loadFlag = 0;
        mPageNo = 1;
        presenterElec.getEleUserRecord2(String.valueOf(mPageNo), String.valueOf(PAGE_SIZE), "");
    }

    //上拉加载
    @Override
    public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // The page number is raised before the request. Failure handlers lower it again, so page 2
        // becomes 3 and falls back to 2 if that load fails.
        mPageNo++;
        loadFlag = 1;
        presenterElec.getEleUserRecord2(String.valueOf(mPageNo), String.valueOf(PAGE_SIZE), "");

    }

    private void getMaintainInfo() {
        Map<String, String> map = new HashMap<>();
        // Without a stored region code the code is derived from the label. If both are empty no
        // request is sent, and the notice and confirm button keep their previous state.
        if (province_ID == null || province_ID.length() == 0) {
            if (tv_province.getText() != null && tv_province.getText().toString().trim().length() != 0) {
                map.put("PROVINCE_CODE", Province.getProvince(tv_province.getText().toString()));//根据地区获得地区号
                maintainPre.requestMaintainInfo2(map);
            }
        } else {
            map.put("PROVINCE_CODE", province_ID);
            maintainPre.requestMaintainInfo2(map);
        }
    }

    private void queryToJudgeServerAvailable(String customerNumber, String provinceid) {
        // Routing depends only on the visible page. The confirm button sits on page 1, so form
        // input takes the second route and sends the typed values.
        if (viewpager_elec_main.getCurrentItem() == 0) {
            skipCurrentVersionLogic(commonHouseholdNumPayPre.getEleUserRecCache());
        } else if (viewpager_elec_main.getCurrentItem() == 1) {
            skipCurrentVersionLogic2();
        }
    }

    private void skipCurrentVersionLogic2() {
        Map<String, String> map = new HashMap<>();
        // Region code converted with TWO_CONVERT_FIVE and the typed account number. Date and
        // amount are left empty and the user type is fixed to "00".
        map.put("PROVINCE_CODE", Province.provinceCodeConvert(province_ID, Province.ProvinceCodeConvertType.TWO_CONVERT_FIVE));// 省份编码
        map.put("CUSTOME_ID", userNumber);
        map.put("PAYABLE_DATE", "");
        map.put("PAYABLE_AMT", "");
        map.put("POWERUSER_TYPE", "00");
        // This compares the unconverted province_ID with 31102. Only then is the pay type added:
        // "2" in recharge mode and "1" otherwise.
        if ("31102".equals(province_ID)) {
            if (isRechange) {
                map.put("PAY_POWER_TYPE", "2");
            } else {
                map.put("PAY_POWER_TYPE", "1");
            }
        }
        commonHouseholdNumPayPre.getNewEleUserInfo("rest/consumeelectricity/querycustomermsg", map);
    }

    private void judgeServerAvailable(EleUserRec rec) {
        // The record is cached in the presenter so successTJSubcrib can repeat the same query
        // after subscribing. CUSTOME_ID is kept for the remote-recharge lookup.
        CUSTOME_ID = rec.CUSTOME_ID;
        commonHouseholdNumPayPre.setEleUserRecCache(rec);
        if (viewpager_elec_main.getCurrentItem() == 0) {
            skipCurrentVersionLogic(commonHouseholdNumPayPre.getEleUserRecCache());
        } else if (viewpager_elec_main.getCurrentItem() == 1) {
            skipCurrentVersionLogic2();
        }
    }

    private void skipCurrentVersionLogic(EleUserRec rec) {
        // province_ID is overwritten with the record's region. The Shaanxi check,
        // agreedRechargeNX2 and later maintenance lookups then use the tapped record's region.
        province_ID = rec.PROVINCE_CODE;
        // This local shadows the CUSTOME_ID field, which stays as judgeServerAvailable set it.
        String CUSTOME_ID = rec.CUSTOME_ID;
        String POWERUSER_TYPE = rec.POWERUSERTYPE;
        String PROV_CODE = rec.PROVINCE_CODE;
        Map<String, String> map = new HashMap<>();
        map.put("PROVINCE_CODE", Province.provinceCodeConvert(PROV_CODE, Province.ProvinceCodeConvertType.TWO_CONVERT_FIVE));// 省份编码
        map.put("CUSTOME_ID", CUSTOME_ID);
        map.put("PAYABLE_DATE", "");
        map.put("PAYABLE_AMT", "");
        map.put("POWERUSER_TYPE", POWERUSER_TYPE);

        // Here the converted code is compared. The record's own PAY_POWER_TYPE is forwarded, not
        // the form's toggle.
        if ("31102".equals(Province.provinceCodeConvert(PROV_CODE, Province.ProvinceCodeConvertType.TWO_CONVERT_FIVE))){//31102地区需要传交费/充值类型
            map.put("PAY_POWER_TYPE", rec.PAY_POWER_TYPE);
        }
        commonHouseholdNumPayPre.getNewEleUserInfo("rest/consumeelectricity/querycustomermsg", map);
    }

    @Override
    public void successGetMaintainInfo(MaintainResponseBean data) {
        // STATUS "1" shows the maintenance message and disables confirm. "0" or a failed response
        // clears the notice and enables confirm. Any other status leaves the current state as it
        // is.
        if (success(data)) {
            String content = data.getData().getSTATUS();
            if ("1".equalsIgnoreCase(content)) {
                //维护中
                maintainNotice.setVisibility(View.VISIBLE);
                maintainNotice.setText(data.getData().getMSG());
                btn_confirm.setBackgroundResource(R.drawable.bg_btn_gray_confirm);
                btn_confirm.setEnabled(false);
            } else if ("0".equalsIgnoreCase(content)) {
                maintainNotice.setVisibility(View.INVISIBLE);
                maintainNotice.setText("");
                btn_confirm.setBackgroundResource(R.drawable.bg_btn_household_query);
                btn_confirm.setEnabled(true);
            }
        } else {
            //非维护中
            maintainNotice.setVisibility(View.INVISIBLE);
            maintainNotice.setText("");
            btn_confirm.setBackgroundResource(R.drawable.bg_btn_household_query);
            btn_confirm.setEnabled(true);
        }
    }

    @Override
    public void failedGetMaintainInfo(Throwable temp) {
    }

    @Override
    public void successNewEleUserInfoCallBack(EleNewUserInfoResponse data) {
        if (success(data)) {
            eleNewUserInfoResponseBean = data.getData();

            //天津逻辑
            if ("12101".equals(eleNewUserInfoResponseBean.PROVINCE_CODE)) {
                // Subscription is needed but no phone is on file, so the dialog could not be
                // filled. A field error is shown and the flow stops.
                if ("1".equals(eleNewUserInfoResponseBean.IS_DY_NEEDED) && TextUtils.isEmpty(eleNewUserInfoResponseBean.MOBILEPHONE)) {
                    alertToast(R.string.server_field_error);
                    return;
                } if ("1".equals(eleNewUserInfoResponseBean.IS_DY_NEEDED)) {
                    showTJSubscribeDialog(eleNewUserInfoResponseBean);
                    return;
                }
            }
            String shanxiMark = eleNewUserInfoResponseBean.SX_CARD_FLAG;
            String NX_CARD_FLAG = eleNewUserInfoResponseBean.NX_CARD_FLAG;
            if (!TextUtils.isEmpty(NX_CARD_FLAG)) {
                if ("01".equals(NX_CARD_FLAG)) {
                    if (viewpager_elec_main.getCurrentItem() == 1) {
                        // The form page queries with the typed number and the saved-records page
                        // with the tapped record's id. Both use the fixed code 64101, and the
                        // reply arrives in queryUserInfoNXSuccess.
                        presenterElec.queryUserInfoNX2(ev_usernumber.getText().toString(), "64101");
                    } else {
                        presenterElec.queryUserInfoNX2(CUSTOME_ID, "64101");
                    }
                } else if ("02".equals(NX_CARD_FLAG)) {
                    toSkipDetailsPage(eleNewUserInfoResponseBean);
                } else if ("03".equals(NX_CARD_FLAG)) {
                    // With no service number a plain notice is shown. Otherwise the notice carries
                    // the number, which opens the dialer when tapped.
                    if (TextUtils.isEmpty(eleNewUserInfoResponseBean.NX_SERV_TEL_NUM)) {
                        showCustomDialog(this, eleNewUserInfoResponseBean.NX_MSG_FIRST, "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {
                            @Override
                            public void BtnYesOnClickListener(View view) {

                            }

                            @Override
                            public void BtnCancleOnClickListener(View view) {

                            }

                            @Override
                            public void dismiss() {

                            }
                        });
                    } else {
                        showCustomDialog(eleNewUserInfoResponseBean.NX_SERV_TEL_NUM, this, eleNewUserInfoResponseBean.NX_MSG_FIRST, "确定", "", "提示", new PrompfDialog.PhoneOnClickListener() {
                            @Override
                            public void TvPhoneNumberClickListener(View view) {
                                // Taps within 400 ms of each other are ignored. The dialer opens
                                // whether the permission is granted or denied, because ACTION_DIAL
                                // only shows the number and does not place the call.
                                if (!OnClickUtil.isFastDoubleClick(400)) {
                                    PermissionUtil.getInstance().request(EleFirstActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, new PermissionResultCallBack() {
                                        @Override
                                        public void onPermissionGranted() {
                                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + eleNewUserInfoResponseBean.NX_SERV_TEL_NUM));
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onPermissionDenied(String... permissions) {
                                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + eleNewUserInfoResponseBean.NX_SERV_TEL_NUM));
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onPermissionGranted(String... permissions) {

                                        }

                                        @Override
                                        public void onRationalShow(String... permissions) {

                                        }
                                    });
                                }
                            }

                            @Override
                            public void BtnYesOnClickListener(View view) {

                            }

                            @Override
                            public void BtnCancleOnClickListener(View view) {

                            }

                            @Override
                            public void dismiss() {

                            }
                        });
                    }
                } else if ("331".equals(NX_CARD_FLAG) || "332".equals(NX_CARD_FLAG)) {
                    // For 331 and 332 the user is asked whether the meter card is inserted.
                    // Confirming under 332 shows the second message, while under 331 it opens the
                    // details page. Declining does nothing.
                    if (TextUtils.isEmpty(eleNewUserInfoResponseBean.NX_SERV_TEL_NUM)) {
                        showCustomDialog(this, eleNewUserInfoResponseBean.NX_MSG_FIRST, "已插表", "未插表", "提示", new PrompfDialog.UpdateOnclickListener() {
                            @Override
                            public void BtnYesOnClickListener(View view) {
                                if (ViewUtil.isFastClick()) return;
                                // NX_CARD_FLAG is a local captured when the response arrived, so
                                // the choice follows that response even if the dialog is answered
                                // later.
                                if ("332".equals(NX_CARD_FLAG)) {
                                    showCustomDialog(EleFirstActivity.this, eleNewUserInfoResponseBean.NX_MSG_SECOND, "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {
                                        @Override
                                        public void BtnYesOnClickListener(View view) {

                                        }

                                        @Override
                                        public void BtnCancleOnClickListener(View view) {

                                        }

                                        @Override
                                        public void dismiss() {

                                        }
                                    });
                                } else if ("331".equals(NX_CARD_FLAG)) {
                                    toSkipDetailsPage(eleNewUserInfoResponseBean);
                                }
                            }

                            @Override
                            public void BtnCancleOnClickListener(View view) {
                            }

                            @Override
                            public void dismiss() {

                            }
                        });
                    } else {
                        showCustomDialog(eleNewUserInfoResponseBean.NX_SERV_TEL_NUM, this, eleNewUserInfoResponseBean.NX_MSG_FIRST, "已插表", "未插表", "提示", new PrompfDialog.PhoneOnClickListener() {
                            @Override
                            public void TvPhoneNumberClickListener(View view) {
                                if (!OnClickUtil.isFastDoubleClick(400)) {
                                    PermissionUtil.getInstance().request(EleFirstActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, new PermissionResultCallBack() {
                                        @Override
                                        public void onPermissionGranted() {
                                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + eleNewUserInfoResponseBean.NX_SERV_TEL_NUM));
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onPermissionDenied(String... permissions) {
                                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + eleNewUserInfoResponseBean.NX_SERV_TEL_NUM));
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onPermissionGranted(String... permissions) {

                                        }

                                        @Override
                                        public void onRationalShow(String... permissions) {

                                        }
                                    });
                                }
                            }

                            @Override
                            public void BtnYesOnClickListener(View view) {
                                // This variant reads the flag from the stored bean, which a newer
                                // response would have replaced by the time the user answers.
                                if ("332".equals(eleNewUserInfoResponseBean.NX_CARD_FLAG)) {
                                    showCustomDialog(eleNewUserInfoResponseBean.NX_SERV_TEL_NUM, EleFirstActivity.this, eleNewUserInfoResponseBean.NX_MSG_SECOND, "确定", "", "提示", new PrompfDialog.PhoneOnClickListener() {
                                        @Override
                                        public void TvPhoneNumberClickListener(View view) {
                                            if (!OnClickUtil.isFastDoubleClick(400)) {
                                                PermissionUtil.getInstance().request(EleFirstActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, new PermissionResultCallBack() {
                                                    @Override
                                                    public void onPermissionGranted() {
                                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + eleNewUserInfoResponseBean.NX_SERV_TEL_NUM));
                                                        startActivity(intent);
                                                    }

                                                    @Override
                                                    public void onPermissionDenied(String... permissions) {
                                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + eleNewUserInfoResponseBean.NX_SERV_TEL_NUM));
                                                        startActivity(intent);
                                                    }

                                                    @Override
                                                    public void onPermissionGranted(String... permissions) {

                                                    }

                                                    @Override
                                                    public void onRationalShow(String... permissions) {

                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public void BtnYesOnClickListener(View view) {

                                        }

                                        @Override
                                        public void BtnCancleOnClickListener(View view) {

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
                            public void BtnCancleOnClickListener(View view) {

                            }

                            @Override
                            public void dismiss() {

                            }
                        });
                    }

                }
            } else if (isShanxi(province_ID) && !TextUtils.isEmpty(shanxiMark) && !shanxiMark.equals("01") && !shanxiMark.equals("04")) {
                //陕西且有需处理的标识，进行陕西的逻辑判断
                shanXiInfo(shanxiMark, eleNewUserInfoResponseBean);
            } else if ("31102".equals(eleNewUserInfoResponseBean.PROVINCE_CODE)) {
                // PAY_POWER_TYPE "2" opens the recharge page with request code 1. "1" opens the
                // details page when a non-zero TOTAL_PAY_BREACH is present, and otherwise opens
                // the result page with request code 3010. Any other value does nothing.
                if ("2".equalsIgnoreCase(eleNewUserInfoResponseBean.PAY_POWER_TYPE)) {//充值页面
                    Intent intent = new Intent(this, EleRechange2Activity.class);
                    intent.putExtra("eleInfoNew", eleNewUserInfoResponseBean);
                    startActivityForResult(intent, 1);
                } else if ("1".equalsIgnoreCase(eleNewUserInfoResponseBean.PAY_POWER_TYPE)) {//交费页面

                    // Example: a TOTAL_PAY_BREACH of "12.5" goes to the details page, while "0" or
                    // an empty value goes to the result page.
                    if (!TextUtils.isEmpty(eleNewUserInfoResponseBean.TOTAL_PAY_BREACH) && !"0".equals(eleNewUserInfoResponseBean.TOTAL_PAY_BREACH)) {
                        toSkipDetailsPage(eleNewUserInfoResponseBean);
                    } else {
                        EleResultSH2Activity.Companion.startAc(this, eleNewUserInfoResponseBean, 3010);
                    }
                }
            } else {
                toSkipDetailsPage(eleNewUserInfoResponseBean);
            }
        }
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing details screen instead of stacking another.
     * saveInfo runs after the launch and stores the current field values, not the bean's.
     */
    private void toSkipDetailsPage(EleNewUserInfoResponseBean bean) {
        Intent intent = new Intent();
        intent.setClass(EleFirstActivity.this, EleSecondTotalBaseActivity.class);
        intent.putExtra("eleInfoNew", bean);
        intent.putExtra("if_homepage", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, NEW_VERSION_PAY_PAGE_REQUEST_CODE);
        saveInfo();
    }

    /**
     * Query failures produce no feedback here. Any message is left to the presenter.
     */
    @Override
    public void failedNewEleUserInfoCallBack(ExceptionHandle.ResponeThrowable e) {

    }
}
