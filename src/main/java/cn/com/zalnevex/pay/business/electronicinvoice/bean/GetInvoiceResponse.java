/*
 * Specialises ApiResponse with GetInvoiceBean as its type argument and adds nothing.
 */
package cn.com.zalnevex.pay.business.electronicinvoice.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class GetInvoiceResponse extends ApiResponse<GetInvoiceBean> {
}
