/*
 * Immutable record of four non-null strings extending BaseEntity, so all four values must be given
 * when it is built.
 */
package cn.com.zalnevex.pay.business.wellelectricity.bean.response

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity

data class ExcaptionOrdersDealBean(
    val num: String, //编号
    val addr: String, // 地址
    val time: String,//抄表时间
    val status: String //状态
) : BaseEntity()
