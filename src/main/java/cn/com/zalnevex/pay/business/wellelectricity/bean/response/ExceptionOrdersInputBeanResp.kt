package cn.com.zalnevex.pay.business.wellelectricity.bean.response

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity

/**
 * 描述	异常订单查询响应
 */
data class ExceptionOrdersInputBeanResp(
    val WELLS_TXN_ID: String,
    val ELECTRIC_METER_ID: String,
    val CONS_NO: String,
    val BEGIN_TIME: String,
    val CALLGATE_STATUS: String,
    val BEGIN_CODE: String,
    val END_CODE: String,
    val ELECTRIC_ADDRESS: String,
    val CONTACT_NAME: String,
    val CONTACT_MOBILE:String,
    val CHARG_STATUS:String,
    val PAY_STATUS:String,
    val CRURRENT_CODE:String
): BaseEntity()
