package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

/**
 * Description:  电费充值订单响应
 */

public class PowerRechargeSaleOrderResponse extends ApiResponse<PowerRechargeSaleOrderBean> {

}
