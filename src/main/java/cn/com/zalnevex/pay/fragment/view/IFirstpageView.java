/*
 * Callbacks through which the home page presenter delivers each home request's response to the
 * view. Only the card menu and the use check have failure callbacks. onFinishRequest tells the
 * view that a whole round of requests has answered.
 */
package cn.com.zalnevex.pay.fragment.view;

import cn.com.zalnevex.pay.fragment.bean.DiscoveryNewsListData;
import cn.com.zalnevex.pay.fragment.bean.HomeFinanceData;
import cn.com.zalnevex.pay.fragment.bean.HomeIndexArticleListData;
import cn.com.zalnevex.pay.fragment.bean.HomePointsData;
import cn.com.zalnevex.pay.fragment.bean.HomePowerUserListData;
import cn.com.zalnevex.pay.fragment.bean.UseCheckResponse;

import com.zalnevex.homepage.bean.HomeCardBean;
import com.zalnevex.homepage.bean.HomePowerUserDetailData;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

/**
 * Home page callbacks of HomePresenter.
 */
public interface IFirstpageView extends IBaseView {

    void onGetHomePowerUserListData(ApiResponse<HomePowerUserListData> response);

    /**
     * The position says which card in the power-user list this detail answer belongs to.
     */
    void onGetHomePowerUserDetailData(int position, ApiResponse<HomePowerUserDetailData> response);

    void onGetHomeIndexArticleList(ApiResponse<HomeIndexArticleListData> response);

    void onGetFinanceData(ApiResponse<HomeFinanceData> response);

    void onGetHomeCardMenuData(ApiResponse<HomeCardBean> response);

    /**
     * Called in place of onGetHomeCardMenuData when the card menu request fails.
     */
    void onGetHomeCardMenuDataFaile();

    void onlineArticle(ApiResponse<DiscoveryNewsListData> response);

    void onGetPointsData(ApiResponse<HomePointsData> response);

    void onUseCheckSuccess(ApiResponse<UseCheckResponse> response);

    /**
     * The use check's failure callback; it carries no exception.
     */
    void onUseCheckFail();

    /** All home requests of one round have answered. */
    void onFinishRequest();
}
