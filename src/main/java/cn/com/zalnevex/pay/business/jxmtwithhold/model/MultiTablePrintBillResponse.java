/*
 * Typed response for the print-bill call, carrying a MultiTablePrintBillModel payload.
 */
package cn.com.zalnevex.pay.business.jxmtwithhold.model;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class MultiTablePrintBillResponse  extends ApiResponse<MultiTablePrintBillModel>{
}
