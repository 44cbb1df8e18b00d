/*
 * Binds the generic API response wrapper to ExemptPWDBean as its payload type.
 */
package cn.com.zalnevex.pay.business.payment.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class ExemptPWDResponse extends ApiResponse<ExemptPWDBean> {
}
