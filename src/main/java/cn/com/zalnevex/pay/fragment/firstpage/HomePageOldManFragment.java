/*
 * Shows a home screen with a list of cards and a short list of discovery articles, with a location
 * label at the top. Both lists load from the network on pull-to-refresh. onCreateView inflates the
 * view, wires the adapters, registers event-bus observers and then starts location lookup.
 * bindView calls autoRefresh, which runs onRefresh and then loadData. Location results, picker
 * results and login events arrive through LiveEventBus or EleBus and update the shared
 * Province_CodeNum, which loadData first tries to replace from SharePreStore. Each successful
 * response is also written to ACache under a user-keyed name on the IO scheduler.
 */
package cn.com.zalnevex.pay.fragment.firstpage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.utils.ResultCodeManage;
import cn.com.zalnevex.pay.utils.elebus.EleBusUtils;
import cn.com.zalnevex.pay.utils.elebus.EleEvent;

import com.zalnevex.core.utils.cache.ACache;
import com.zalnevex.core.view.PullRefreshHeader;
import com.zalnevex.homepage.ViewInfoQueue;
import com.zalnevex.homepageoldman.Entity.DiscoveryNewsListData;
import com.zalnevex.homepageoldman.Entity.EventBus.EBLocationEntity;
import com.zalnevex.homepageoldman.Entity.HomeCardBean;
import com.zalnevex.homepageoldman.HomePageAdapter.DiscoveryAdapter;
import com.zalnevex.homepageoldman.HomePageAdapter.HomeCardOldAdapter;
import com.zalnevex.homepageoldman.NetworkDataOld;
import com.zalnevex.homepageoldman.utils.SharePreStore;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.core.utils.GsonUtils;
import htjc.pay.base.location.LocationHelper;
import htjc.pay.base.location.LocationModel;
import htjc.pay.base.mca.Province;
import htjc.pay.base.mca.ProvinceURL;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class HomePageOldManFragment extends Fragment implements OnRefreshListener {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView discoveryRV;
    private DiscoveryAdapter discoveryAdapter;

    private RecyclerView homeCardRV;
    private HomeCardOldAdapter homeCardOldAdapter;

    /**
     * Format pattern for the ACache key of the last discovery response; %s is filled with the
     * stored USERID, so each user gets a separate entry.
     */
    private static final String HOME_OLD_ARTICLE = "article_old_%s";
    /**
     * Format pattern for the ACache key of the last card response, filled with USERID the same way
     * as the article key.
     */
    public static final String HOME_CARDS_KEY = "home_menus_%s";
    private ACache mCache;

    /**
     * Sent as PROVINCE_CODE with the card request; it starts at this default and is overwritten by
     * location results, by the location event observer and by a stored Province_CodeNum_Location
     * value in loadData.
     */
    private String Province_CodeNum = "11102";
    /**
     * Short province code: the first two characters of the located province number, the event's
     * area code, or "11" when location falls back to Beijing.
     */
    private                     String       mProvinceCode;
    private                     TextView     rdoBtn_location_text;

    private Observable<EleEvent.LocationEventForFirstPage> mLocationOservable;
    /**
     * EleBus subscription for login callbacks, kept so onDestroyView can unregister the same
     * Observable.
     */
    private Observable<EleEvent.LoginCallbackEvent>        mLoginCallObservable;

    public HomePageOldManFragment() {
        // Required empty public constructor
    }

    /**
     * Both arguments are ignored; every call returns a new fragment with no arguments bundle.
     */
    public static HomePageOldManFragment newInstance(String param1, String param2) {
        return new HomePageOldManFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home_page_old_man, container, false);
        // initView must run first because bindView and initLocation use the views it finds, and
        // registerObserver's callbacks use the adapters that bindView creates.
        initView(view);
        bindView();
        registerObserver();
        initLocation();
        return view;
    }

    private void initView(View v) {
        mCache = ACache.get(getActivity());

        rdoBtn_location_text = v.findViewById(R.id.rdoBtn_location_text);
        rdoBtn_location_text.setOnClickListener(v1 -> {
            // Tapping the label posts "choose_location" on the "key" channel instead of opening a
            // picker from here.
            LiveEventBus.get("key").post("choose_location");
            SensorsDataAutoTrackHelper.trackViewOnClick(v1);
        });
        refreshLayout = v.findViewById(R.id.refreshLayout);
        PullRefreshHeader header = new PullRefreshHeader(getContext());
        header.setheaderPadding();
        refreshLayout.setRefreshHeader(header);

        discoveryRV = v.findViewById(R.id.recyclerMsgView);//发现
        homeCardRV = v.findViewById(R.id.recyclerCardView);//首页菜单
    }

    private void bindView() {

        discoveryAdapter = new DiscoveryAdapter(getActivity());

        discoveryRV.setOverScrollMode(View.OVER_SCROLL_NEVER);//回弹效果关闭
        discoveryRV.setFocusable(false);
        discoveryRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        discoveryRV.setAdapter(discoveryAdapter);

        homeCardOldAdapter = new HomeCardOldAdapter(getActivity());
        // Tapping a card opens elePayMoneySearchActivity with the card serialized to JSON in an
        // extra keyed by that activity's name.
        homeCardOldAdapter.setListener(data -> {
            Intent intent = new Intent();
            intent.setClass(getActivity(), elePayMoneySearchActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("elePayMoneySearchActivity", GsonUtils.gsonString(data));
            intent.putExtras(bundle);
            startActivity(intent);
        });
        // The initial login state depends on whether a tempSessionId is stored; when one exists,
        // ViewInfoQueue is set up for the stored USERID before any card data arrives.
        if (TextUtils.isEmpty(SharePreStore.get(getActivity(), "tempSessionId"))) {
            homeCardOldAdapter.setLoginStatus(false);
        } else {
            homeCardOldAdapter.setLoginStatus(true);

            String mUserId = SharePreStore.get(getActivity(), "USERID");
            ViewInfoQueue.getInstance().initGloable(getActivity(), mUserId);
            ViewInfoQueue.getInstance().initData();
        }

        homeCardRV.setFocusable(false);
        homeCardRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.list_divider_horizontal_old_man));
        homeCardRV.addItemDecoration(divider);
        homeCardRV.setAdapter(homeCardOldAdapter);

        // Load-more is off, so onRefresh is the only loading trigger; autoRefresh starts the first
        // load at once, which is why both adapters must already be attached above.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.autoRefresh();
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadData();
    }

    private void loadData() {
        // A code saved by location or by the location observer wins over the in-memory field; when
        // nothing is stored, the field keeps its last value or the default.
        String Province_CodeNum_Location = SharePreStore.get(getActivity(), "Province_CodeNum_Location");
        if (!TextUtils.isEmpty(Province_CodeNum_Location)) {
            Province_CodeNum = Province_CodeNum_Location;
        }

        // The two requests start together and do not wait on each other; only the card response
        // ends the refresh animation.
        getHomeMenusPowerCards();
        getDiscoveryList();
    }

    //发现——精选电费
    private void getDiscoveryList() {
        // Requests page 1 with 5 items from a fixed category and sends the stored session id as a
        // header.
        ApiRequestParam requestParam = new ApiRequestParam();
        requestParam.addHeader("SESSIONID", SharePreStore.get(getActivity(), "tempSessionId"));
        requestParam.addBody("PAGENO", "1");
        requestParam.addBody("CATEGORY_ID", "346");
        requestParam.addBody("PAGESIZE", "5");

        NetworkDataOld.reqDiscoveryNewsListData2(requestParam, new Observer<DiscoveryNewsListData>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DiscoveryNewsListData listData) {
                // A null body skips the adapter update, but the cache write below still runs.
                if (listData != null) {
                    List<DiscoveryNewsListData.AdData> rec = listData.getREC();
                    // add replaces the adapter's rows, so each refresh shows only the returned
                    // items.
                    discoveryAdapter.add(rec);
                    discoveryAdapter.notifyDataSetChanged();
                }
                // USERID is read here on the calling thread and fixed into the cache key before
                // the work moves to the IO scheduler.
                String mUserId = SharePreStore.get(getActivity(), "USERID");
                // The write happens inside subscribe on the IO scheduler; no item is emitted, so
                // the empty consumer on the main thread is never called.
                io.reactivex.Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                        mCache.put(String.format(HOME_OLD_ARTICLE, mUserId), GsonUtils.toJsonString(listData));
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {

                    }
                });
            }

            // Errors are ignored, so the list keeps the rows it already had.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //首页菜单
    private void getHomeMenusPowerCards() {
        ApiRequestParam requestParam = new ApiRequestParam();
        // Sends Province_CodeNum as it stands when the request starts, after loadData has possibly
        // replaced it with the stored location code.
        requestParam.addBody("PROVINCE_CODE", Province_CodeNum);
        requestParam.addHeader("SESSIONID", SharePreStore.get(getActivity(), "tempSessionId"));
        NetworkDataOld.homeMenusPowerCards(requestParam, new Observer<HomeCardBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HomeCardBean homeCardBean) {
                // Ends the pull-to-refresh animation on every response, before any branching.
                refreshLayout.finishRefresh();
                // Clears the first-load flag that the login and customerAccount observers set
                // before they reload.
                homeCardOldAdapter.setFirstLoadData(false);
                String LOGIN_STATUS = homeCardBean.getLOGIN_STATUS();
                // LOGIN_STATUS "01" or "00" counts as logged out: the cards are emptied and the
                // adapter shows its logged-out state. For example, "02" with two cards goes to the
                // else branch, which clears the adapter, marks it logged in and adds both cards.
                if ("01".equals(LOGIN_STATUS) || "00".equals(LOGIN_STATUS)) {//未登录状态
                    homeCardOldAdapter.Clear();
                    homeCardOldAdapter.setLoginStatus(false);
                    homeCardOldAdapter.notifyDataSetChanged();
                } else {
                    //正常登录情况
                    if (homeCardBean.getPOWER_CARDS() == null || homeCardBean.getPOWER_CARDS().size() == 0) {
                        homeCardOldAdapter.Clear();
                        homeCardOldAdapter.setLoginStatus(true);
                        homeCardOldAdapter.notifyDataSetChanged();
                    } else {
                        if (homeCardBean.getPOWER_CARDS().size() > 0) {
                            // Clear runs before Add, so each response replaces the rows instead of
                            // adding to them.
                            homeCardOldAdapter.Clear();
                            homeCardOldAdapter.setLoginStatus(true);
                            homeCardOldAdapter.Add(homeCardBean.getPOWER_CARDS());
                            homeCardOldAdapter.notifyDataSetChanged();
                        }
                    }
                }

                // Caches the whole response under HOME_CARDS_KEY; unlike the discovery write,
                // USERID is read on the IO thread here.
                io.reactivex.Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                        String mUserId = SharePreStore.get(getActivity(), "USERID");
                        mCache.put(String.format(HOME_CARDS_KEY, mUserId), GsonUtils.toJsonString(homeCardBean));
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {

                    }
                });

            }

            @Override
            public void onError(Throwable e) {
                // On failure the old rows stay, and both the first-load flag and the spinner are
                // cleared.
                homeCardOldAdapter.setFirstLoadData(false);
                refreshLayout.finishRefresh();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Resolves the device location asynchronously. A successful result posts a "location" event
     * only when the province maps to a code. Error and permission denial post Beijing with an
     * empty area code. The observer in registerObserver receives every such post.
     */
    private void initLocation() {
        rdoBtn_location_text.setText("定位中");
        LocationHelper.getInstance(getActivity()).getLocation(new LocationHelper.OnLocationResult() {
            @Override
            public void onLocationResponse(LocationModel locationModel) {
                String cityCode;

                // Province.adCode is a shared static value, written here and by the location
                // observer.
                String province = locationModel.getProvince();
                Province.adCode = locationModel.getAdcode();
                String cityName = locationModel.getCity();
                // When Province.isJiBei is true for the city, the code comes from
                // getJibei_CityCode; any other city, or a missing city name, falls back to the
                // province code.
                if (!TextUtils.isEmpty(cityName)) {
                    SharePreStore.save(getActivity(), "cityName", cityName);
                    if (Province.isJiBei(cityName)) {
                        cityCode = Province.getJibei_CityCode(cityName);
                    } else {
                        cityCode = "";
                    }
                } else {
                    cityCode = "";
                }

                // Example: for a city where isJiBei is false, cityCode is still empty at this
                // point, so it becomes Province.getProvince(province).
                if (TextUtils.isEmpty(cityCode)) {
                    cityCode = Province.getProvince(province);
                }
                Province_CodeNum = cityCode;


                // The coordinates are stored as decimal strings through concatenation, so 39.9 is
                // saved as "39.9".
                double latitude = locationModel.getLatitude();
                double longitude = locationModel.getLongitude();
                String provinceURL = ProvinceURL.getProvinceURL(province);
                // Province_CodeNum and Province_CodeNum_Location get the same code, and loadData
                // reads Province_CodeNum_Location.
                SharePreStore.save(getActivity(), "Province_CodeNum", cityCode);
                SharePreStore.save(getActivity(), "Province_CodeNum_Location", cityCode);
                SharePreStore.save(getActivity(), "Province_cityName", cityName);
                SharePreStore.save(getActivity(), "Province_URL", provinceURL);
                SharePreStore.save(getActivity(), "Latitude", latitude + "");
                SharePreStore.save(getActivity(), "Longitude", longitude + "");


                // The label and event change only when the province maps to a code; otherwise the
                // label still shows "定位中".
                if (!TextUtils.isEmpty(Province.getProvince(province))) {
                    String provinceNumber = Province.getProvince(province);
                    // The posted code keeps only its first two characters, so "12345" becomes
                    // "12". This fragment's own observer then sets Province_CodeNum and
                    // Province_CodeNum_Location to getProvinceLongCode of those two characters.
                    if (provinceNumber.length() > 2) {
                        provinceNumber = provinceNumber.substring(0, 2);
                    }
                    rdoBtn_location_text.setText(cityName);
                    mProvinceCode = provinceNumber;
                    //发送出去刷新地理位置
                    LiveEventBus.get("location").post(new EBLocationEntity(cityName, provinceNumber));
                }
            }

            @Override
            public void onError(String errorMessage) {
                // Falls back to Beijing and writes only Province_CodeNum directly. The posted
                // event's observer then sets Province_CodeNum_Location from the empty area code.
                rdoBtn_location_text.setText("北京市");
                mProvinceCode = "11";

                LiveEventBus.get("location").post(new EBLocationEntity("北京市", ""));
                new com.zalnevex.core.utils.android.ToastUtil(getActivity()).show("定位失败，已为您选择默认城市");
                SharePreStore.save(getActivity(), "Province_CodeNum", "00000");
            }

            @Override
            public void onPermissionDenied(String... permission) {
                // Denial also writes Province_CodeNum_Location and the city name directly, besides
                // posting the same Beijing event as the error path.
                new com.zalnevex.core.utils.android.ToastUtil(getActivity()).show("获取位置失败,请开启定位权限!");
                rdoBtn_location_text.setText("北京市");
                mProvinceCode = "11";
                LiveEventBus.get("location").post(new EBLocationEntity("北京市", ""));
                SharePreStore.save(getActivity(), "Province_CodeNum", "00000");
                SharePreStore.save(getActivity(), "Province_CodeNum_Location", "00000");
                SharePreStore.save(getActivity(), "Province_cityName", "北京市");
            }
        });
    }

    /**
     * The LiveEventBus observers are tied to this fragment's lifecycle. The EleBus subscription is
     * unregistered in onDestroyView.
     */
    private void registerObserver() {

        // Every location change lands here, whether it comes from the locator, from
        // onActivityResult or from elsewhere. It maps the area code to a long province code for
        // the next load and updates the label, but it does not reload the cards itself.
        LiveEventBus.get("location", EBLocationEntity.class).observe(this, new androidx.lifecycle.Observer<EBLocationEntity>() {
            @Override
            public void onChanged(EBLocationEntity eventData) {
                if (eventData == null) return;
                String cityName = eventData.getLocationName();
                String areaCode = eventData.getAreaCode();
                Province.adCode = areaCode;
                Province_CodeNum = Province.getProvinceLongCode(areaCode);
                SharePreStore.save(getActivity(), "Province_CodeNum_Location", Province.getProvinceLongCode(areaCode));
                SharePreStore.save(getActivity(), "Province_cityName", cityName);
                // mProvinceCode takes the event's area code only when getCityCodeshi resolves the
                // city name to a non-empty value.
                if (!TextUtils.isEmpty(Province.getCityCodeshi(cityName))) {
                    mProvinceCode = areaCode;
                }
                rdoBtn_location_text.setText(cityName);
            }
        });

        // This EleBus subscription acts only on logouts. It empties the cards, clears
        // tempSessionId through the app's SharePreStore, reloads both lists and then resets
        // ViewInfoQueue.
        mLoginCallObservable = EleBusUtils.getInstance().register(EleEvent.LoginCallbackEvent.class);
        mLoginCallObservable.subscribe(new Action1<EleEvent.LoginCallbackEvent>() {
            @Override
            public void call(EleEvent.LoginCallbackEvent loginCallbackEvent) {
                if (loginCallbackEvent == null)
                    return;

                if (!loginCallbackEvent.hasLogin) {
                    homeCardOldAdapter.Clear();
                    homeCardOldAdapter.setLoginStatus(false);
                    homeCardOldAdapter.notifyDataSetChanged();
                    cn.com.zalnevex.pay.utils.SharePreStore.save("tempSessionId", "");
                    loadData();

                    ViewInfoQueue.getInstance().clearQueue();
                    ViewInfoQueue.getInstance().setUserId("");
                }
            }
        });

        // The LiveEventBus login event handles the opposite case: on login it resets the card
        // adapter to a logged-in, first-load state and reloads both lists.
        LiveEventBus.get(EleEvent.LOGINEVENT, EleEvent.LoginCallbackEvent.class).observe(this, new androidx.lifecycle.Observer<EleEvent.LoginCallbackEvent>() {
            @Override
            public void onChanged(EleEvent.LoginCallbackEvent data) {

                boolean loginStatus = data.hasLogin;
                if (loginStatus){
                    homeCardOldAdapter.Clear();
                    homeCardOldAdapter.setLoginStatus(true);
                    homeCardOldAdapter.setFirstLoadData(true);
                    homeCardOldAdapter.notifyDataSetChanged();
                    loadData();//刷新数据
                }
            }
        });

        // A customerAccount change reloads only the cards, not the discovery list, after emptying
        // the adapter and marking it as a first load.
        LiveEventBus.get("customerAccount", String.class).observe(this, new androidx.lifecycle.Observer<String>() {
            @Override
            public void onChanged(String s) {
                homeCardOldAdapter.Clear();
                homeCardOldAdapter.setFirstLoadData(true);
                homeCardOldAdapter.notifyDataSetChanged();

                getHomeMenusPowerCards();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 200 with the province-choice result is handled; the chosen name and
        // code are sent again as a location event so that the observer above applies them.
        if (requestCode == 200 && resultCode == ResultCodeManage.CHOOSE_EC_PROVINCE_RESULT) {
            String cityName = data.getStringExtra("Province");
            String areaCode = data.getStringExtra("ProvinceNumber");
            LiveEventBus.get("location").post(new EBLocationEntity(cityName, areaCode));//发送消息，刷新首页（地点，areaCode）
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwards visibility changes to the analytics helper, as onResume, onViewCreated and
        // setUserVisibleHint also do.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Unregisters with the same event class and the same Observable that registerObserver
        // obtained.
        EleBusUtils.getInstance().unregister(EleEvent.LoginCallbackEvent.class, mLoginCallObservable);
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
