/*
 * Shows a paged list of transaction records and lets the user filter them by business type through
 * a drop-down grid. onCreate finds the views, wires the listeners, then initData creates the list
 * and adapter before sending two requests: page 1 of records for type "00", and the list of filter
 * types. requestPage and requestType are shared state: refresh and a filter pick reset the page to
 * 1 and replace the list, load-more adds one to the page and appends, and a failed load-more takes
 * the page back. Tapping a record of type "01" or "02" opens a detail screen with that record's
 * type and order id.
 */
package cn.com.zalnevex.pay.activity.treasure.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.treasure.adapter.TreasureTradeListAdapter;
import cn.com.zalnevex.pay.activity.treasure.adapter.TreasureTradeListPopwindowAdapter;
import cn.com.zalnevex.pay.activity.treasure.bean.OperateTypeBean;
import cn.com.zalnevex.pay.activity.treasure.bean.TreasureTradeListResult;
import cn.com.zalnevex.pay.activity.treasure.bean.TreasureTransTypeResult;
import cn.com.zalnevex.pay.activity.treasure.bean.TressureTradeParentBean;
import cn.com.zalnevex.pay.activity.treasure.biz.TreasureBiz;
import cn.com.zalnevex.pay.activity.treasure.http.HttpConfig;
import cn.com.zalnevex.pay.activity.treasure.http.HttpSwitchUtils;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.view.xlist.XListView;

import com.zalnevex.core.utils.java.GsonUtils;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 理财记录
 */
