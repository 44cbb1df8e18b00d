package cn.com.zalnevex.pay.business.authorizationmagement.view;

import cn.com.zalnevex.pay.business.authorizationmagement.model.ShareDetailListResponse;
import cn.com.zalnevex.pay.business.authorizationmagement.model.TenancyQueryListModel;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

/****
 *  分享管理  接口
 *
 */
public interface IAuthorizationMagementListView extends IBaseView {

     //分享管理列表
     void shareDetailSucess(ShareDetailListResponse response);

     //签约查询接口  授权信息 列表
     void tenancyQuerySuccess(ApiResponse<TenancyQueryListModel> response);
}
