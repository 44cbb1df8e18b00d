/*
 * Wraps an optional list of WellList records, each extending BaseEntity like the outer type; REC
 * can be null rather than just empty, so readers must handle both cases.
 */
package cn.com.zalnevex.pay.business.wellelectricity.bean.response

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity

data class ExceptionOrdersBeanResp(
    val REC: List<WellList>?
) : BaseEntity() {
    /**
     * One record of eight non-null, read-only strings; nothing here checks their contents, such as
     * BEGIN_TIME or the status codes.
     */
    data class WellList(
        val CONTACT_NAME: String,
        val WELLS_TXN_ID: String,
        val ELECTRIC_METER_ID: String,
        val USER_ID: String,  //户号
        val BEGIN_TIME: String,
        val ELECTRIC_ADDRESS: String, //地址
        val CALLGATE_STATUS: String,

        val METER_ENDCODE_STATUS: String
    ) : BaseEntity()
}
