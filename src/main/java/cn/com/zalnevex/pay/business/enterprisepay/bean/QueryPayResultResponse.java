/*
 * Typed response whose payload is the payment package's QueryPayResultBean, declared here in the
 * enterprise-pay bean package.
 */
package cn.com.zalnevex.pay.business.enterprisepay.bean;

import cn.com.zalnevex.pay.business.payment.bean.QueryPayResultBean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class QueryPayResultResponse extends ApiResponse<QueryPayResultBean> {
}
