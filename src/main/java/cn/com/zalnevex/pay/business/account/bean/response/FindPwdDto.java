/*
 * Binds ApiResponse's type parameter to FindPwdResponse and adds no members.
 */
package cn.com.zalnevex.pay.business.account.bean.response;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class FindPwdDto extends ApiResponse<FindPwdResponse> {
}
