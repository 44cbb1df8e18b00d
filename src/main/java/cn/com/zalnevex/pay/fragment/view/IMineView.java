/*
 * Callbacks for the mine tab: user info, fund summary, a second user-info form, the promotion plan
 * and the avatar URL. Each passes the server's ApiResponse, and none reports failure.
 */
package cn.com.zalnevex.pay.fragment.view;

import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.UserInfoBean;
import cn.com.zalnevex.pay.fragment.bean.HomeUserInfoData;
import cn.com.zalnevex.pay.fragment.bean.HomefundSummaryData;
import cn.com.zalnevex.pay.fragment.bean.PromotionplanModel;
import cn.com.zalnevex.pay.fragment.bean.UserIconUrlResponse;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

/**
 * Mine tab callbacks of HomePresenter.
 */
public interface IMineView extends IBaseView {

    void onGetHomeUserInfoData(ApiResponse<HomeUserInfoData> response);

    void onGetHomeFundSummaryData(ApiResponse<HomefundSummaryData> response);

    void onGetUserInfo630(ApiResponse<UserInfoBean> response);

    void onGetPromotionPlan(ApiResponse<PromotionplanModel> response);

    void onGetUserIconUrlSuccess(ApiResponse<UserIconUrlResponse> response);
}
