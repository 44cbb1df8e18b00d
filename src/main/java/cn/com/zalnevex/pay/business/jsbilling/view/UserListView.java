/*
 * Gets the successful user-list response from UserListPresenter; context and loading-dialog
 * methods come from IBaseView.
 */
package cn.com.zalnevex.pay.business.jsbilling.view;

import cn.com.zalnevex.pay.business.jsbilling.bean.UserListResponse;

import com.msj.networkcore.mvp.view.IBaseView;

/**
 * description：用户请求结果view
 */
public interface UserListView extends IBaseView{

    void onCheckCodeSuccess(UserListResponse userListResponse);

}
