/*
 * Response for the province query, whose payload is a ProviceListBean.
 */
package cn.com.zalnevex.pay.business.packet.electricard.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class ProviceResponse extends ApiResponse<ProviceListBean> {
}
