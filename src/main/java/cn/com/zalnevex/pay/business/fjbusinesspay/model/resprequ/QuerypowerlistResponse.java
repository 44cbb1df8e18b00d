/*
 * Concrete ApiResponse carrying a QuerypowerlistBean, received by the subscriber of the
 * queryQowerList call.
 */
package cn.com.zalnevex.pay.business.fjbusinesspay.model.resprequ;

import cn.com.zalnevex.pay.business.fjbusinesspay.model.QuerypowerlistBean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class QuerypowerlistResponse
		extends ApiResponse<QuerypowerlistBean> {
}
