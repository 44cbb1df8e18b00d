/*
 * Lets the user pick an electricity account number and start the automatic-payment flow for it. A
 * two-page ViewPager holds a paged, pull-to-refresh list of earlier account numbers and a form
 * with a province row and a number field. Either path sends the number, province and a type to
 * OpenAutoPayPresenter, which is built with this activity as its view. Its answer reaches
 * queryStatus, which maps the returned STATUS to a dialog or to a target screen started with
 * request code 7007. The province list loads when the second page is shown and fills a grid popup.
 * A one-shot location fix then preselects a province, and onActivityResult forwards finishing
 * results back to the caller.
 */
package cn.com.zalnevex.pay.business.elewithhold;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.electricity.adapter.PayForEleGVProvinceAdapter;
import cn.com.zalnevex.pay.activity.guide.merge.binding.ChooseEcProvinceActivity;
import cn.com.zalnevex.pay.activity.treasure.activity.TreasureAutoPaymentActivity;
import cn.com.zalnevex.pay.activity.user.realname.RealNameMainActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.common.bean.ProvinceResponse;
import cn.com.zalnevex.pay.business.common.biz.ICommonBiz;
import cn.com.zalnevex.pay.business.elewithhold.adapter.AddCountAdapter;
import cn.com.zalnevex.pay.business.elewithhold.presentor.OpenAutoPayPresenter;
import cn.com.zalnevex.pay.business.elewithhold.view.IAutoPayView;
import cn.com.zalnevex.pay.business.lifepay.elec.adapter.EleFirstPagerApdater;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserList;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserListResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryEntranceBean;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryEntranceResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.biz.IElecBiz;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.mca.Province;
import cn.com.zalnevex.pay.moudle.utils.CustomViewPager;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.ActivityUtils;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.ResultCodeManage;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.ViewUtil;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;
import cn.com.zalnevex.pay.utils.sensorsDataManual;
import cn.com.zalnevex.pay.view.RefreshLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.core.view.ElePullRefreshFooter;
import com.zalnevex.core.view.ElePullRefreshHeader;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.utils.ExceptionHandle;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.core.utils.CollectionUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加账户
 */
