package cn.com.zalnevex.pay.business.farmerelectrician.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

/**
 * 农电的缴费下单
 */
public class FEOrderResponse extends ApiResponse<FEOrderBean> {
}
