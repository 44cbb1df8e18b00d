/*
 * View callbacks for the news list, split into refresh and load-more. Each has a success call with
 * the response and a failure call that passes the network exception.
 */
package cn.com.zalnevex.pay.fragment.view;

import cn.com.zalnevex.pay.fragment.bean.DiscoveryNewsListData;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;
import com.msj.networkcore.utils.ExceptionHandle;

/**
 * Discovery news list: refresh and load-more results.
 */
public interface IDiscoveryNewsView extends IBaseView {

    void onGetDiscoveryNewsListDataOnRefresh(ApiResponse<DiscoveryNewsListData> response);

    void onGetDiscoveryNewsListDataOnRefreshFailed(ExceptionHandle.ResponeThrowable responeThrowable);

    void onGetDiscoveryNewsListDataOnLoadMore(ApiResponse<DiscoveryNewsListData> response);

    /**
     * The failure callback for load-more is named differently from the other three; implementers
     * must use this exact name.
     */
    void reqDiscoveryNewsListDataForLoadMoreFailed(ExceptionHandle.ResponeThrowable responeThrowable);
}
