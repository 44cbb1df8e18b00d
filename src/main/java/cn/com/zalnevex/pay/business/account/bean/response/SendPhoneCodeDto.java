/*
 * Typed response wrapper carrying a SendPhoneCodeResponse as its payload.
 */
package cn.com.zalnevex.pay.business.account.bean.response;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class SendPhoneCodeDto extends ApiResponse<SendPhoneCodeResponse> {
}
