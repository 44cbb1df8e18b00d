/*
 * Shows one paged list of coupons for a single usage state: available, used or expired. The state
 * is an integer passed in through the fragment arguments. The fragment creates a CouponPre with
 * itself as the view. Each first load, refresh, load-more or retry calls queryAllCouponInfo with
 * the mapped type code, page number and page size, and the answer arrives in
 * successQueryAllCouponInfo or failQueryAllCouponInfo. The shared fields pageNum, LOAD_TYPE and
 * hasLoaded tie these calls together: LOAD_TYPE tells a response whether to replace or append
 * rows, and hasLoaded, isViewPrepare and the visibility hint let the automatic first query run
 * only once the views exist and the page is visible.
 */
package cn.com.zalnevex.pay.business.discountcoupon.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseFragment;
import cn.com.zalnevex.pay.business.discountcoupon.CouponMainActivity;
import cn.com.zalnevex.pay.business.discountcoupon.adapter.CouponUseTypeAdapter;
import cn.com.zalnevex.pay.business.discountcoupon.bean.CouponMainTypeListBean;
import cn.com.zalnevex.pay.business.discountcoupon.presentor.CouponPre;
import cn.com.zalnevex.pay.business.discountcoupon.view.IAllCouponView;
import cn.com.zalnevex.pay.business.lifepay.elec.EleFirstActivity;
import cn.com.zalnevex.pay.utils.SystemUtil;
import cn.com.zalnevex.pay.view.RefreshLayout;

import com.zalnevex.core.view.ElePullRefreshFooter;
import com.zalnevex.core.view.ElePullRefreshHeader;
import com.zalnevex.views.library.emptyLayout.EmptyLayoutFrame;
import com.zalnevex.views.library.view.swipe.Closeable;
import com.zalnevex.views.library.view.swipe.OnSwipeMenuItemClickListener;
import com.zalnevex.views.library.view.swipe.SwipeMenu;
import com.zalnevex.views.library.view.swipe.SwipeMenuCreator;
import com.zalnevex.views.library.view.swipe.SwipeMenuItem;
import com.zalnevex.views.library.view.swipe.SwipeMenuRecyclerView;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * des    : 优惠券页面-可使用 、已使用、已过期
 */

public class CouponUseTypeFragment extends BaseFragment implements IAllCouponView {

    private EmptyLayoutFrame empty_vg;
    private SwipeMenuRecyclerView mSwipeMenuRecyclerView;
    private RefreshLayout swipeRefreshLayout;

    private CouponPre couponPre;
    private CouponUseTypeAdapter adapter;
    private CouponMainActivity activity;

    /**
     * Sent as the page size with every query, and also used to spot a short last page.
     */
    private static final int PAGE_SIZE = 10;
    private int pageNum = 1;//当前页
    /**
     * Page count from the latest successful response; compared with pageNum to decide when paging
     * ends.
     */
    private int totalPageCnt;
    /**
     * Set in onViewCreated; until then loadData returns without querying, because the views and
     * presenter are not ready.
     */
    private boolean isViewPrepare;
    private boolean isVisibleForUser;

    /**
     * Once true, visibility changes no longer start a query; only the retry button clears it.
     */
    private boolean hasLoaded = false;
    /**
     * 0 means a first load or refresh, whose rows replace the list; 1 means a load-more, whose
     * rows are appended. It is set before each query and read when the response arrives.
     */
    private int LOAD_TYPE = 0;

    private OnQueryCouponSuccessListener queryCouponSuccessListener;

    //可用、已使用、已过期标识,根据type调用不同接口,以及使用
    private int useType;