public class TreasureTradeListActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout tressureTopRela;  //topRela
    private RelativeLayout tressureTradeNoDataRela;  //无数据提示 rela

    private ImageView topImgBack;  //返回按钮
    private TextView topRightTxt;  //顶部txt
    private XListView tressureListView;  //理财记录list

    /**
     * Created once in setData and handed to the adapter; responses clear or append to this same
     * list and then notify the adapter.
     */
    private List<TressureTradeParentBean> showList;  //显示list
    private TreasureTradeListAdapter adapter;  //adapter

    /**
     * Null when the adapter is built in setData; filled from SYS_DATE on each successful list
     * response and passed to the adapter.
     */
    private String systemTime;  //系统时间
    private String requestType;  //请求刷选类型
    private PopupWindow popupWindow;  //弹出框
    /**
     * One-based page number sent as PAGE_NO; it must stay in step with what showList already
     * holds.
     */
    private int requestPage;  //请求页面
    private List<OperateTypeBean> popwindowList;  //弹出框数据

    private boolean Flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_treasure_trade_list);

        ActivityList.activityList.add(this);
        // The same bundle is reused for every detail navigation, so each tap overwrites bussType
        // and orderId in it.
        paras = new Bundle();

        // initView must run first, because setAllClick and initData both use the views it finds.
        initView();
        setAllClick();
        initData();

    }

    //初始化view
    private void initView() {
        tressureTopRela = (RelativeLayout) findViewById(R.id.tressureTopRela);
        tressureTradeNoDataRela = (RelativeLayout) findViewById(R.id.tressureTradeNoDataRela);

        topImgBack = (ImageView) findViewById(R.id.topImgBack);
        topRightTxt = (TextView) findViewById(R.id.topRightTxt);
        tressureListView = (XListView) findViewById(R.id.tressureListView);
        // Empty results are shown through tressureTradeNoDataRela instead, so this other
        // empty-info view stays hidden.
        findViewById(R.id.ll_show_emptryInfo).setVisibility(View.GONE);
    }

    //初始化数据
    private void initData() {
        requestPage = 1; //默认请求页面为第一页
        requestType = "00";  //默认请求类型
        // Must come before the requests, because both response callbacks use showList and adapter.
        setData();
        initListData(requestPage, requestType, false);  //请求理财记录数据
        // Both requests are sent at once; whichever answers first closes the loading dialog.
        initDialogData();  //请求理财记录类型数据
    }

    /**
     * 初始化list数据
     */
    private void initListData(int page, String type, final boolean isLoadMore) {
        showLoadingDialog();

        // The session id comes from shared preferences; it is sent as it is stored.
        String sessionId = SharePreStore.get(context, "tempSessionId");

        String url = HttpConfig.IP_PORT + "rest/transaction/queryTransList";
        Map<String, String> map = new HashMap<>();
        map.put("SESSIONID", sessionId);
        map.put("BUSS_TYPE", type);
        // The page goes as a string, so page 2 is sent as "2".
        map.put("PAGE_NO", String.valueOf(page));

        ApiRequest request = new ApiRequest(map, this);

        RetrofitClient.execute(RetrofitClient.getInstance(this).create(TreasureBiz.class).queryTransList(url, GsonUtils.toJson(request)), new BaseSubscriber<ApiResponse<TreasureTradeListResult>>(this) {
            @Override
            public void onNext(ApiResponse<TreasureTradeListResult> apiResponse) {
                super.onNext(apiResponse);
                cancelLoadingDialog();
                tressureListView.stopRefresh();
                tressureListView.stopLoadMore();
                if (success(apiResponse)) {
                    // A page with fewer than 10 records is taken as the last one, so pull-up
                    // loading is turned off. With 7 records it is off; with exactly 10 it stays
                    // on, and the next page may come back empty.
                    if (apiResponse.getData().getREC().size() < 10) {
                        tressureListView.setPullLoadEnable(false);  //设置不能加载
                    } else {
                        tressureListView.setPullLoadEnable(true);
                    }
                    systemTime = apiResponse.getData().getSYS_DATE();
                    adapter.setSystemTime(systemTime);
                    // Refresh and filter requests replace the list; only load-more keeps the
                    // earlier pages.
                    if (!isLoadMore) {
                        showList.clear();
                    }
                    TreasureTradeListResult treasureTradeListResult = new TreasureTradeListResult();
                    // One scratch bean is refilled from each record map in turn, and each list
                    // entry is built from it with new.
                    TreasureTradeListResult.TressureTradeParentBean oneParentBean = treasureTradeListResult.new TressureTradeParentBean();
                    for (int i = 0; i < apiResponse.getData().getREC().size(); i++) {
                        HttpSwitchUtils.toJavaBean(oneParentBean, (Map) apiResponse.getData().getREC().get(i));
                        showList.add(new TressureTradeParentBean(oneParentBean));
                    }
                    // The adapter is only notified in the non-empty branch; when nothing is shown,
                    // the list view is hidden and the no-data view appears.
                    if (showList == null || showList.size() == 0) {
                        tressureTradeNoDataRela.setVisibility(View.VISIBLE);
                        tressureListView.setVisibility(View.GONE);
                    } else if (showList != null && showList.size() != 0) {
                        tressureTradeNoDataRela.setVisibility(View.GONE);
                        tressureListView.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }

                } else if (isLoadMore) {
                    requestPage--;
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable error) {
                super.onError(error);
                cancelLoadingDialog();
                tressureListView.stopRefresh();
                tressureListView.stopLoadMore();
                // Same rollback as for an unsuccessful response; a refresh failure leaves the page
                // at 1.
                if (isLoadMore) {
                    requestPage--;
                }
            }
        });

    }

    //请求dialog数据
    private void initDialogData() {
        // Starts empty, so before this request answers, the popup grid has no items.
        popwindowList = new ArrayList<>();
        String url = HttpConfig.IP_PORT + "rest/transaction/queryTransBussType";
        ApiRequest request = new ApiRequest(this);
        RetrofitClient.execute(RetrofitClient.getInstance(this).create(TreasureBiz.class).queryTransBussType(url, GsonUtils.toJson(request)), new BaseSubscriber<ApiResponse<TreasureTransTypeResult>>(this) {
            @Override
            public void onNext(ApiResponse<TreasureTransTypeResult> apiResponse) {
                super.onNext(apiResponse);
                cancelLoadingDialog();
                if (success(apiResponse)) {
                    // An empty or missing type list leaves popwindowList empty, and the popup
                    // shows nothing to pick.
                    if (apiResponse.getData().getREC() == null || apiResponse.getData().getREC().size() == 0) {
                        return;
                    }
                    popwindowList.clear();
                    TreasureTransTypeResult result = new TreasureTransTypeResult();
                    TreasureTransTypeResult.OperateTypeBean oneOperateTypeBean = result.new OperateTypeBean();
                    for (int i = 0; i < apiResponse.getData().getREC().size(); i++) {
                        HttpSwitchUtils.toJavaBean(oneOperateTypeBean, (Map) apiResponse.getData().getREC().get(i));
                        popwindowList.add(new OperateTypeBean(oneOperateTypeBean));
                    }
                    // Marks the first returned type as chosen so the grid shows it highlighted
                    // when first opened.
                    popwindowList.get(0).setChoose(true);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable error) {
                super.onError(error);
                cancelLoadingDialog();
            }
        });
    }


    private void setAllClick() {

        topImgBack.setOnClickListener(this);
        topRightTxt.setOnClickListener(this);

        //list分页加载监听
        tressureListView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Refresh always restarts from page 1 with the current filter type.
                requestPage = 1;
                initListData(requestPage, requestType, false);
            }

            @Override
            public void onLoadMore() {
                // requestPage is advanced before the request and rolled back if it fails, so a
                // failed load-more retries that page on the next try.
                requestPage++;
                initListData(requestPage, requestType, true);
            }
        });

        tressureListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list index is the tapped position minus one; tapping position 1 reads
                // showList entry 0. Only types "01" and "02" open details; other rows are only
                // tracked.
                if ("01".equals(showList.get(position - 1).getBUSS_TYPE()) || "02".equals(showList.get(position - 1).getBUSS_TYPE())) {
                    String bussType = showList.get(position - 1).getBUSS_TYPE();
                    String orderId = showList.get(position - 1).getORDER_ID();
                    paras.putString("bussType", bussType);
                    paras.putString("orderId", orderId);
                    // Starts the detail screen with request code 111 and the shared paras bundle.
                    invokeActivity(TreasureTradeDetailActivity.class, null, paras, 111);  //跳转到交易订单详情
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        // Pull-down refresh stays on; pull-up loading is switched on or off by each list response.
        tressureListView.setPullRefreshEnable(true);

        // Lets views inside the rows take focus.
        tressureListView.setItemsCanFocus(true); //可获取listView焦点
    }

    //初始化列表和adapter
    private void setData() {
        showList = new ArrayList<>();
        // systemTime is still null here; the adapter gets the real value later through
        // setSystemTime.
        adapter = new TreasureTradeListAdapter(context, showList, systemTime);
        tressureListView.setAdapter(adapter);
    }


    /**
     * 显示popwindow
     */
    private void ShowPopWindow(View v) {
        // A new layout, adapter and PopupWindow are built on every open, reading the current
        // popwindowList.
        View popWindow = LayoutInflater.from(this).inflate(R.layout.ac_tressure_trade_pop_window, null);
        GridView popWindowGridView = (GridView) popWindow.findViewById(R.id.popWindowGridView);
        // This local adapter hides the list adapter field; it only drives the filter grid.
        final TreasureTradeListPopwindowAdapter adapter = new TreasureTradeListPopwindowAdapter(this, popwindowList);
        popWindowGridView.setAdapter(adapter);
        popWindowGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single choice: clear every flag, then set the tapped one, so exactly one type is
                // highlighted.
                for (OperateTypeBean s : popwindowList) {
                    s.setChoose(false);
                }
                popwindowList.get(position).setChoose(true);
                adapter.notifyDataSetChanged();
                requestType = popwindowList.get(position).getBUSS_TYPE();
                requestPage = 1;
                // Dismissing runs PoponDismissListener, which sets the window alpha back to 1,
                // before the new request is sent.
                popupWindow.dismiss();
                initListData(requestPage, requestType, false);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        // Full width, height wrapped to the grid, and focusable, so the popup takes key and touch
        // focus while shown.
        popupWindow = new PopupWindow(popWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // 弹出框消失时恢复背景透明度
        popupWindow.setOnDismissListener(new PoponDismissListener());
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning false lets every touch reach the popup's own handling.
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.bg_item_mouth));
        // 设置好参数之后再show
        popupWindow.showAsDropDown(v);

    }


    /**
     * 改变背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // bgAlpha scales the whole window's opacity: 1f is fully opaque and 0.5f is half
        // transparent. In this class it is only called with 1f, on dismiss.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        // Clears and re-adds the dim-behind flag before the changed attributes are set on the
        // window.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        getWindow().setAttributes(lp);
    }


    private class PoponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * 设置排序规则，根据时间升序排列
     *
     * @param sortList 待排序的数据
     */
    private void sortByTime(List<TressureTradeParentBean> sortList) {
        //调用list排序方法
        Collections.sort(sortList, new Comparator<TressureTradeParentBean>() {

            @Override
            public int compare(TressureTradeParentBean bean1, TressureTradeParentBean bean2) {
                String first = bean1.getCREATE_TIME();
                String second = bean2.getCREATE_TIME();
                return first.compareTo(second);//升序排列
            }
        });
    }

    //点击事件
    @Override
    public void onClick(View v) {

        // Dispatches on view id for the two views registered in setAllClick.
        switch (v.getId()) {
            case R.id.topImgBack:  //返回按钮
                finish();
                break;
            case R.id.topRightTxt:  //显示类型筛选弹出框
                // The popup drops down below the whole top bar, not below the tapped text.
                ShowPopWindow(tressureTopRela);
                break;
        }
        // Tracks every click, including ones whose id matches neither case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
