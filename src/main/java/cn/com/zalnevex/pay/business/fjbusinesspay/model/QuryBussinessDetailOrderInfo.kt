package cn.com.zalnevex.pay.business.fjbusinesspay.model

import com.msj.networkcore.mvp.bean.BaseEntity

/**
 * 查询订单信息
 */
class QuryBussinessDetailOrderInfo(
    var SALE_ORDER_ID: String,
    var PAY_ORDER_ID: String,
    var ORDER_AMOUNT: String
) : BaseEntity()
