/*
 * Binds ApiResponse's type parameter to QueryPowerListBean and adds no fields or behavior.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class QueryPowerListResponse extends ApiResponse<QueryPowerListBean> {
}
