/*
 * Fixes ApiResponse's payload type to OrderPayBean; replies to both account and quick payment use
 * it.
 */
package cn.com.zalnevex.pay.business.fjbusinesspay.model.resprequ;

import cn.com.zalnevex.pay.business.fjbusinesspay.model.OrderPayBean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class OrderPayResponse extends ApiResponse<OrderPayBean> {
}
