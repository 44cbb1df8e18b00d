/*
 * Binds ApiResponse's type parameter to ShowPayWayListBean, so the payload is typed.
 */
package cn.com.zalnevex.pay.business.payment.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class ShowPayWayListResponse extends ApiResponse<ShowPayWayListBean> {
}
