/*
 * Lists auto-pay trade records page by page in an XListView that supports pull-to-refresh and
 * load-more. onCreate registers the screen in the static ActivityList, makes sure paras is not
 * null, binds the views and listeners, and then initData builds the adapter over showList before
 * asking for page 1 with 10 records per page. initListData2 sends the session id as a header and
 * the paging values as body fields through NetworkData.queryRecord2. Its callback unwraps the
 * reply: on the success code it converts each raw record and appends it to showList, clearing the
 * list first on refresh, and switches between the empty view and the list. On other replies during
 * load-more it undoes the page advance. requestPage is state shared between the list listener and
 * these callbacks.
 */
package cn.com.zalnevex.pay.activity.treasure.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.treasure.adapter.TreasureTradeAutoListAdapter;
import cn.com.zalnevex.pay.activity.treasure.bean.OperateTypeBean;
import cn.com.zalnevex.pay.activity.treasure.bean.TreasureTradeAutoListResult;
import cn.com.zalnevex.pay.activity.treasure.bean.TressureTradeAutoParentBean;
import cn.com.zalnevex.pay.activity.treasure.bean.TressureTradeParentBean;
import cn.com.zalnevex.pay.activity.treasure.biz.TreasureBiz;
import cn.com.zalnevex.pay.activity.treasure.http.HttpConfig;
import cn.com.zalnevex.pay.activity.treasure.http.HttpSwitchUtils;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;
import cn.com.zalnevex.pay.view.xlist.XListView;