    /**
     * Stores useType under the key that onViewCreated reads back; 0, 1 and 2 match the codes in
     * transferUseType.
     */
    public static CouponUseTypeFragment getInstance(int useType) {
        Bundle bundle = new Bundle();
        CouponUseTypeFragment fragment = new CouponUseTypeFragment();
        bundle.putInt("USE_TYPE", useType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host is kept only when it is a CouponMainActivity; otherwise the field stays null.
        if (activity instanceof CouponMainActivity) {
            this.activity = (CouponMainActivity) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
        return mInflater.inflate(R.layout.fragment_coupon_use_type, container, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, useType keeps its default 0, which is the available list.
            useType = bundle.getInt("USE_TYPE");
        }
        mSwipeMenuRecyclerView = rootView.findViewById(R.id.recycler_view);
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        empty_vg = rootView.findViewById(R.id.empty_vg);
        isViewPrepare = true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter must exist before initSwipeRefreshLayout, because that method ends by
        // calling loadData, which uses couponPre. The adapter is built only after that first query
        // has been sent.
        couponPre = new CouponPre(this);
        initSwipeMenuRecyclerView();
        initSwipeRefreshLayout();
        initAdapter();
        mSwipeMenuRecyclerView.setAdapter(adapter);
        //先显示加载页
        empty_vg.showLoading();
    }

    private void initSwipeRefreshLayout() {
        swipeRefreshLayout.setRefreshHeader(new ElePullRefreshHeader(getContext()));
        swipeRefreshLayout.setRefreshFooter(new ElePullRefreshFooter(getContext()));
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // A refresh starts again at page 1 with LOAD_TYPE 0, so the response replaces the
                // rows. resetNoMoreData turns the footer back on if an earlier response had ended
                // paging.
                LOAD_TYPE = 0;
                swipeRefreshLayout.resetNoMoreData();
                pageNum = 1;
                //请求所有优惠券信息
                couponPre.queryAllCouponInfo(transferUseType(useType), String.valueOf(pageNum), String.valueOf(PAGE_SIZE));
            }

            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                LOAD_TYPE = 1;
                // pageNum is increased before the request and rolled back if the request fails,
                // so a retry after a failure asks for the same page again.
                pageNum++;
                couponPre.queryAllCouponInfo(transferUseType(useType), String.valueOf(pageNum), String.valueOf(PAGE_SIZE));
            }
        });
        // Covers a fragment that is already visible when its views are built; otherwise the guard
        // in loadData makes this call do nothing.
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleForUser = isVisibleToUser;
        // This can run before onViewCreated. loadData then returns early because isViewPrepare is
        // still false, and the later call from initSwipeRefreshLayout sends the query instead.
        loadData();
    }

    private void loadData() {
        if (!getUserVisibleHint() || hasLoaded || !isViewPrepare) {
            return;
        }
        couponPre.queryAllCouponInfo(transferUseType(useType), String.valueOf(pageNum), String.valueOf(PAGE_SIZE));
        // Set as soon as the request is sent, so a failed first load is not retried by visibility
        // changes, only by the retry button.
        hasLoaded = true;
    }

    @Override
    public void successQueryAllCouponInfo(ApiResponse<CouponMainTypeListBean> response) {
        // Responses that arrive after the host activity is gone are dropped before any view is
        // touched.
        if (SystemUtil.isDestroy(activity)) {
            return;
        }
        // Both calls are made because either a refresh or a load-more may have started this
        // request.
        swipeRefreshLayout.finishLoadMore();
        swipeRefreshLayout.finishRefresh();
        // Any other result, including a null data body, is handled as a failed request.
        if (success(response)) {
            empty_vg.setGone();
            CouponMainTypeListBean mData = response.getData();
            if (mData != null) {
                String notUsedCount = mData.getNOT_USE_COUNT();
                String usedCount = mData.getUSED_COUNT();
                String overdueCount = mData.getOVER_DUE_COUNT();
                mData.getTOTAL_COUNT();
                if (queryCouponSuccessListener != null) {
                    queryCouponSuccessListener.queryCouponSuccess(notUsedCount, usedCount, overdueCount);
                }
                // PAGE_COUNT must be a decimal integer string; Integer.parseInt throws otherwise.
                totalPageCnt = Integer.parseInt(mData.getPAGE_COUNT());//总页数
                List<CouponMainTypeListBean.CouponTypeListBean> detailList = mData.getKQ_DETAIL_LIST();
                // An empty list on a load-more ends paging and keeps the rows from earlier pages.
                if (detailList != null && detailList.size() > 0) {
                    // Example: on a refresh the rows for page 1 replace the list. On a load-more
                    // of page 2, those rows are appended after page 1.
                    if (LOAD_TYPE == 0) {
                        adapter.reset();
                    }
                    adapter.addItems(detailList);
                    // Example: with PAGE_COUNT "3", receiving page 3 ends paging. Page 2 arriving
                    // with 7 items, which is fewer than 10, also ends it, even though 2 is less
                    // than 3.
                    if (pageNum >= totalPageCnt) {
                        swipeRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);
                        swipeRefreshLayout.setNoMoreData(true);
                    } else if (detailList.size() < PAGE_SIZE) {
                        swipeRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);
                        swipeRefreshLayout.setNoMoreData(true);
                    }
                } else {
                    // Only an empty first page clears the list and shows the empty picture.
                    if (LOAD_TYPE == 0) {
                        adapter.reset();
                        showEmptyContentViews();
                    }
                    swipeRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);
                    swipeRefreshLayout.setNoMoreData(true);
                }
            } else {
                failQueryAllCouponInfo();
            }
        } else {
            failQueryAllCouponInfo();
        }
    }

    @Override
    public void failQueryAllCouponInfo() {
        if (SystemUtil.isDestroy(activity)) {
            return;
        }
        swipeRefreshLayout.finishLoadMore();
        swipeRefreshLayout.finishRefresh();
        if (LOAD_TYPE == 1) {
            pageNum--;
        }
        // The error view is shown for a failed load-more as well, not only for the first page.
        empty_vg.setGone();
        showNetWorkFailedViews();
    }

    private void initSwipeMenuRecyclerView() {
        // Vertical list that is not reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mSwipeMenuRecyclerView.setLayoutManager(layoutManager);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        mSwipeMenuRecyclerView.setItemAnimator(itemAnimator);
    }

    private void getCouponChosenList() {
        if (adapter.getHaveChosenBean().size() >= 0) {
            StringBuffer ids = new StringBuffer();
            alertToast("haveChosenBeans==" + ids.toString());
        }
    }


    /**
     * 适配器初始化
     */
    private void initAdapter() {
        // The adapter gets the same useType. Only the available list (type 0) registers the
        // use-coupon click.
        adapter = new CouponUseTypeAdapter(getContext(), useType);
        if (adapter.getUseType() == 0) {
            adapter.setOnItemClickListener(new CouponUseTypeAdapter.CouponUnUsedVh.OnToUsedClickListener() {
                @Override
                public void onToUsedClicked(View view, int position) {
                    //跳转去使用优惠券
                    Intent intent = new Intent(getActivity(), EleFirstActivity.class);
                    // Every item opens the same screen; the clicked position is not passed on.
                    startActivity(intent);
                }
            });
        }
    }

    // 左滑删除的菜单
    private final SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int position) {
            // Menu item width comes from the dp_80 dimension resource, converted to pixels.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_80);
            //useType==0:可用
            if (useType == 0) {
                // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
                // 2. 指定具体的高，比如80;
                // 3. WRAP_CONTENT，自身高度，需要实现onItemHeight()方法获得高度;
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())// 各种文字和图标属性设置。
                        .setBackgroundDrawable(R.drawable.transbackground)
                        .setImage(R.drawable.img_coupon_list_del_red)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);// 高度。
                swipeRightMenu.addMenuItem(deleteItem);//添加一个按钮到右侧。
            } else if (useType == 1 || useType == 2) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())// 各种文字和图标属性设置。
                        .setBackgroundDrawable(R.drawable.transbackground)
                        .setImage(R.drawable.img_coupon_list_del_gray)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);// 高度。
                swipeRightMenu.addMenuItem(deleteItem);
            }
        }
    };

    // 菜单点击监听。
    private final OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        /**
         * Item的菜单被点击。
         * @param closeable       closeable. 用来关闭菜单。
         * @param adapterPosition adapterPosition. 这个菜单所在的item在Adapter中的Position。
         * @param menuPosition    menuPosition. 这个菜单的position。
         * @param direction       菜单方向：1:左侧菜单，-1:右侧菜单。
         */
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            closeable.smoothCloseMenu();// 关闭被点击的菜单。

            // direction -1 is the right-hand menu and 1 the left-hand menu; each shows a toast
            // with the item and menu positions.
            if (direction == -1) {
                Toast.makeText(getActivity(), "list第" + adapterPosition + "; 右侧菜单第" + menuPosition, Toast.LENGTH_SHORT).show();
            } else if (direction == 1) {
                Toast.makeText(getActivity(), "list第" + adapterPosition + "; 左侧菜单第" + menuPosition, Toast.LENGTH_SHORT).show();
            }
        }
    };


    /**
     * 没有网络
     */
    private void showNetWorkFailedViews() {
        empty_vg.showError(R.drawable.empty_netwrok_top_image, getResources().getString(R.string.error_network_failed_notice),
                getResources().getString(R.string.error_network_failed_bt_text), new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        // 允许重新请求
                        hasLoaded = false;
                        LOAD_TYPE = 0;
                        pageNum = 1;
                        loadData();
                        // Reports the click to the Sensors Data analytics SDK.
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
    }

    /**
     * 数据为空
     */
    private void showEmptyContentViews() {
        // Skips showing the empty view when the hosting activity is already gone.
        if (SystemUtil.isDestroy(getActivity())) {
            return;
        }
        empty_vg.showEmpty(R.drawable.coupon_none_pic, "暂无优惠券");
    }

    /**
     * The listener may stay null; successQueryAllCouponInfo checks for that before calling it.
     */
    public void setOnQueryCouponSuccess(OnQueryCouponSuccessListener queryCouponSuccessListener) {
        this.queryCouponSuccessListener = queryCouponSuccessListener;
    }

    public interface OnQueryCouponSuccessListener {
        /**
         * Receives the three count strings exactly as the server sent them, without parsing.
         */
        void queryCouponSuccess(String notUsedCount, String usedCount, String overdueCount);
    }

    //0可用 1已使用 2已过期
    private String transferUseType(int useType) {
        // Example: useType 2 becomes "04". Any value outside 0 to 2 falls back to "01", the code
        // for available coupons, so the query always carries a type code.
        String toType;
        if (useType == 0) {
            toType = "01";//可用
        } else if (useType == 1) {
            toType = "02";  //已使用
        } else if (useType == 2) {
            toType = "04";  //已过期
        } else {
            toType = "01";//可用
        }
        return toType;
    }


}
