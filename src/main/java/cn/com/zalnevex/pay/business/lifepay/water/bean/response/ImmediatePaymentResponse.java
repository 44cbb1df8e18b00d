/*
 * Typed reply of the immediatePayment call, reusing LivesChargeQueryPayment, the payload type of
 * the payment-order lookup.
 */
package cn.com.zalnevex.pay.business.lifepay.water.bean.response;

import cn.com.zalnevex.pay.business.lifepay.water.bean.LivesChargeQueryPayment;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class ImmediatePaymentResponse extends ApiResponse<LivesChargeQueryPayment> {

}
