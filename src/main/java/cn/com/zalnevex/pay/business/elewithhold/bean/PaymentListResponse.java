/*
 * Concrete response type that fixes ApiResponse's payload to PaymentListBean; it declares no
 * members.
 */
package cn.com.zalnevex.pay.business.elewithhold.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class PaymentListResponse extends ApiResponse<PaymentListBean> {
}
