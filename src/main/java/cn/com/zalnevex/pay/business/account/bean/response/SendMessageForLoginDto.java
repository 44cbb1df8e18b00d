/*
 * Typed response wrapper whose payload is a SendMessageForLoginResponse.
 */
package cn.com.zalnevex.pay.business.account.bean.response;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class SendMessageForLoginDto extends ApiResponse<SendMessageForLoginResponse> {
}
