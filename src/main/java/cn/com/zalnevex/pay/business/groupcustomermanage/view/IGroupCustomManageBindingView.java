package cn.com.zalnevex.pay.business.groupcustomermanage.view;

import cn.com.zalnevex.pay.business.groupcustomermanage.bean.BindGroupUserRespone;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

/**
 * Group customer binding screen: result of binding a group account.
 */
public interface IGroupCustomManageBindingView extends IBaseView {

    void bindGroupUserSuccess(ApiResponse<BindGroupUserRespone> response);
}
