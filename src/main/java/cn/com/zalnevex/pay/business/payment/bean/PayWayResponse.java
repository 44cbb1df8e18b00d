/*
 * Binds the generic API response wrapper to PayWayBean as its payload type.
 */
package cn.com.zalnevex.pay.business.payment.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class PayWayResponse extends ApiResponse<PayWayBean> {
}
