/*
 * Holds the result of a fee query: top-level string fields such as CONS_NAME and AGREEMENT_CODE,
 * plus a nullable list of InnerEntity fee items.
 */
package cn.com.zalnevex.pay.business.fjbusinesspay.model

import com.msj.networkcore.mvp.bean.BaseEntity

/**
 * As a data class, equals, hashCode and copy cover only these six constructor properties.
 */
data class QueryBussFeeBean2(
    var CONS_NAME: String? = "",
    var ELEC_ADDR: String? = "",
    var BUSS_FEE_LIST: MutableList<InnerEntity>? = null,
    var AGREEMENT_CODE: String = "",
    var AGREEMENT_NAME: String = "",
    var ACCT_ORG_NO: String = ""
) : BaseEntity() {
    /**
     * Because it is an inner class, each item keeps a reference to its outer bean. isSelected
     * starts false and inputMessageResult starts null.
     */
    inner class InnerEntity(
        var chargeType: String,
        var chargeTypeName: String,
        var oweAmt: String,
        var rcvblId: String,
        var appNo: String,
        var isAblePay: String,
        /*机构号*/
        var acctOrgNo: String,
        /*协议号*/
        var agreementCode: String,
        /*户名*/
        var consName: String,
        /*户号*/
        var consNo: String,
        /*地址*/
        var elecAddr: String,
        /*供电单位名称*/
        var powerCompanyName: String,
        /*用电月*/
        var rcvblYm: String,
        var inputMessageResult: Double? = null,
        var isSelected: Boolean = false
    ) : BaseEntity()
}
