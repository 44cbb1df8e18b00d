/*
 * Response type that binds ApiResponse's payload to QueryProvlistBean as a concrete, non-generic
 * class.
 */
package cn.com.zalnevex.pay.business.fjbusinesspay.model.resprequ;

import cn.com.zalnevex.pay.business.fjbusinesspay.model.QueryProvlistBean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class QueryProvlistResponse extends ApiResponse<QueryProvlistBean> {
}