import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TreasureTradeAutoListActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout tressureTopRela, tressureTradeNoDataRela;
    private XListView tressureListView;
    private List<OperateTypeBean> popwindowList;
    private ImageView topImgBack;
    private TextView topRightTxt;
    private TreasureTradeAutoListAdapter adapter;
    /**
     * Backing list handed to the adapter in setData and only mutated in place afterwards, so the
     * adapter sees changes only after notifyDataSetChanged.
     */
    private List<TressureTradeAutoParentBean> showList;
    private PopupWindow popupWindow;
    private String requestType;
    /**
     * One-based page last requested: refresh resets it to 1, and load-more raises it before the
     * request. For example, from page 2 a load-more asks for page 3, and a failed reply lowers it
     * back to 2.
     */
    private int requestPage;
    private boolean Flag;
    private LinearLayout ll_show_emptryInfo;
    /**
     * Null when the adapter is built; each successful reply sets it to an empty string and pushes
     * it to the adapter.
     */
    private String systemTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_treasure_trade_list);
        // Keeps a reference to this screen in the static ActivityList shared with other code.
        ActivityList.activityList.add(this);
        // paras is null when the screen is started without extras; an empty Bundle is put in its
        // place so later reads do not throw.
        if (paras == null) {
            paras = new Bundle();
        }
        initView();
        setAllClick();
        initData();
    }

    /**
     * 加载控件对象
     */
    private void initView() {
        tressureTopRela = findViewById(R.id.tressureTopRela);
        tressureTradeNoDataRela = findViewById(R.id.tressureTradeNoDataRela);
        topImgBack = findViewById(R.id.topImgBack);
        topRightTxt = findViewById(R.id.topRightTxt);
        tressureListView = findViewById(R.id.tressureListView);
        ll_show_emptryInfo = findViewById(R.id.ll_show_emptryInfo);
        // Hides the right-hand title text.
        topRightTxt.setVisibility(View.GONE);
    }

    /**
     * 加载数据
     */
    private void initData() {
        // setData must run before the first request, because the reply callback uses both adapter
        // and showList.
        requestPage = 1;
        setData();
        initListData2(requestPage, 10, false);
    }

    /**
     * page is sent as PAGENO and pageNum as the page size PAGNUM. The loading dialog shown here is
     * cancelled in onNext or onError.
     */
    private void initListData2(int page, int pageNum, boolean isLoadMore) {
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        String sessionId = SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId");
        apiRequestParam.addHeader("SESSIONID", sessionId);
        apiRequestParam.addBody("PAGNUM", pageNum + "");
        apiRequestParam.addBody("PAGENO", page + "");
        showLoadingDialog();
        NetworkData.queryRecord2(apiRequestParam, new Observer<TreasureTradeAutoListResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(TreasureTradeAutoListResult baseResp) {
                cancelLoadingDialog();
                // A null result from wrapCorrectResponse means no usable reply. The page advance
                // is rolled back and the empty view is shown, but rows already in the list stay as
                // they are.
                ApiResponse wrapApiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(baseResp);
                if (wrapApiResponse == null) {
                    if (isLoadMore) {
                        requestPage -= 1;
                    }
                    ll_show_emptryInfo.setVisibility(View.VISIBLE);
                    return;
                }
                // Any code other than MCA00000 during load-more rolls the page back, so the next
                // pull-up asks for the same page again.
                if (isLoadMore && !"MCA00000".equals(wrapApiResponse.getHeader().getRepcd())) {
                    requestPage -= 1;
                }
                if ("MCA00000".equals(wrapApiResponse.getHeader().getRepcd())) {
                    // Pull-up loading stays on only while a page comes back full (at least 10
                    // records, matching the page size of 10). For example, 7 records mark the last
                    // page and turn it off; exactly 10 keep it on, so the following page may come
                    // back empty.
                    if (((TreasureTradeAutoListResult) wrapApiResponse.getData()).getAUTO_PAY_RECORD() != null && ((TreasureTradeAutoListResult) wrapApiResponse.getData()).getAUTO_PAY_RECORD().size() >= 10) {
                        tressureListView.setPullLoadEnable(true);
                    } else {
                        tressureListView.setPullLoadEnable(false);
                    }
                    systemTime = "";
                    adapter.setSystemTime(systemTime);
                    // 刷新和加载更多重置
                    tressureListView.stopRefresh();
                    tressureListView.stopLoadMore();

                    if (!isLoadMore) { // 加载更多的判断
                        // The list is cleared only on refresh, and before the null check below,
                        // which tells the adapter about the change itself.
                        showList.clear();
                    }
                    // Creating an inner-class instance needs an outer instance, hence the separate
                    // result object. childBean is refilled from each raw record before being
                    // wrapped into a list bean.
                    TreasureTradeAutoListResult treasureTradeAutoListResult = new TreasureTradeAutoListResult();
                    TreasureTradeAutoListResult.TreasureTradeAutoParentBean childBean = treasureTradeAutoListResult.new TreasureTradeAutoParentBean();
                    // With no record list, the adapter is still refreshed because a refresh may
                    // have just cleared showList. The empty view replaces the list only when no
                    // rows remain, so earlier pages stay visible after an empty load-more.
                    if (((TreasureTradeAutoListResult) wrapApiResponse.getData()).getAUTO_PAY_RECORD()==null){
                        adapter.notifyDataSetChanged();
                        if (showList.isEmpty()) {
                            ll_show_emptryInfo.setVisibility(View.VISIBLE);
                            tressureTradeNoDataRela.setVisibility(View.GONE);
                            tressureListView.setVisibility(View.GONE);
                        }
                        return;
                    }
                    // Each record arrives as a generic map and is cast to a raw Map so
                    // HttpSwitchUtils.toJavaBean can copy its entries onto childBean's fields.
                    for (int i = 0; i < ((TreasureTradeAutoListResult) wrapApiResponse.getData()).getAUTO_PAY_RECORD().size(); i++) {
                        HttpSwitchUtils.toJavaBean(childBean, (Map) ((TreasureTradeAutoListResult) wrapApiResponse.getData()).getAUTO_PAY_RECORD().get(i));
                        showList.add(new TressureTradeAutoParentBean(childBean));
                    }

                    // After appending, the list is shown and the adapter refreshed if it holds any
                    // rows; otherwise the empty view is shown and the list is hidden.
                    if (showList != null && showList.size() != 0 && showList != null) {
                        if (showList != null && showList.size() != 0 && showList != null) {
                            ll_show_emptryInfo.setVisibility(View.GONE);
                            tressureTradeNoDataRela.setVisibility(View.GONE);
                            tressureListView.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        ll_show_emptryInfo.setVisibility(View.VISIBLE);
                        tressureTradeNoDataRela.setVisibility(View.GONE);
                        tressureListView.setVisibility(View.GONE);
                    }
                } else if ("MCA00001".equals(wrapApiResponse.getHeader().getRepcd())) {
                    ll_show_emptryInfo.setVisibility(View.VISIBLE);
                    alertToast("交易失败");
                } else if ("MCA00002".equals(wrapApiResponse.getHeader().getRepcd())) {
                    ll_show_emptryInfo.setVisibility(View.VISIBLE);
                    alertToast("操作超时");
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // The refresh and load-more indicators are stopped before the error is handled, so
                // the list header and footer return to their idle state.
                tressureListView.stopRefresh();
                tressureListView.stopLoadMore();
                if (isLoadMore) {
                    requestPage -= 1;
                }
                // The throwable is converted into a response object by wrapErrorResponse and
                // passed to the inherited success method.
                success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 加载数据
     */
    @Deprecated
    private void initListData(final int page, final int pageNum, final boolean isLoadMore) {
        showLoadingDialog();
        String strUrl = HttpConfig.IP_PORT_MOBILEPAY + "rest/autopayfund/queryRecord";
        String sessionId = SharePreStore.get(context, "tempSessionId");

        HashMap<String, String> maps = new HashMap<>();
        maps.put("SESSIONID", sessionId);
        maps.put("PAGNUM", String.valueOf(pageNum));
        maps.put("PAGENO", String.valueOf(page));
        ApiRequest apiRequest = new ApiRequest(maps, TreasureTradeAutoListActivity.this);
        String requestJson = GsonUtils.toJson(apiRequest);

        RetrofitClient.execute(RetrofitClient.getInstance(this).create(TreasureBiz.class)
                .queryRecord(strUrl, requestJson), new BaseSubscriber<ApiResponse<TreasureTradeAutoListResult>>(this) {
            @Override
            public void onNext(ApiResponse<TreasureTradeAutoListResult> baseResp) {
                super.onNext(baseResp);
                cancelLoadingDialog();
                if (baseResp == null) {
                    ll_show_emptryInfo.setVisibility(View.VISIBLE);
                    return;
                }
                if ("MCA00000".equals(baseResp.getHeader().getRepcd())) {
                    if (baseResp.getData().getAUTO_PAY_RECORD() != null && baseResp.getData().getAUTO_PAY_RECORD().size() >= 10) {
                        tressureListView.setPullLoadEnable(true);
                    } else {
                        tressureListView.setPullLoadEnable(false);
                    }
                    systemTime = "";
                    adapter.setSystemTime(systemTime);
                    // 刷新和加载更多重置
                    tressureListView.stopRefresh();
                    tressureListView.stopLoadMore();

                    if (!isLoadMore) { // 加载更多的判断
                        showList.clear();
                    }
                    TreasureTradeAutoListResult treasureTradeAutoListResult = new TreasureTradeAutoListResult();
                    TreasureTradeAutoListResult.TreasureTradeAutoParentBean childBean = treasureTradeAutoListResult.new TreasureTradeAutoParentBean();
                    if (baseResp.getData().getAUTO_PAY_RECORD()==null){
                        return;
                    }
                    for (int i = 0; i < baseResp.getData().getAUTO_PAY_RECORD().size(); i++) {
                        HttpSwitchUtils.toJavaBean(childBean, (Map) baseResp.getData().getAUTO_PAY_RECORD().get(i));
                        showList.add(new TressureTradeAutoParentBean(childBean));
                    }

                    if (showList != null && showList.size() != 0 && showList != null) {
                        if (showList != null && showList.size() != 0 && showList != null) {
                            ll_show_emptryInfo.setVisibility(View.GONE);
                            tressureTradeNoDataRela.setVisibility(View.GONE);
                            tressureListView.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        ll_show_emptryInfo.setVisibility(View.VISIBLE);
                        tressureTradeNoDataRela.setVisibility(View.GONE);
                        tressureListView.setVisibility(View.GONE);
                    }
                } else if ("MCA00001".equals(baseResp.getHeader().getRepcd())) {
                    ll_show_emptryInfo.setVisibility(View.VISIBLE);
                    alertToast("交易失败");
                } else if ("MCA00002".equals(baseResp.getHeader().getRepcd())) {
                    ll_show_emptryInfo.setVisibility(View.VISIBLE);
                    alertToast("操作超时");
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                super.onError(responeThrowable);
                cancelLoadingDialog();
            }
        });
    }

    /**
     * 设置所有监听
     */
    private void setAllClick() {
        topImgBack.setOnClickListener(this);

        // Both callbacks always use a page size of 10, the same threshold used in the reply to
        // decide whether load-more stays enabled.
        tressureListView.setXListViewListener(new XListView.IXListViewListener() {   //xlistView刷新和加载更多
            @Override
            public void onRefresh() {
                requestPage = 1;
                initListData2(requestPage, 10, false);       //刷新操作
            }

            @Override
            public void onLoadMore() {
                // The page number is advanced before the request and is rolled back if the
                // request fails, so a retry asks for the same page.
                requestPage += 1;
                initListData2(requestPage, 10, true);      //加载更多操作
            }
        });
        tressureListView.setPullRefreshEnable(true);    //允许下拉刷新
        tressureListView.setItemsCanFocus(true);    //允许item内部获取焦点，true为可以获取
    }

    /**
     * 初始化列表适配器
     */
    private void setData() {
        // Builds a new list and adapter pair and attaches it to the list view; showList must not
        // be reassigned afterwards, or the adapter would keep showing the old list.
        showList = new ArrayList<>();
        adapter = new TreasureTradeAutoListAdapter(context, showList, systemTime);
        tressureListView.setAdapter(adapter);
    }

    /**
     * 按照创建时间进行排序
     */
    private void sortByTime(List<TressureTradeParentBean> dataBeanList) {
        // Sorts in place in ascending order using String.compareTo on CREATE_TIME, which compares
        // character by character, so "9" sorts after "10" unless the times have equal width.
        Collections.sort(dataBeanList, new Comparator<TressureTradeParentBean>() {
            @Override
            public int compare(TressureTradeParentBean bean1, TressureTradeParentBean bean2) {
                return bean1.getCREATE_TIME().compareTo(bean2.getCREATE_TIME());
            }
        });
    }

    /**
     * 页面点击事件
     */
    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener; it closes the screen without
        // setting a result.
        switch (v.getId()) {
            case R.id.topImgBack:
                finish();
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }
}
