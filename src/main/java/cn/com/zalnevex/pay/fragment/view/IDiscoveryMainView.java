/*
 * View callbacks for the discovery category list: one with the server response and one, with no
 * argument, for a failed request.
 */
package cn.com.zalnevex.pay.fragment.view;

import cn.com.zalnevex.pay.fragment.bean.DiscoveryCategoryListData;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

/**
 * Discovery tab: the news categories.
 */
public interface IDiscoveryMainView extends IBaseView {

    void onGetHomeCategoryListData(ApiResponse<DiscoveryCategoryListData> response);

    void onGetHomeCategoryListDataFailed();
}
