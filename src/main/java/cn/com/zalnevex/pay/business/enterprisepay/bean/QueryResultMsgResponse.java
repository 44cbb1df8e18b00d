/*
 * Deprecated typed response. The payload class is written with its full package path because this
 * package holds its own class named QueryResultMsgBean, which would otherwise be picked.
 */
package cn.com.zalnevex.pay.business.enterprisepay.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

@Deprecated
public class QueryResultMsgResponse extends ApiResponse<cn.com.zalnevex.pay.business.payment.bean.QueryResultMsgBean> {
}
