/*
 * Binds the generic API response wrapper to PayResult as its payload type.
 */
package cn.com.zalnevex.pay.business.payment.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class PayResponse extends ApiResponse<PayResult> {
}
