/*
 * Wraps an optional list of HistoryList records; a null REC and an empty list are separate cases
 * that callers must both handle.
 */
package cn.com.zalnevex.pay.business.wellelectricity.bean.response

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity

data class ExceptionOrdersDealBeanResp(
    val REC: List<HistoryList>?
) : BaseEntity() {
    /**
     * Unlike the other records, this is a plain class, so it has no data-class equals, copy or
     * toString; only CONTACT_NAME can be reassigned.
     */
    class HistoryList(
        val WELLS_TXN_ID: String, //抄表id
        val ELECTRIC_METER_ID: String,//电表ID
        val METER_ENDCODE_STATUS: String, //结果状态
        val ELECTRIC_ADDRESS: String, //地址
        val END_TIME: String,//抄表时刻
        var CONTACT_NAME: String,//别名
        ) : BaseEntity()
}
