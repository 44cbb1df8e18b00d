/*
 * Response type whose data payload is a JXndgPrintBillModel.
 */
package cn.com.zalnevex.pay.business.farmerelectrician.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class JXndgPrintBillResponse extends ApiResponse<JXndgPrintBillModel> {
}
