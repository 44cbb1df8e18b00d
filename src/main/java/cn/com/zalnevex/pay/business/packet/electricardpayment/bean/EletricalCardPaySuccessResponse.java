/*
 * Typed response whose payload is read as an EletricalCardPaySuccess.
 */
package cn.com.zalnevex.pay.business.packet.electricardpayment.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class EletricalCardPaySuccessResponse extends ApiResponse<EletricalCardPaySuccess> {
}
