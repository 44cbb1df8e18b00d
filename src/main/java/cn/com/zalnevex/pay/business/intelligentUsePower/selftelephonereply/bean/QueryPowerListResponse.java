/*
 * Typed response of querypowerlist, carrying a QueryPowerListBean payload.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class QueryPowerListResponse extends ApiResponse<QueryPowerListBean> {
}
