/*
 * Typed reply of the order call, with LivesChargeOrderResult as its payload type argument.
 */
package cn.com.zalnevex.pay.business.lifepay.water.bean.response;

import cn.com.zalnevex.pay.business.lifepay.water.bean.LivesChargeOrderResult;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class OrderResponse extends ApiResponse<LivesChargeOrderResult> {

}
