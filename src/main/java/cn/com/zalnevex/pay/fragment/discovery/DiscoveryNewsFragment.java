/*
 * Shows one category's news as a paged list with pull-to-refresh and load-more. init reads the
 * category id from the fragment arguments, builds an adapter whose click callback opens the detail
 * activity, creates the presenter, and configures the refresh layout, whose setup then asks for
 * page 1. The presenter answers through the IDiscoveryNewsView callbacks: refresh results replace
 * the adapter contents and load-more results append to them. Both stop their spinner, mark the end
 * of the data when a page is shorter than PAGE_SIZE, and then call showErrorSituationViews to
 * choose between the empty and the network-error placeholder. mPageNo is shared by the refresh
 * listeners and the result callbacks.
 */
package cn.com.zalnevex.pay.fragment.discovery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.discovery.DiscoveryNewsDetailActivity;
import cn.com.zalnevex.pay.base.BaseFragment;
import cn.com.zalnevex.pay.fragment.bean.DiscoveryNewsListData;
import cn.com.zalnevex.pay.fragment.presenter.HomePresenter;
import cn.com.zalnevex.pay.fragment.view.IDiscoveryNewsView;
import cn.com.zalnevex.pay.utils.SystemUtil;
import cn.com.zalnevex.pay.view.RefreshLayout;

import com.zalnevex.core.utils.android.OnClickUtil;
import com.zalnevex.core.view.ElePullRefreshFooter;
import com.zalnevex.core.view.ElePullRefreshHeader;
import com.zalnevex.views.library.emptyLayout.EmptyLayoutFrame;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.core.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现-资讯
 */
public class DiscoveryNewsFragment extends BaseFragment implements IDiscoveryNewsView{

