/*
 * Fixes ApiResponse's payload type to QueryBusifeeBean for the subscriber of the queryBusifee
 * call.
 */
package cn.com.zalnevex.pay.business.fjbusinesspay.model.resprequ;

import cn.com.zalnevex.pay.business.fjbusinesspay.model.QueryBusifeeBean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class QueryBusifeeResponse extends ApiResponse<QueryBusifeeBean> {
}
