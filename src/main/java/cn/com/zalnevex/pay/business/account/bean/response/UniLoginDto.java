/*
 * Typed response wrapper whose payload is a UniLoginResponse.
 */
package cn.com.zalnevex.pay.business.account.bean.response;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class UniLoginDto extends ApiResponse<UniLoginResponse> {
}
