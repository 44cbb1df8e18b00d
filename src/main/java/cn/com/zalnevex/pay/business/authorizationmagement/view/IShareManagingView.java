/*
 * Callback a view implements to receive the share-managing result, with ShareManageModel wrapped
 * in an ApiResponse envelope.
 */
package cn.com.zalnevex.pay.business.authorizationmagement.view;

import cn.com.zalnevex.pay.business.authorizationmagement.model.ShareManageModel;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

public interface IShareManagingView extends IBaseView {
     //承租人签约后 授权
     void shareManagingSuccess(ApiResponse<ShareManageModel> response);
}
