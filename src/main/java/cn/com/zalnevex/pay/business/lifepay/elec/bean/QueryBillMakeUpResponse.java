package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

/**
 * Description: 缴费订单补记支付
 */

public class QueryBillMakeUpResponse extends ApiResponse<QueryBillMakeUpBean> {
    
}
