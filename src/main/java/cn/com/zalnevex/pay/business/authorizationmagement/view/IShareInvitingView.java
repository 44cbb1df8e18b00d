/*
 * Callback a view implements to receive the share-invitation result, with ShareInvitingModel
 * wrapped in an ApiResponse envelope.
 */
package cn.com.zalnevex.pay.business.authorizationmagement.view;

import cn.com.zalnevex.pay.business.authorizationmagement.model.ShareInvitingModel;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

public interface IShareInvitingView extends IBaseView {
     //分享信息 全民租房
     void shareInvitingSuccess(ApiResponse<ShareInvitingModel> response);
}
