/*
 * Fixes the ApiResponse payload type to UserInfoBean for user profile replies.
 */
package cn.com.zalnevex.pay.business.payment.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class UserInfoResponse extends ApiResponse<UserInfoBean> {
}
