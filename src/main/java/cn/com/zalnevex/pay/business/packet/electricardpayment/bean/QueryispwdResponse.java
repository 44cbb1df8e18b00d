/*
 * Typed response whose payload is read as a QueryispwdBean.
 */
package cn.com.zalnevex.pay.business.packet.electricardpayment.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class QueryispwdResponse extends ApiResponse<QueryispwdBean> {
}
