package cn.com.zalnevex.pay.business.packet.redpackagesplit.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

/**
 * Intro: 小额下单
 */

public class SmallRedPlaceOrderResponse extends ApiResponse<SmallRedPlaceOrderBean>{
}
