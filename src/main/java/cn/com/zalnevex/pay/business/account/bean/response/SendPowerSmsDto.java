/*
 * Typed response wrapper whose payload is a SendPowerSmsResponse.
 */
package cn.com.zalnevex.pay.business.account.bean.response;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class SendPowerSmsDto extends ApiResponse<SendPowerSmsResponse> {
}
