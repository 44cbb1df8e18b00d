/*
 * Runs the discovery tab: a location header, category tabs paged by a ViewPager2, and scan,
 * customer-service and message shortcuts that require a stored session id. When the view is
 * created, init subscribes to LocationEventForDiscovery, starts a location lookup, asks
 * HomePresenter for the category list and shows a loading overlay. The presenter reports back
 * through onGetHomeCategoryListData, which builds the adapter and tab titles, or through
 * onGetHomeCategoryListDataFailed, which shows a retry view. Location results, whether from the
 * locator or from the province picker (request 201), are written to SharePreStore and broadcast on
 * both EleBus and the LiveEventBus "location" channel. The bus subscription is released in
 * onDestroy.
 */
package cn.com.zalnevex.pay.fragment.discovery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.LoginActivity;
import cn.com.zalnevex.pay.activity.Main2Activity;
import cn.com.zalnevex.pay.activity.guide.merge.binding.ChooseEcProvinceActivity;
import cn.com.zalnevex.pay.base.BaseFragment;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.fragment.bean.DiscoveryCategoryListData;
import cn.com.zalnevex.pay.fragment.presenter.HomePresenter;
import cn.com.zalnevex.pay.fragment.view.IDiscoveryMainView;
import cn.com.zalnevex.pay.mca.Province;
import cn.com.zalnevex.pay.mca.ProvinceURL;
import cn.com.zalnevex.pay.utils.DeviceUtils;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.ResultCodeManage;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.elebus.EleBusUtils;
import cn.com.zalnevex.pay.utils.elebus.EleEvent;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalnevex.homepageoldman.Entity.EventBus.EBLocationEntity;
import com.zalnevex.views.library.emptyLayout.EmptyLayoutFrame;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.core.utils.NetworkUtil;
import htjc.pay.base.location.LocationHelper;
import htjc.pay.base.location.LocationModel;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class DiscoveryMainFragment extends BaseFragment
        implements IDiscoveryMainView, View.OnClickListener {
    private static final String TAG = "DiscoveryMain";

    private SlidingTabLayout slidingTabLayout;
    private TextView tv_for_location;
    private ViewPager2 viewpager_discovery;
    private HomePresenter homePresenter;
    private DiscoveryPagerAdapter pagerAdapter;
    /**
     * Set only in onAttach when the host is a Main2Activity; otherwise it stays null. It is the
     * Context used for the session read, the action-bar height and the pager adapter.
     */
    private Main2Activity main2Activity;
    private String mSessionId;
    /**
     * One Bundle reused for every picker launch. EXTRA_TYPE is rewritten each click, but AREA_CODE
     * from an earlier pick stays in it and goes out with later launches.
     */
    private Bundle paras;
    /**
     * Held so unRegisterObserver can hand this same Observable back to EleBus.
     */
    private Observable<EleEvent.LocationEventForDiscovery> mLocationOservable;

    private EmptyLayoutFrame empty_vg;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof Main2Activity) {
            main2Activity = (Main2Activity) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discovery_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs first. The title bar is then made taller by the action-bar height, and the
        // cast assumes its parent is a LinearLayout.
        init(view);
        RelativeLayout rl_pageTilte = (RelativeLayout) view.findViewById(R.id.rl_pageTilte);
        LinearLayout.LayoutParams thisLayoutParam = (LinearLayout.LayoutParams) rl_pageTilte.getLayoutParams();
        thisLayoutParam.height += DeviceUtils.getActionBarHight(main2Activity);
        rl_pageTilte.setLayoutParams(thisLayoutParam);
    }

    private void init(View view) {
        mSessionId = SharePreStore.get(main2Activity, "tempSessionId");
        homePresenter = new HomePresenter(this);
        tv_for_location = view.findViewById(R.id.tv_for_location);
        empty_vg = view.findViewById(R.id.empty_vg);
        viewpager_discovery = view.findViewById(R.id.viewpager_discovery);
        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // rebuild their content.
        viewpager_discovery.setOffscreenPageLimit(4);
        viewpager_discovery.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NetworkUtil.isNetworkConnected(main2Activity);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        slidingTabLayout = view.findViewById(R.id.sliding_tabs);
        view.findViewById(R.id.iv_for_location).setOnClickListener(this);
        view.findViewById(R.id.tv_for_location).setOnClickListener(this);
        view.findViewById(R.id.ll_for_scan).setOnClickListener(this);
        view.findViewById(R.id.ll_for_custom).setOnClickListener(this);
        view.findViewById(R.id.ll_for_msg).setOnClickListener(this);
        paras = new Bundle();
        regiserObserver();
        initLocation();
        loadData();
        // The overlay stays up until a successful response hides it with setGone or a failure
        // replaces it with the error view.
        empty_vg.showLoading();
    }


    @Override
    public void onGetHomeCategoryListData(ApiResponse<DiscoveryCategoryListData> apiResponse) {
        // When success returns false, this method changes nothing, so the loading overlay remains.
        if (success(apiResponse)) {
            empty_vg.setGone();
            if (apiResponse.getData() != null && apiResponse.getData().getREC() != null && apiResponse.getData().getREC().size() > 0) {
                List<DiscoveryCategoryListData.CategoryData> recDatas = apiResponse.getData().getREC();
                // Titles are built in the same order as recDatas. For example, three categories
                // give titles[0..2], and page i of the adapter gets label i.
                String[] titles = new String[recDatas.size()];
                for (int i = 0; i < titles.length; i++) {
                    titles[i] = recDatas.get(i).getCATEGORY_NAME();
                }
                pagerAdapter = new DiscoveryPagerAdapter(main2Activity, recDatas);
                viewpager_discovery.setAdapter(pagerAdapter);
                // With an empty or null REC the overlay is already hidden but no adapter is set,
                // so the pager stays blank.
                slidingTabLayout.setViewPager(viewpager_discovery, titles);
            }
        }
    }


    @Override
    public void onGetHomeCategoryListDataFailed() {
        showNetWorkFailedViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_for_location:
            case R.id.tv_for_location:
                paras.putString("EXTRA_TYPE", "LifeFragment");
                // Request code 201 is the one onActivityResult checks for.
                invokeActivity(ChooseEcProvinceActivity.class, "", paras, 201);
                break;
            case R.id.ll_for_scan:
                if (hasLoign()) {
                    ((Main2Activity) getActivity()).onClickForScan();
                } else {
                    goToLogin();
                }
                break;
            case R.id.ll_for_custom:
                if (hasLoign()) {
                    ((Main2Activity) getActivity()).onClickForCustomeService();
                } else {
                    goToLogin();
                }
                break;
            case R.id.ll_for_msg:
                if (hasLoign()) {
                    ((Main2Activity) getActivity()).onClickForCheckMsg();
                } else {
                    goToLogin();
                }
                break;
        }
        // Runs for every click, including ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void goToLogin() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    private boolean hasLoign() {
        // Re-read on every call, so a login or logout made elsewhere is reflected. A null or empty
        // id counts as logged out.
        mSessionId = SharePreStore.get(getActivity(), "tempSessionId");
        return !TextUtils.isEmpty(mSessionId);
    }

    private void initLocation() {
        // Placeholder shown until a callback replaces it. A permission denial leaves it unchanged.
        tv_for_location.setText("定位中");
        LocationHelper.getInstance(getActivity()).getLocation(new LocationHelper.OnLocationResult() {
            @Override
            public void onLocationResponse(LocationModel locationModel) {
                String adCode = locationModel.getAdcode();
                // Province.adCode is static state shared with other code, and onActivityResult
                // also overwrites it.
                Province.adCode = adCode;
                Log.d(TAG, "----定位回调----");
                String province = locationModel.getProvince();
                String CityName = locationModel.getCity();
                String Province_CodeNum = "";
                if (!StringUtils.isEmpty(CityName)) {
                    SharePreStore.save(ElectricPayApplication.getContext(), "cityName", CityName);
                    Province_CodeNum = Province.getJibei_CityCode(CityName);
                }

                // A code for the city is tried first. If the city is empty, or its lookup gives an
                // empty code, the province-level code is used instead.
                if (StringUtils.isEmpty(Province_CodeNum)) {
                    Province_CodeNum = Province.getProvince(province);
                }
                // The same code goes under two keys. A later province pick overwrites only
                // Province_CodeNum_Location, so Province_CodeNum keeps the detected value.
                SharePreStore.save(ElectricPayApplication.getContext(), "Province_CodeNum",
                        Province_CodeNum);
                SharePreStore.save(ElectricPayApplication.getContext(), "Province_CodeNum_Location",
                        Province_CodeNum);
                String Province_URL = ProvinceURL.getProvinceURL(province);
                SharePreStore.save(ElectricPayApplication.getContext(), "Province_URL",
                        Province_URL);
                // Latitude and longitude are stored as the string form of the numbers.
                String Latitude = locationModel.getLatitude() + "";
                String Longitude = locationModel.getLongitude() + "";
                SharePreStore.save(ElectricPayApplication.getContext(), "Latitude",
                        Latitude);
                SharePreStore.save(ElectricPayApplication.getContext(), "Longitude",
                        Longitude);
                tv_for_location.setText(CityName);

                //通知其他页面定位结果
                if (!TextUtils.isEmpty(Province.getCityCodeshi(CityName))) {
                    // Other pages are notified only when getCityCodeshi finds a code for the city.
                    // Otherwise the preferences are still updated but nothing is broadcast.
                    EleBusUtils.getInstance().post(new EleEvent.LocationEventForFirstPage(CityName, Province_CodeNum));
                    LiveEventBus.get("location").post(new EBLocationEntity(CityName, Province_CodeNum));
                }
            }

            @Override
            public void onError(String errorInfo) {
                // On failure the header falls back to 北京市 and is broadcast with an empty code.
                // Only Province_CodeNum is saved, so earlier location, URL and coordinate values
                // remain.
                tv_for_location.setText("北京市");
                EleBusUtils.getInstance().post(new EleEvent.LocationEventForFirstPage("北京市", ""));
                LiveEventBus.get("location").post(new EBLocationEntity("北京市", ""));
                alertToast("定位失败，已为您选择默认城市");
                SharePreStore.save(ElectricPayApplication.getContext(), "Province_CodeNum", "00000");
            }

            @Override
            public void onPermissionDenied(String... permission) {
                alertToast("获取位置失败,请开启定位权限!");
            }
        });
    }

    private void regiserObserver() {
        mLocationOservable = EleBusUtils.getInstance().register(EleEvent.LocationEventForDiscovery.class);
        mLocationOservable.subscribe(new Action1<EleEvent.LocationEventForDiscovery>() {
            @Override
            public void call(EleEvent.LocationEventForDiscovery locationEvent) {
                Log.d(TAG, "----发现页面接收到定位通知---" + GsonUtils.toJson(locationEvent));
                // 更新
                if (locationEvent == null) return;
                // Only the header text changes. Preferences and Province.adCode are left as they
                // are.
                tv_for_location.setText(locationEvent.location);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Stream errors are only printed.
                throwable.printStackTrace();

            }
        });
    }

    private void unRegisterObserver() {
        // Called from onDestroy, so the subscription outlives onDestroyView.
        EleBusUtils.getInstance().unregister(EleEvent.LocationEventForDiscovery.class, mLocationOservable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the picker's result code must match. Cancelled or other
        // results are ignored.
        if (requestCode == 201 && resultCode == ResultCodeManage.CHOOSE_EC_PROVINCE_RESULT) {
            String Province_Name_Location = data.getStringExtra("Province");
            String Province_CodeNum_location = data.getStringExtra("ProvinceNumber");
            // The picker's number replaces the adcode set by the locator, while the long form from
            // getProvinceLongCode is what gets persisted.
            Province.adCode = Province_CodeNum_location;
            paras.putString("AREA_CODE", Province_CodeNum_location);
            SharePreStore.save(ElectricPayApplication.getContext(), "Province_CodeNum_Location",
                    Province.getProvinceLongCode(Province_CodeNum_location));
            tv_for_location.setText(Province_Name_Location);
            //通知其他页面定位结果
            EleBusUtils.getInstance().post(new EleEvent.LocationEventForFirstPage(Province_Name_Location, Province_CodeNum_location));
            LiveEventBus.get("location").post(new EBLocationEntity(Province_Name_Location, Province_CodeNum_location));
        }
    }

    private void showNetWorkFailedViews() {
        // The retry button calls loadData again without re-showing the loading view. A second
        // failure calls showError again.
        empty_vg.showError(R.drawable.empty_netwrok_top_image,
                getResources().getString(R.string.error_network_failed_notice),
                getResources().getString(R.string.error_network_failed_bt_text),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
    }


    protected void loadData() {
        homePresenter.reqDiscoveryMainCategroyListData2();
    }

    @Override
    public void onDestroy() {
        // Unregisters before the superclass teardown, so no location event reaches a destroyed
        // fragment through this subscription.
        unRegisterObserver();
        super.onDestroy();
    }
}
