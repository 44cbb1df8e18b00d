package cn.com.zalnevex.pay.business.wellelectricity.bean.response

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity

/**
 * 描述	异常订单上传响应
 */
data class ExceptionOrdersUpLoadCodeBeanResp(
    val WELLS_TXN_ID: String,
    val ELECTRIC_METER_ID: String,
    val RETURN_CODE: String,
    val RETURN_MESSAGE: String
): BaseEntity()
