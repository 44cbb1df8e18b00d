package cn.com.zalnevex.pay.business.jsbilling.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

/**
 * description：获取用户列表信息
 */
public class UserListResponse extends ApiResponse<UserListBean> {

}
