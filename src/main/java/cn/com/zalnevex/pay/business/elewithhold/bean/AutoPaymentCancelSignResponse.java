/*
 * Concrete response type that fixes ApiResponse's payload to AutoPaymentCancelSignBean; it
 * declares no members.
 */
package cn.com.zalnevex.pay.business.elewithhold.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class AutoPaymentCancelSignResponse extends ApiResponse<AutoPaymentCancelSignBean> {
}
