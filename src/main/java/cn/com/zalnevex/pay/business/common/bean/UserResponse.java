/*
 * Binds ApiResponse to User as its payload type and adds nothing else.
 */
package cn.com.zalnevex.pay.business.common.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class UserResponse extends ApiResponse<User> {
}
