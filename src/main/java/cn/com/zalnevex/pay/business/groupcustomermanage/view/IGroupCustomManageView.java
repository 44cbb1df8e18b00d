package cn.com.zalnevex.pay.business.groupcustomermanage.view;

import cn.com.zalnevex.pay.business.groupcustomermanage.bean.QueryGroupUserDetailResponse;
import cn.com.zalnevex.pay.business.groupcustomermanage.bean.QueryGroupUserInfoResponse;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

/**
 * Group customer list screen: the group accounts and the details of one.
 */
public interface IGroupCustomManageView extends IBaseView {

    void queryGroupUserInfoSuccess(ApiResponse<QueryGroupUserInfoResponse> response);

    void queryGroupUserDetailSuccess(ApiResponse<QueryGroupUserDetailResponse> response);
}
