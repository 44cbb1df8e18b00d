/*
 * Fixes ApiResponse's payload type to CreateOrderBean, giving the createOrder call a concrete
 * class.
 */
package cn.com.zalnevex.pay.business.fjbusinesspay.model.resprequ;

import cn.com.zalnevex.pay.business.fjbusinesspay.model.CreateOrderBean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class CreateOrderResponse extends ApiResponse<CreateOrderBean> {
}
