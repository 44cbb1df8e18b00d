/*
 * Typed response for order submission, whose payload is an EleOrderResult holding the order's ids,
 * amounts and status.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class EleSubmitOrderResponse extends ApiResponse<EleOrderResult> {

}
