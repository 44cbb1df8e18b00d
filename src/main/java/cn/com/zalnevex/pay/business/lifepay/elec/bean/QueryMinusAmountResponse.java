/*
 * Response type whose payload is declared as a QueryMinusAmountModel.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class QueryMinusAmountResponse extends ApiResponse<QueryMinusAmountModel>{
}