    private final String TAG = "NewsList";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discovery_news, container, false);
    }

    /**
     * This key is written by getInstance and read back in init.
     */
    public static final String ARGUMENT_CATEGORY_ID = "ArgumentCategoryId";
    private String mCategoryId;
    private Activity mRelyOnActivity;
    /**
     * Page numbers start at 1. Refresh and first load reset this value; load-more advances it.
     */
    private int mPageNo = 1;
    /**
     * This is also the end-of-data test: a page with fewer rows than this marks that no more data
     * is available.
     */
    private final int PAGE_SIZE = 20;
    private RecyclerView rv_main;
    ImageView scroll_to_top;
    private DiscoveryNewsAdapter mAdapter;
    private EmptyLayoutFrame empty_vg;
    private RefreshLayout swipeRefreshLayout;
    private HomePresenter homePresenter;

    /**
     * The id goes through the arguments Bundle, so a fragment the system recreates still finds it
     * in init.
     */
    public static DiscoveryNewsFragment getInstance(String categoryId) {
        Bundle args = new Bundle();
        args.putString(ARGUMENT_CATEGORY_ID, categoryId);

        DiscoveryNewsFragment fragment = new DiscoveryNewsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The context must be an Activity or the cast throws; it is kept for the network check in
        // showErrorSituationViews.
        mRelyOnActivity = (Activity) context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        init(view);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void init(View view){
        // The fragment must be created through getInstance; without arguments getArguments returns
        // null and this line throws.
        mCategoryId = getArguments().getString(ARGUMENT_CATEGORY_ID);
        empty_vg = (EmptyLayoutFrame) view.findViewById(R.id.empty_vg);
        rv_main = (RecyclerView) view.findViewById(R.id.rv_main);
        scroll_to_top = (ImageView) view.findViewById(R.id.scroll_to_top);
        scroll_to_top.setOnClickListener(v -> {
            rv_main.smoothScrollToPosition(0);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        rv_main.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts empty, and rows arrive only through the result callbacks.
        mAdapter = new DiscoveryNewsAdapter(getActivity(), new ArrayList<>(), new DiscoveryNewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(DiscoveryNewsListData.AdData adData) {
                // Clicks that isFastDoubleClick(1000) reports as repeats are dropped, and so are
                // items without an ARTICLE_TYPE.
                if(OnClickUtil.isFastDoubleClick(1000))
                    return ;
                if(TextUtils.isEmpty(adData.getARTICLE_TYPE())){
                    return;
                }
                // Type "1" sends the article HTML to the detail screen, and type "0" sends the
                // article id; any other type does nothing.
                if("1".equals(adData.getARTICLE_TYPE())){
                    Intent intent = new Intent(getActivity(), DiscoveryNewsDetailActivity.class);
                    intent.putExtra(DiscoveryNewsDetailActivity.INTENT_ARTICLE_TYPE, adData.getARTICLE_TYPE());
                    intent.putExtra(DiscoveryNewsDetailActivity.INTENT_ARTICLE_HTML, adData.getARTICLE_HTML());
                    startActivity(intent);
                }
                else if("0".equals(adData.getARTICLE_TYPE())){
                    Intent intent = new Intent(getActivity(), DiscoveryNewsDetailActivity.class);
                    intent.putExtra(DiscoveryNewsDetailActivity.INTENT_ARTICLE_TYPE, adData.getARTICLE_TYPE());
                    intent.putExtra(DiscoveryNewsDetailActivity.INTENT_ARTICLE_ID, adData.getID());
                    startActivity(intent);
                }
            }
        });
        rv_main.setAdapter(mAdapter);

        swipeRefreshLayout = (RefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        // The presenter is created after mAdapter because its results are written into the
        // adapter, and before initSwipeRefreshLayout because that method starts the first request.
        homePresenter = new HomePresenter(this);
        initSwipeRefreshLayout();
    }

    private void initSwipeRefreshLayout() {
        swipeRefreshLayout.setRefreshHeader(new ElePullRefreshHeader(getContext()));
        swipeRefreshLayout.setRefreshFooter(new ElePullRefreshFooter(getContext()));
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // The page number is advanced before the request, and it is rolled back if the
                // request fails.
                mPageNo++;
                // The last argument is 1 for load-more, while refresh and the first load pass 2.
                homePresenter.reqDiscoveryNewsListDataForRefreshOrLoadMore(mCategoryId, String.valueOf(mPageNo), String.valueOf(PAGE_SIZE), 1);
            }

            @Override
            public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // This clears a no-more-data state set by an earlier short page, so load-more
                // works again after a refresh.
                swipeRefreshLayout.resetNoMoreData();
                mPageNo = 1;
                homePresenter.reqDiscoveryNewsListDataForRefreshOrLoadMore(mCategoryId, String.valueOf(mPageNo), String.valueOf(PAGE_SIZE), 2);
            }
        });
        // The first request is sent only after the refresh listeners are in place.
        loadData();
    }

    private void loadData(){
        // The loading view stays until a callback hides it with setGone or replaces it with a
        // placeholder.
        empty_vg.showLoading();
        mPageNo = 1;
        homePresenter.reqDiscoveryNewsListDataForRefreshOrLoadMore(mCategoryId, String.valueOf(mPageNo), String.valueOf(PAGE_SIZE), 2);
    }

    @Override
    public void onGetDiscoveryNewsListDataOnRefresh(ApiResponse<DiscoveryNewsListData> apiResponse) {
        swipeRefreshLayout.finishRefresh();
        if (success(apiResponse)) {
            empty_vg.setGone();
            // Only a non-empty result replaces the list; a null or empty result leaves the current
            // rows in place.
            if(apiResponse.getData() != null && apiResponse.getData().getREC() != null && apiResponse.getData().getREC().size() > 0){
                List<DiscoveryNewsListData.AdData> list = apiResponse.getData().getREC();
                mAdapter.reset();
                mAdapter.addItems(list);
                // For example, 12 rows is fewer than 20, so no more data is marked, while a full
                // page of 20 leaves load-more enabled.
                if(list.size() < PAGE_SIZE){
                    swipeRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);
                    swipeRefreshLayout.setNoMoreData(true);
                }
                // After success this still runs: with rows present and the network up it shows
                // nothing.
                showErrorSituationViews();
            }
            else{
                showErrorSituationViews();
            }
        } else {
            showErrorSituationViews();
        }
    }

    @Override
    public void onGetDiscoveryNewsListDataOnRefreshFailed(ExceptionHandle.ResponeThrowable responeThrowable) {
        swipeRefreshLayout.finishRefresh();
        showErrorSituationViews();
    }

    @Override
    public void onGetDiscoveryNewsListDataOnLoadMore(ApiResponse<DiscoveryNewsListData> apiResponse) {
        swipeRefreshLayout.finishLoadMore();
        if(success(apiResponse)){
            empty_vg.setGone();
            // Any non-null REC is appended. An empty page adds nothing, and because 0 is less than
            // PAGE_SIZE it marks no more data.
            if(apiResponse.getData() != null && apiResponse.getData().getREC() != null){
                if(apiResponse.getData().getREC().size() >= 0){
                    List<DiscoveryNewsListData.AdData> list = apiResponse.getData().getREC();
                    mAdapter.addItems(list);
                    if(list.size() < PAGE_SIZE){
                        swipeRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);
                        swipeRefreshLayout.setNoMoreData(true);
                    }
                }
                showErrorSituationViews();
            }
            else{
                showErrorSituationViews();
            }
        }
        else{
            showErrorSituationViews();
        }
    }

    @Override
    public void reqDiscoveryNewsListDataForLoadMoreFailed(ExceptionHandle.ResponeThrowable responeThrowable) {
        swipeRefreshLayout.finishLoadMore();
        // This undoes the increment made in onLoadMore, so the next load-more asks for the same
        // page again: if page 3 fails, mPageNo goes back to 2 and the next scroll requests 3.
        mPageNo--;
        showErrorSituationViews();
    }

    /**
     * The empty placeholder appears only when the adapter has no rows. The network check runs
     * afterwards, so when the device is offline the error view replaces it, even over a list that
     * has rows.
     */
    void showErrorSituationViews(){
        if(mAdapter.getItemCount() == 0){
            showEmptyContentViews();
        }
        boolean networkConnected = NetworkUtil.isNetworkConnected(mRelyOnActivity);
        if(!networkConnected){
            showNetWorkFailedViews();
        }
    }

    private void showNetWorkFailedViews() {
        // Retrying shows the loading view and asks for page 1 again.
        empty_vg.showError(R.drawable.empty_netwrok_top_image, getResources().getString(R.string.error_network_failed_notice), getResources().getString(R.string.error_network_failed_bt_text), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying reloads the first page in refresh mode, so its response replaces the
                // list.
                loadData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void showEmptyContentViews(){
        // The empty view is shown only when SystemUtil.isDestroy reports the host activity as
        // still alive.
        if(!SystemUtil.isDestroy(getActivity())){
            empty_vg.showEmpty(R.drawable.no_content_img_notice, getResources().getString(R.string.empty_content_text));
        }
    }
}