public class AddAcountActivity extends BaseActivity implements View.OnClickListener, IAutoPayView,
        OnRefreshLoadMoreListener, AMapLocationListener {
    private LinearLayout imgBack;
    private SegmentTabLayout tablayout;
    private CustomViewPager viewpager;
    private RecyclerView recyclerView;
    //本类需要的服务
    private ICommonBiz biz;
    private IElecBiz iElecBiz;
    private PayForEleGVProvinceAdapter popAdapter;          // 电费常用省份适配器
    private AddCountAdapter recoderAdapter;
    private RelativeLayout rl_province;
    private GridView popGridView;
    private View vPopWindow;
    private PopupWindow popWindows;
    private OpenAutoPayPresenter presenter;
    /**
     * Current province code sent with every open request. It is set from the saved preference, a
     * list record, a location match, the grid popup or the province chooser result.
     */
    private String province_ID;
    private EditText et_usernumber;
    /**
     * Account number of the last open request. queryStatus uses it as the POWER_USER_ID fallback,
     * and the status 12 retry sends it again.
     */
    private String userNumber;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Purchase type from the last status response. The value "01" selects the advance-payment
     * screens and "02" the post-payment screens.
     */
    private String purchase_type;
    private LinearLayout parent;
    /**
     * Becomes true once the province list has loaded. Until then, tapping the province row only
     * waits, and selecting page 1 fetches the list.
     */
    private boolean isQueryProvinceOK;
    private TextView tv_province;
    private Button btn_confirm;
    private ImageView iv_usernumber_explain;
    /**
     * Replaced by each page the record query returns, so it holds only the latest page. The
     * adapter receives it through notify or addAll.
     */
    private List<Map<String, String>> myList = new ArrayList<>();

    private boolean isClickProvince = false;                     //判断是否是点击后弹出选择省市的窗口
    /**
     * Checked after the province list loads; while true, a location fix is started to preselect a
     * province.
     */
    private boolean isOpenMap = true;
    private LinearLayout ll_container;
    private RefreshLayout refreshLayout;
    /**
     * One-based page number sent as PAGENO, with PAGE_SIZE records per page.
     */
    private int mPageNo = 1;
    private static final int PAGE_SIZE = 10;            //获取代扣列表时的每页数量
    private LinearLayout ll_failed;
    private Button bt_reload;

    private View recordView;
    private View chargeView;
    private TextView tvTitle;
    //根据签约状态跳转的Intent
    private Intent goGntent;

    /**
     * Views must exist before the adapter and listeners are wired, because both read fields that
     * intView fills. The network services are created next, and only then do the record queries
     * start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_acount);
        intView();
        initAdapter();
        initListener();
        presenter = new OpenAutoPayPresenter(this);
        biz = RetrofitClient.getInstance(this).create(ICommonBiz.class);
        iElecBiz = RetrofitClient.getInstance(this).create(IElecBiz.class);
        // Starts the refresh animation on the record list, which is then closed by finishRefresh
        // in queryRecord2.
        refreshLayout.autoRefresh();
        queryRecord2(false);
    }

    /**
     * A tapped record supplies PROV_CODE and CUSTOME_ID. These become the current province and
     * number and go out with type "0", just like the confirm button on the other page.
     */
    private void initAdapter() {
        recoderAdapter = new AddCountAdapter(this, myList);
        recoderAdapter.setOnItemclickListener(new AddCountAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, Map<String, String> entity) {
                province_ID = entity.get("PROV_CODE");
                userNumber = entity.get("CUSTOME_ID").toString();
                immediatelyOpen(userNumber, province_ID, "0");
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(recoderAdapter);
    }

    /**
     * The type is passed through as given: "0" for a normal open request, and "2" for the status
     * 12 retry in queryStatus.
     */
    private void immediatelyOpen(String custome_id, String pro, String type) {
        presenter.getStatusCode2(custome_id, pro, type);
    }

    private void initListener() {
        imgBack.setOnClickListener(this);
        // Tab and pager are kept in step both ways: a tab tap pages the ViewPager, and a page
        // change selects the matching tab.
        tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                viewpager.setCurrentItem(i);
            }

            @Override
            public void onTabReselect(int i) {

            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tablayout.setCurrentTab(position);
                // The province list is fetched when tab 1 is selected and no list has loaded yet;
                // popAdapter.addData appends to it.
                if (position == 1 && !isQueryProvinceOK) {
                    queryProvinceCode2();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The province row, confirm button and help icon belong to the second page, while the
        // reload button belongs to the first.
        rl_province.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        bt_reload.setOnClickListener(this);
        iv_usernumber_explain.setOnClickListener(this);
    }

    /**
     * Inflates both pager pages by hand, so each control is looked up in the page view that holds
     * it rather than in the activity layout.
     */
    private void intView() {
        tvTitle = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tvTitle.setText("添加户号");
        imgBack = findViewById(R.id.img_back);
        parent = findViewById(R.id.parent);
        tablayout = findViewById(R.id.tb_add_account);
        viewpager = findViewById(R.id.vp_add_account);
        // The title order matches the order of views: index 0 is the record list and index 1 is
        // the other-account form. The page listener and queryRecord2 both rely on index 1.
        String[] tabTitles = {"常用户号", "其他户号"};
        List<View> views = new ArrayList<>();
        recordView = View.inflate(this, R.layout.view_add_account_record, null);
        chargeView = View.inflate(this, R.layout.view_add_account_other, null);
        views.add(recordView);
        views.add(chargeView);
        EleFirstPagerApdater pagerApdater = new EleFirstPagerApdater(views, tabTitles);
        viewpager.setAdapter(pagerApdater);
        tablayout.setTabData(tabTitles);
        tablayout.setCurrentTab(0);
        //初始化控件
        rl_province = chargeView.findViewById(R.id.rl_province);
        // Province row, number field, confirm button and help icon all come from the second page.
        tv_province = chargeView.findViewById(R.id.tv_province);
        et_usernumber = chargeView.findViewById(R.id.et_usernumber);
        btn_confirm = chargeView.findViewById(R.id.btn_confirm);
        iv_usernumber_explain = chargeView.findViewById(R.id.iv_usernumber_explain);
        // The refresh layout, list, failure panel and reload button all come from the first page.
        refreshLayout = recordView.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setRefreshHeader(new ElePullRefreshHeader(getContext()));
        refreshLayout.setRefreshFooter(new ElePullRefreshFooter(getContext()));
        recyclerView = recordView.findViewById(R.id.recyclerView);
        ll_failed = recordView.findViewById(R.id.ll_failed);
        bt_reload = recordView.findViewById(R.id.bt_reload);
        ll_container = recordView.findViewById(R.id.ll_container);
        // The popup content is inflated once here and reused each time showPopupWindow builds a
        // new PopupWindow around it.
        vPopWindow = LayoutInflater.from(this).inflate(R.layout.pop_payforele_first_province, null);
        popGridView = vPopWindow.findViewById(R.id.gv_pop_payforele_province_window);
        //popGridView设置适配器
        popAdapter = new PayForEleGVProvinceAdapter(this);
        popGridView.setAdapter(popAdapter);

        // A province saved by onActivityResult is restored to both the label and province_ID. The
        // label is then non-empty, so a later location match will not overwrite it.
        if (!TextUtils.isEmpty(SharePreStore.get(context, "Open_Province_ID"))) {
            tv_province.setText(Province.getProvinceNameByShortCode(SharePreStore.get(context, "Open_Province_ID")));
            province_ID = SharePreStore.get(context, "Open_Province_ID");
        }
    }

    @Override
    public void onClick(View v) {
        // A rapid second click is still reported to analytics but does nothing else.
        if (ViewUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rl_province:
                // Before the list has loaded, a tap only shows a progress dialog and sets
                // isClickProvince. The grid popup then opens when queryProvinceCode2 succeeds.
                if (this.isQueryProvinceOK)
                {
                    // paras, inherited from the base activity, tells the chooser which screen
                    // opened it. The chosen province returns through onActivityResult under
                    // CHOOSE_EC_PROVINCE_REQUEST.
                    paras.putString("EXTRA_TYPE", getClass().getSimpleName());
                    invokeActivity(ChooseEcProvinceActivity.class, "", paras, ResultCodeManage.CHOOSE_EC_PROVINCE_REQUEST);
                }
                else
                {
                    showProgressDialog();
                    this.isClickProvince = true;
                }
                break;
            case R.id.btn_confirm:
                // The number is trimmed and checked together with province_ID. The open request
                // and the analytics event happen only when the check passes.
                userNumber = et_usernumber.getText().toString().trim();
                if (StringUtils.checkInputAccountCode(province_ID, userNumber, this)) {
                    immediatelyOpen(userNumber, province_ID, "0");
                    sensorsDataManual.QueryCustomerNumber(Province.getProvinceKey(province_ID), userNumber);
                }
                break;
            case R.id.iv_usernumber_explain:
                // Shows the account-number explanation popup anchored on the root layout, next to
                // the number field.
                ViewUtil.showPopWindowForAccount(parent, this, et_usernumber);
                break;
            case R.id.bt_reload:
                // Hides the failure panel, shows the list again and restarts the refresh, which
                // reloads the list from page 1.
                ll_failed.setVisibility(View.GONE);
                ll_container.setVisibility(View.VISIBLE);
                refreshLayout.autoRefresh();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // 查询省份列表
    private void queryProvinceCode2() {
        // SESSIONID goes in the request header. The loading dialog is closed in both onNext and
        // onError, so it never outlives the request.
        ApiRequestParam requestParam = new ApiRequestParam();
        requestParam.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        this.showLoadingDialog();
        NetworkData.listProvince2(requestParam, new Observer<cn.com.zalnevex.pay.business.common.bean.Province>() {
            @Override
            public void onSubscribe(Disposable d) {}

            @Override
            public void onNext(cn.com.zalnevex.pay.business.common.bean.Province dataBody) {
                AddAcountActivity.this.cancelLoadingDialog();
                ProvinceResponse provinceResponse = new ProvinceResponse();
                // The bare body is wrapped with a header from HttpCompatibleInterfaceTools so that
                // the shared success() check can judge it like an older envelope response.
                provinceResponse.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                provinceResponse.setData(dataBody);
                if (!success(provinceResponse))
                {
                    return;
                }

                // The data is serialized back to JSON so that its REC array can be read out. Each
                // element becomes a string map whose KEY and VALUE entries are read later by the
                // location match and the grid.
                String sResponse = new Gson().toJson(provinceResponse.getData());
                List<Map<String, String>> listMapProvice_temp = GsonUtils.gsonToListMaps(new JsonParser().parse(sResponse).getAsJsonObject().
                        getAsJsonArray("REC").toString(), String.class);
                for (int i = 0; i < listMapProvice_temp.size(); i++) {
                    Map<String, String> entity = listMapProvice_temp.get(i);
                    popAdapter.addData(entity);
                }
                // The flag is set before location starts and before the pending popup opens, so a
                // province-row tap from now on goes straight to the chooser.
                isQueryProvinceOK = true;
                // 省份列表加载后自动定位
                if (isOpenMap) {
                    tv_province.setHint("定位中");
                    initLocation();
                }
                // The flag is cleared before the popup is shown, so a later load of the list will
                // not open it again.
                if (isClickProvince) {
                    isClickProvince = false;
                    showPopupWindow(parent);
                }
            }

            @Override
            public void onError(Throwable e) {
                AddAcountActivity.this.cancelLoadingDialog();
                // Failures are wrapped into a response and passed through success(), so errors
                // take the same path as a rejected response.
                AddAcountActivity.this.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {}
        });
    }

    @Deprecated
    private void queryProvinceCode() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        ApiRequest apiRequest = new ApiRequest(params, this);
        RetrofitClient.execute(biz.listProvince(GsonUtils.toJson(apiRequest)), new BaseSubscriber<ProvinceResponse>(this) {
            @Override
            public void onNext(ProvinceResponse provinceResponse) {
                super.onNext(provinceResponse);
                cancelLoadingDialog();
                if (!success(provinceResponse)) return;
                String sResponse = new Gson().toJson(provinceResponse.getData());
                List<Map<String, String>> listMapProvice_temp = GsonUtils
                        .gsonToListMaps(new JsonParser().parse(sResponse).getAsJsonObject().
                                getAsJsonArray("REC").toString(), String.class);
                for (int i = 0; i < listMapProvice_temp.size(); i++)
                {
                    Map<String, String> entity = listMapProvice_temp.get(i);
                    popAdapter.addData(entity);
                }
                isQueryProvinceOK = true;
                // 省份列表加载后自动定位
                if (isOpenMap) {
                    tv_province.setHint("定位中");
                    initLocation();
                }
                if (isClickProvince) {
                    showPopupWindow(parent);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                super.onError(throwable);
                cancelLoadingDialog();
            }
        });
    }


    //查询常用户号记录
    private void queryRecord2(final boolean isUpMore) {
        // isUpMore tells a load-more from a refresh. SESSIONID goes in both header and body, and
        // PAGENO and PAGESIZE in the body.
        ApiRequestParam requestParam = new ApiRequestParam();
        requestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        requestParam.addBody("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        requestParam.addBody("PAGENO", String.valueOf(mPageNo));
        requestParam.addBody("PAGESIZE", String.valueOf(PAGE_SIZE));
        NetworkData.queryDkPowerHistroyUsersNet(requestParam, new Observer<EleUserList>() {
            @Override
            public void onSubscribe(Disposable d) {}

            @Override
            public void onNext(EleUserList dataBody) {
                EleUserListResponse userListResponse = new EleUserListResponse();
                userListResponse.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                userListResponse.setData(dataBody);
                // The matching refresh or load-more indicator is closed before the success check,
                // so it also stops when the response is rejected.
                if (isUpMore) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishRefresh();
                }
                if (!success(userListResponse)) return;
                String sResponse = new Gson().toJson(userListResponse.getData());
                JsonArray www = new JsonParser().parse(sResponse).getAsJsonObject().getAsJsonArray("REC");
                List<Map<String, String>> listMapRCC = GsonUtils.gsonToListMapsString(www.toString());
                // myList now holds only this page, not the rows already shown.
                myList = listMapRCC;
                // An empty first page switches to index 1. That page change also triggers the
                // province fetch if the list has not loaded yet, whereas an empty later page is
                // passed to addAll unchanged.
                if (!isUpMore && CollectionUtils.isEmpty(myList)) {
                    // 如果没常用户号的话，默认切到其他户号
                    viewpager.setCurrentItem(1);
                    return;
                }
                // Example: loading more moves mPageNo from 2 to 3 and appends rows 21 to 30, while
                // a refresh replaces the rows with page 1.
                if (isUpMore) {
                    recoderAdapter.addAll(myList);
                } else {
                    recoderAdapter.notify(myList);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isUpMore) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishRefresh();
                }
                // The guard keeps the page number at 1 or above.
                if (isUpMore && mPageNo > 1) {
                    mPageNo = mPageNo - 1;
                }
                success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {}
        });
    }


    //查询常用户号记录
    @Deprecated
    private void queryRecord(final boolean isUpMore) {
        // Older Retrofit path for the record list. On failure it swaps the list for the failure
        // panel, which the reload button later hides.
        Map<String, String> params = new HashMap<>();
        params.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        params.put("PAGENO", String.valueOf(mPageNo));
        params.put("PAGESIZE", String.valueOf(PAGE_SIZE));
        ApiRequest apiRequest = new ApiRequest(params, this);
        RetrofitClient.execute(iElecBiz.queryDkPowerHistroyUsers(GsonUtils.gsonString(apiRequest)), new BaseSubscriber<EleUserListResponse>(this) {
            @Override
            public void onNext(EleUserListResponse userListResponse) {
                super.onNext(userListResponse);
                if (isUpMore) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishRefresh();
                }
                if (!success(userListResponse)) return;
                String sResponse = new Gson().toJson(userListResponse.getData());
                JsonArray www = new JsonParser().parse(sResponse).getAsJsonObject().getAsJsonArray("REC");
                List<Map<String, String>> listMapRCC = GsonUtils.gsonToListMapsString(www.toString());
                myList = listMapRCC;
                if (!isUpMore && CollectionUtils.isEmpty(myList)) {
                    // 如果没常用户号的话，默认切到其他户号
                    viewpager.setCurrentItem(1);
                    return;
                }
                if (isUpMore) {
                    recoderAdapter.addAll(myList);
                } else {
                    recoderAdapter.notify(myList);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                super.onError(throwable);
                if (isUpMore) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishRefresh();
                }
                // Shows the failure panel in place of the list; bt_reload reverses this swap.
                ll_failed.setVisibility(View.VISIBLE);
                ll_container.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onError() {

    }

    @Override
    public void goNext(String code) {
        showToast("status = " + code);
    }

    @Override
    public void queryStatus(QueryEntranceResponse queryEntranceResponse) {
        if (!success(queryEntranceResponse)) {
            return;
        }
        final QueryEntranceBean entranceBean = queryEntranceResponse.getData();
        final String status = entranceBean.getSTATUS();
        // SIGN_CONTINUE is set to "0" on the bean that travels in the intent.
        entranceBean.setSIGN_CONTINUE("0");
        purchase_type = entranceBean.getPURCHASE_TYPE();
        final String msg = entranceBean.getMSG_TIP();
        goGntent = new Intent();
        goGntent.putExtra("queryEntranceBean", entranceBean);
        // The short province code is the default. Status 2 replaces it with the full code, and
        // status 1 sets the short code again.
        goGntent.putExtra("PROVINCE_CODE", entranceBean.getSHORT_PROVINCE_CODE());
        // Falls back to the number this screen sent when the response carries no POWER_USER_ID.
        if (!TextUtils.isEmpty(entranceBean.getPOWER_USER_ID())) {
            goGntent.putExtra("POWER_USER_ID", entranceBean.getPOWER_USER_ID());
        } else {
            goGntent.putExtra("POWER_USER_ID", userNumber);
        }
        final String SUPPORT_NEW_DK = entranceBean.getSUPPORT_NEW_DK();
        switch (status) {
            case "0":
                showCustomDialog(AddAcountActivity.this, msg, "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnYesOnClickListener(View v) {

                    }

                    @Override
                    public void BtnCancleOnClickListener(View v) {

                    }

                    @Override
                    public void dismiss() {

                    }
                });
                break;
            // Status 9 offers a button that opens RealNameMainActivity; cancel does nothing.
            case "9":
                showCustomDialog(AddAcountActivity.this,
                        "开通代扣需先进行实名认证。", "去认证", "取消", "",
                        new PrompfDialog.UpdateOnclickListener() {
                            @Override
                            public void BtnYesOnClickListener(View v) {
                                Intent intent = new Intent();
                                intent.setClass(AddAcountActivity.this, RealNameMainActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void BtnCancleOnClickListener(View v) {

                            }

                            @Override
                            public void dismiss() {

                            }
                        });
                break;
            // Statuses 8 and 7 show a fixed message, and confirming calls onResume on this
            // activity.
            case "8":
                showCustomDialog(AddAcountActivity.this,
                        "自动交费仅支持低压费控居民用户。", "确定", "", "",
                        new PrompfDialog.UpdateOnclickListener() {

                            @Override
                            public void BtnYesOnClickListener(View v) {
                                onResume();
                            }

                            @Override
                            public void BtnCancleOnClickListener(View v) {
                            }

                            @Override
                            public void dismiss() {

                            }
                        });
                break;
            case "7":
                showCustomDialog(AddAcountActivity.this,
                        "您在其他渠道签约代扣，本渠道代扣已解除。", "确定", "", "",
                        new PrompfDialog.UpdateOnclickListener() {
                            @Override
                            public void BtnYesOnClickListener(View v) {
                                onResume();
                            }

                            @Override
                            public void BtnCancleOnClickListener(View v) {

                            }

                            @Override
                            public void dismiss() {

                            }
                        });
                break;
            // The target screen is picked by purchase type ("01" or "02") and by
            // Province.isNewWithHoldProvice, which chooses between the new and the manage screens.
            // Any other purchase type leaves no target.
            case "3":
                goGntent.putExtra("type", "withhold_manage");
                if ("01".equals(purchase_type)) {
                    if (Province.isNewWithHoldProvice(SUPPORT_NEW_DK, queryEntranceResponse.getData().getSHORT_PROVINCE_CODE())) {
                        goGntent.setClass(AddAcountActivity.this, AdvancePaymentWithholdNewActivity.class);
                    } else {
                        goGntent.setClass(AddAcountActivity.this, AdvancePaymentWithholdManageActivity.class);
                    }
                } else if ("02".equals(purchase_type)) {
                    if (Province.isNewWithHoldProvice(SUPPORT_NEW_DK, queryEntranceResponse.getData().getSHORT_PROVINCE_CODE())) {
                        goGntent.setClass(AddAcountActivity.this, PostPaymentWithholdNewActivity.class);
                    } else {
                        goGntent.setClass(AddAcountActivity.this, PostPaymentWithholdManageActivity.class);
                    }
                }
                break;
            // Statuses 2 and 1 both open TreasureAutoPaymentActivity with IS_OPEN equal to the
            // status. Status 2 sends the full PROVINCE_CODE, and status 1 sends the short one.
            case "2":
                goGntent.putExtra("PROVINCE_CODE", entranceBean.getPROVINCE_CODE());
                goGntent.putExtra("IS_OPEN", "2");
                goGntent.setClass(AddAcountActivity.this, TreasureAutoPaymentActivity.class);
                break;
            case "1":
                goGntent.putExtra("PROVINCE_CODE", entranceBean.getSHORT_PROVINCE_CODE());
                goGntent.putExtra("IS_OPEN", "1");
                goGntent.setClass(AddAcountActivity.this, TreasureAutoPaymentActivity.class);
                break;
            case "6":
                showCustomDialog(AddAcountActivity.this, msg, "确定", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnYesOnClickListener(View v) {

                    }

                    @Override
                    public void BtnCancleOnClickListener(View v) {

                    }

                    @Override
                    public void dismiss() {

                    }
                });
                break;
            // Status 5 never meets the "32" branch of GoPaymentRuleSetActivity, which requires
            // status 4, so it always takes the withhold_open path.
            case "5":
                GoPaymentRuleSetActivity(purchase_type, goGntent,
                        queryEntranceResponse.getData().getSHORT_PROVINCE_CODE(), status, SUPPORT_NEW_DK);
                break;
            // For status 4 the target is set only when the user presses continue, and the screen
            // is started from the button itself.
            case "4":
                showCustomDialog(AddAcountActivity.this, msg, "继续", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnYesOnClickListener(View v) {
                        GoPaymentRuleSetActivity(purchase_type, goGntent, entranceBean.getSHORT_PROVINCE_CODE(), status, SUPPORT_NEW_DK);
                        // Starts with the same 7007 request code as the general start after the
                        // switch.
                        startActivityForResult(goGntent, 7007);
                    }

                    @Override
                    public void BtnCancleOnClickListener(View v) {

                    }

                    @Override
                    public void dismiss() {

                    }
                });
                break;
            // Statuses 10 and 11 go straight to the new advance or post screen, with isShowTip
            // set, whatever the purchase type.
            case "10":
                goGntent.putExtra("type", "withhold_manage");
                goGntent.putExtra("isShowTip", true);
                goGntent.setClass(AddAcountActivity.this, AdvancePaymentWithholdNewActivity.class);
                break;
            case "11":
                goGntent.putExtra("type", "withhold_manage");
                goGntent.putExtra("isShowTip", true);
                goGntent.setClass(AddAcountActivity.this, PostPaymentWithholdNewActivity.class);
                break;
            // Status 12 asks for confirmation before sending the request again with type "2".
            case "12":
                showCustomDialog(AddAcountActivity.this, getResources().getString(R.string.tip_ele_auto_withhold_query_cancelling_to_upgrade),
                        "解约并升级", "取消", "", new PrompfDialog.UpdateOnclickListener() {
                            @Override
                            public void BtnYesOnClickListener(View v) {
                                // Sends the same number and province as before, and the new answer
                                // comes back through queryStatus again.
                                presenter.getStatusCode2(userNumber, province_ID, "2");
                            }
                            @Override
                            public void BtnCancleOnClickListener(View v) {

                            }

                            @Override
                            public void dismiss() {

                            }
                        });
                break;
        }
        // Results 7001 and 7002 from these screens are handled in onActivityResult, whatever the
        // request code.
        if (ActivityUtils.isIntentAvailable(this, goGntent)) {
            startActivityForResult(goGntent, 7007);
        }
    }

    /**
     * Only changes the intent it is given; the parameters shadow the fields of the same names.
     * Example: code "3201" with status "4" gives withhold_manage and a new screen, while code
     * "3201" with status "5" gives withhold_open.
     */
    private void GoPaymentRuleSetActivity(String purchase_type, Intent goGntent, String SHORT_PROVINCE_CODE, String status, String SUPPORT_NEW_DK) {
        // Short codes starting with "32" combined with status 4 skip the support check and always
        // use the new screens for types 01 and 02.
        if (!TextUtils.isEmpty(SHORT_PROVINCE_CODE) && SHORT_PROVINCE_CODE.startsWith("32") && "4".equals(status)) {
            // 省份代码以32开头且状态为4时，按代扣管理方式跳转
            goGntent.putExtra("type", "withhold_manage");
            if ("01".equals(purchase_type)) {
                goGntent.setClass(AddAcountActivity.this, AdvancePaymentWithholdNewActivity.class);
            } else if ("02".equals(purchase_type)) {
                goGntent.setClass(AddAcountActivity.this, PostPaymentWithholdNewActivity.class);
            }
        } else {
            // Otherwise the new screens are used only when a short code is present and
            // isNewWithHoldProvice agrees. Without both, the rule-set screens are used, and an
            // unknown purchase type gets no target.
            goGntent.putExtra("type", "withhold_open");
            if ("01".equals(purchase_type)) {
                if (!TextUtils.isEmpty(SHORT_PROVINCE_CODE) && Province.isNewWithHoldProvice(SUPPORT_NEW_DK, SHORT_PROVINCE_CODE)) {
                    goGntent.setClass(AddAcountActivity.this, AdvancePaymentWithholdNewActivity.class);
                } else {
                    goGntent.setClass(AddAcountActivity.this, AdvancePaymentRuleSetActivity.class);
                }
            } else if ("02".equals(purchase_type)) {
                if (!TextUtils.isEmpty(SHORT_PROVINCE_CODE) && Province.isNewWithHoldProvice(SUPPORT_NEW_DK, SHORT_PROVINCE_CODE)) {
                    goGntent.setClass(AddAcountActivity.this, PostPaymentWithholdNewActivity.class);
                } else {
                    goGntent.setClass(AddAcountActivity.this, PostPaymentRuleSetActivity.class);
                }
            }
        }
    }

    /**
     * Sends isUpMore as false, so the result replaces the list instead of appending to it.
     */
    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        mPageNo = 1;
        queryRecord2(false);
    }

    /**
     * Sends isUpMore as true, so the result is appended and failures roll the page number back.
     */
    @Override
    public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // The page number goes up before the request and is rolled back if the request fails.
        // A pull-to-refresh resets it to 1.
        mPageNo = mPageNo + 1;
        queryRecord2(true);
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // Any earlier client is released first, so each reload of the province list leaves at most
        // one running. The one-shot, high-accuracy fix is delivered to onLocationChanged.
        releaseLocation();
        // 初始化client
        mLocationClient = new AMapLocationClient(getApplicationContext());
        // 设置定位监听
        mLocationClient.setLocationListener(this);
        // 设置定位参数
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否只定位一次
        locationOption.setOnceLocation(true);
        // 设置定位间隔,单位毫秒
        locationOption.setInterval(60 * 1000);
        // 给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(locationOption);
        // 启动定位
        mLocationClient.startLocation();
    }

    private void releaseLocation() {
        // The null check lets onDestroy and initLocation call this whether or not a client exists.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    /**
     * Stops and destroys any location client before the activity goes away.
     */
    @Override
    protected void onDestroy() {
        releaseLocation();
        super.onDestroy();
    }

    /**
     * Only an error code of 0 is used; any other code is logged with its info. A null location is
     * ignored.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                String locationProvince = aMapLocation.getProvince();
                // Only the first two characters of the located province name are matched; a null
                // or shorter name matches nothing. The match is a contains check against each list
                // VALUE.
                locationProvince = locationProvince == null || locationProvince.length() < 2 ? null : locationProvince.substring(0, 2);
                // Example: a located name of 江苏省 is cut to 江苏, and the first VALUE containing 江苏
                // supplies both label and KEY.
                for (int i = 0; locationProvince != null && i < popAdapter.getCount(); i++) {
                    Map<String, String> entity = (Map<String, String>) popAdapter.getItem(i);
                    String province = entity.get("VALUE").toString();
                    if (province.contains(locationProvince)) {
                        // Only an empty label is filled, so a province that was saved or already
                        // chosen stays. After the first match, any later matches are skipped.
                        if (tv_province.getText().toString().trim() == null || tv_province.getText().toString().trim().equals("")) {
                            tv_province.setText(province);
                            province_ID = entity.get("KEY").toString();
                        }
                    }
                }
                // With no match, the "locating" hint set in queryProvinceCode2 is replaced by a
                // prompt to choose.
                if (tv_province.getText().toString().trim() == null || tv_province.getText().toString().trim().equals("")) {
                    tv_province.setHint("请选择交费地区");
                }
            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息。
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }



    /**
     * Builds a new full-screen, focusable window around the shared popup view each time it opens.
     */
    private void showPopupWindow(View view) {
        popWindows = new PopupWindow(vPopWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        /*
         * 点击其他地方消失
         */
        popWindows.setFocusable(true);
        // A background drawable is set so that touches outside the content dismiss the window.
        popWindows.setBackgroundDrawable(new BitmapDrawable());
        //从底部弹出
        popWindows.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // Listeners are bound after popWindows is assigned, because each of them dismisses that
        // field.
        popclickLinster();
    }

    /**
     * The background and the close icon both dismiss the popup, and a grid tap selects a province.
     */
    private void popclickLinster() {
        vPopWindow.findViewById(R.id.ly_pop_payforele_bg).setOnClickListener(new View.OnClickListener() {//背景点击事件
            @Override
            public void onClick(View v) {
                popWindows.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        vPopWindow.findViewById(R.id.img_pop_payforele_province_cancle).setOnClickListener(new View.OnClickListener() {//关闭图标
            @Override
            public void onClick(View v) {
                popWindows.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        popGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {//省份列表点击事件
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // Each grid item is a KEY/VALUE map from the province list.
                Map entity = (Map) popAdapter.getItem(position);
                final String sProvinceCode = entity.get("KEY").toString();
                final String sProvinceName = entity.get("VALUE").toString();
                // 这几个地区需先弹窗说明所含城市，确认后再选中
                if ("13".equals(sProvinceCode) || "133".equals(sProvinceCode) || "15".equals(sProvinceCode)) {
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.setContentView(R.layout.dg_payforele_special_province);
                    dialog.show();
                    TextView tvSpecialName = dialog.getWindow().findViewById(R.id.payforele_special_province_name);
                    tvSpecialName.setText(sProvinceName);
                    TextView tvSpecialName2 = dialog.getWindow().findViewById(R.id.payforele_special_province_name2);
                    if ("13".equals(sProvinceCode)) {
                        tvSpecialName2.setText("（包括石家庄、保定、沧州、衡水、邢台、邯郸）");
                    } else if ("133".equals(sProvinceCode)) {
                        tvSpecialName2.setText("（包括唐山 、张家口 、秦皇岛 、承德 、廊坊） ");
                    } else if ("15".equals(sProvinceCode)) {
                        tvSpecialName2.setText("（包 括 赤 峰 、通 辽 、呼伦贝尔 、兴 安）");
                    }
                    TextView tvFirstDialogCancel = dialog.getWindow().findViewById(R.id.tv_payforele_first_dialog_cancel);
                    tvFirstDialogCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    TextView tvFirstDialogKnow = dialog.getWindow().findViewById(R.id.tv_payforele_first_dialog_know);
                    tvFirstDialogKnow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Applies the name and code and closes both the dialog and the popup.
                            tv_province.setText(sProvinceName);
                            province_ID = sProvinceCode;
                            popWindows.dismiss();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else {
                    tv_province.setText(sProvinceName);
                    province_ID = sProvinceCode;
                    popWindows.dismiss();
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the screen that opened this one react to the auto-payment
        // outcome.
        if (resultCode == 7001) {
            setResult(7001, data);
            finish();
        } else if (resultCode == 7002) {
            setResult(7002, data);
            finish();
        } else if (requestCode == 999) {
            setResult(7002, data);
            finish();
        } else if (requestCode == ResultCodeManage.CHOOSE_EC_PROVINCE_REQUEST &&
                resultCode == ResultCodeManage.CHOOSE_EC_PROVINCE_RESULT) {
            // The chooser returns a display name and a code. The code becomes province_ID and is
            // also stored in paras as AREA_CODE.
            String province = data.getStringExtra("Province");
            String ProvinceNumber = data.getStringExtra("ProvinceNumber");
            // Saving under Open_Province_ID lets intView restore this province the next time the
            // screen opens.
            paras.putString("AREA_CODE", ProvinceNumber);
            this.province_ID = ProvinceNumber;
            this.tv_province.setText(province);
            // 本地保存选中的省份
            SharePreStore.save(context, "Open_Province_ID", this.province_ID);
        }
    }
}
