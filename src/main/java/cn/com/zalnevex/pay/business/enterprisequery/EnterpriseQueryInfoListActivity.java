/*
 * Shows one page at a time of payment records matching the date, name, account and province
 * criteria passed in through the Intent. onCreate reads the extras, builds the views, then calls
 * autoRefresh, whose onRefresh callback resets to page 1 and calls queryResultForCompanyId. A
 * load-more gesture advances pageNum and calls it again. The shared loadType field tells the
 * response callback whether to replace or append the adapter's list. Tapping a row opens the item
 * detail screen, and the right icon opens EnterpriseQueryInfoActivity; a result code of 1 from
 * either child closes this screen and passes 1 back.
 */
package cn.com.zalnevex.pay.business.enterprisequery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.enterprisequery.adapter.EnterpriseQueryListAdapter;
import cn.com.zalnevex.pay.business.enterprisequery.bean.ECompanyQueryEntranceResponse;
import cn.com.zalnevex.pay.business.enterprisequery.bean.EnterpriseQueryListBean;
import cn.com.zalnevex.pay.business.enterprisequery.bean.EnterpriseQueryListDetailBean;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.SystemUtil;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;
import cn.com.zalnevex.pay.view.RefreshLayout;

import com.zalnevex.core.view.ElePullRefreshFooter;
import com.zalnevex.core.view.ElePullRefreshHeader;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.zalnevex.views.library.emptyLayout.EmptyLayoutFrame;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.core.utils.NetworkUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class EnterpriseQueryInfoListActivity extends BaseActivity {
    private RecyclerView rv_enterprise_query_list;

    private LinearLayoutManager linearLayoutManager;
    private EnterpriseQueryListAdapter adapter;
    private RefreshLayout refreshLayout;
    private EmptyLayoutFrame enterPriseListEmpty;
    /**
     * Received from the launching Intent and only forwarded unchanged to the child screens;
     * nothing here reads its contents.
     */
    private ApiResponse<ECompanyQueryEntranceResponse> apiResponseLocal;

    /**
     * 结束日期
     * 用款企业名称
     */
    private String endTime,payeeName;
    /**
     * 账号
     */
    private String payeeAccount;

    private String provinceCode;//省份代码
    /**
     * 0 刷新       1 加载更多
     */
    private int loadType = 0;
    private int pageNum = 1;
    /**
     * Also the last-page threshold: a page returning fewer than 10 rows turns off further loading.
     */
    private int pageSize = 10;

    /**
     * 开始日期
     */
    private String startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_enterprise_info_list);

        // Order matters: initView assigns refreshLayout, so initRefreshLayout and autoRefresh
        // would throw a NullPointerException if they ran before it.
        getData();
        initView();
        initRefreshLayout();
        // Starts the first request through the onRefresh listener below, so page 1 loads without a
        // user gesture.
        refreshLayout.autoRefresh();
    }

    private void initRefreshLayout() {
        //开启加载更多功能
        refreshLayout.setEnableLoadMore(true);
        //开启下拉刷新功能
        refreshLayout.setEnableRefresh(true);
        //自定义刷新效果
        refreshLayout.setRefreshHeader(new ElePullRefreshHeader(getContext()));
        //自定义底部效果
        refreshLayout.setRefreshFooter(new ElePullRefreshFooter(getContext()));
        //设置监听接口，有刷新和加载更多的监听
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // pageNum is bumped before the request; onError steps it back if the load fails
                // while the device is online.
                loadType = 1;
                pageNum++;
                queryResultForCompanyId();
            }

            @Override
            public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                loadType = 0;
                pageNum = 1;
                queryResultForCompanyId();
            }
        });
    }

    private void getData() {
        Intent intent = getIntent();
        // Unchecked cast of a Serializable extra; a missing extra leaves null, which is then
        // forwarded as is.
        apiResponseLocal = (ApiResponse<ECompanyQueryEntranceResponse>) intent.getSerializableExtra("apiResponseLocal");
        startTime = intent.getStringExtra("BEGIN_DATE");
        endTime = intent.getStringExtra("END_DATE");
        payeeAccount = intent.getStringExtra("PAYEE_ACCOUNT");
        payeeName = intent.getStringExtra("PAYEE_NAME");
        provinceCode = intent.getStringExtra("PROVINCE_CODE");
    }

    private void initView() {
        TextView tv_title = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_title.setText("查询结果");

        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ImageView img_right = findViewById(R.id.img_right);
        img_right.setVisibility(View.VISIBLE);
        img_right.setImageDrawable(getResources().getDrawable(R.drawable.img_enterprise_query_info));

        img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EnterpriseQueryInfoActivity.class);
                intent.putExtra("apiResponseLocal", apiResponseLocal);
                // Request code 1; onActivityResult checks only the result code, not this request
                // code.
                startActivityForResult(intent, 1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        enterPriseListEmpty = findViewById(R.id.enter_prise_list_empty);

        rv_enterprise_query_list = findViewById(R.id.rv_enterprise_query_list);
        //设置布局管理器
        linearLayoutManager = new LinearLayoutManager(this);
        //设置为垂直布局，这也是默认的
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_enterprise_query_list.setLayoutManager(linearLayoutManager);
        //recycleView添加分割线
        rv_enterprise_query_list.addItemDecoration(new EnterpriseQueryListAdapter.AdvanceDecoration(this, OrientationHelper.VERTICAL));

        adapter = new EnterpriseQueryListAdapter(context, rv_enterprise_query_list);
        rv_enterprise_query_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new EnterpriseQueryListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position, EnterpriseQueryListDetailBean bean) {
                Intent intent = new Intent();
                intent.putExtra("EnterpriseQueryListDetailBean",bean);
                // The query-entry response travels with each detail screen, so its right icon can
                // open the query screen as well.
                intent.putExtra("apiResponseLocal", apiResponseLocal);
                intent.setClass(context, EnterpriseQueryInfoListItemDetailsActivity.class);
                startActivity(intent);
            }
        });

        refreshLayout = findViewById(R.id.enter_prise_refresh_layout);
    }

    /**
     * 查询本商户下的缴费企业
     */
    private void queryResultForCompanyId() {
        ApiRequestParam parameterBody = new ApiRequestParam();
        // The session id is read from preferences under "tempSessionId" for each request, not
        // cached in a field.
        parameterBody.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        parameterBody.addBody("BEGIN_DATE", startTime);
        parameterBody.addBody("END_DATE", endTime);
        parameterBody.addBody("PAYEE_NAME", payeeName);
        parameterBody.addBody("PAYEE_ACCOUNT", payeeAccount);
        parameterBody.addBody("PROVINCE_CODE", provinceCode);
        // Pages are 1-based, matching the reset to 1 in onRefresh.
        parameterBody.addBody("PAGE_INDEX", String.valueOf(pageNum));
        parameterBody.addBody("PAGE_SIZE", String.valueOf(pageSize));
        NetworkData.eCompanyQueryPayInfo(parameterBody, new Observer<EnterpriseQueryListBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(EnterpriseQueryListBean tempresponse) {
                // The callback can arrive after the screen is destroyed; returning early avoids
                // touching released views.
                if (SystemUtil.isDestroy(EnterpriseQueryInfoListActivity.this)) {
                    return;
                }
                // The raw bean is wrapped into an ApiResponse so the shared success() check from
                // BaseActivity can judge it.
                ApiResponse<EnterpriseQueryListBean> response = HttpCompatibleInterfaceTools.wrapCorrectResponse(tempresponse);
                // finishRefresh and finishLoadMore are called whether or not success() is true.
                if (success(response)) {
                    if (response.getData() != null) {
                        // An empty page shows the empty view on refresh. On load-more it marks the
                        // end of the data, so earlier pages stay visible.
                        if (response.getData().getPAYINFO_LIST().size() > 0) {
                            // 列表更新
                            enterPriseListEmpty.setGone();
                            if (loadType == 1) {
                                adapter.addList(response.getData().getPAYINFO_LIST());
                            } else {
                                adapter.setList(response.getData().getPAYINFO_LIST());
                            }
                            // 判断是否最后一个分页
                            if (response.getData().getPAYINFO_LIST().size() < pageSize) {
                                refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
                                refreshLayout.setNoMoreData(true);
                            }
                        } else if (loadType == 1) {
                            refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
                            refreshLayout.setNoMoreData(true);
                        } else {
                            showEmptyView();
                        }
                    } else {
                        showEmptyView();
                    }
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                if (SystemUtil.isDestroy(EnterpriseQueryInfoListActivity.this)) {
                    return;
                }
                // Runs before the page rollback, and is called for both refresh and load-more
                // failures.
                showErrorSituationViewsWhenOccurError();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Example: a failed load of page 3 while online resets pageNum to 2, so the next
                // load-more asks for page 3 again. Offline, pageNum stays at 3 and the retry
                // button asks for page 3.
                if (loadType == 1 && NetworkUtil.isNetworkConnected(EnterpriseQueryInfoListActivity.this)) {
                    pageNum--;
                }
                ApiResponse<EnterpriseQueryListBean> response = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                // The error is wrapped and passed to success() for its own handling; the returned
                // flag is not used here.
                success(response);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void showEmptyView(){
        // Used both for an empty first page and for a successful response that has no data object.
        enterPriseListEmpty.showEmpty(R.drawable.no_content_img_notice, getString(R.string.empty_content_text));
    }

    /**
     * 监听网络异常
     */
    void showErrorSituationViewsWhenOccurError() {
        // Offline, the frame shows an error with a retry button; online, the frame is hidden, so
        // rows already loaded stay visible after a server error.
        if (!NetworkUtil.isNetworkConnected(this)) {
            enterPriseListEmpty.showError(R.drawable.empty_netwrok_top_image, getString(R.string.error_network_failed_notice),
                    getString(R.string.error_network_failed_bt_text), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The retry keeps the current pageNum and loadType, so it repeats
                            // whichever request failed last.
                            queryResultForCompanyId();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
        } else {
            enterPriseListEmpty.setGone();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from a child screen ends this screen and passes 1 on to its own caller, so
        // the whole chain of screens closes.
        if (resultCode == 1) {
            setResult(1);
            finish();
        }
    }
}
