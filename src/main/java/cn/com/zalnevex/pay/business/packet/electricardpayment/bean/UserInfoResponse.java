/*
 * Binds the generic ApiResponse wrapper to UserInfoBean, giving queryUserInfo its concrete
 * response type.
 */
package cn.com.zalnevex.pay.business.packet.electricardpayment.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class UserInfoResponse extends ApiResponse<UserInfoBean> {
}
