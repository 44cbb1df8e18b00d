/*
 * Response wrapper whose data is a GotoPaymentBean, the type the upgrade screen reads from its
 * intent.
 */
package cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class GotoPaymentResponse extends ApiResponse<GotoPaymentBean> {
}
