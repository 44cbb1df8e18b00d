/*
 * Response entity whose REC list holds records, each with MARK, NAME and CODE strings.
 */
package cn.com.zalnevex.pay.activity.guide.bean

import com.msj.networkcore.mvp.bean.BaseEntity

data class Province5Digital(var REC: List<Province5DigitalRec>) : BaseEntity() {
    data class Province5DigitalRec(var MARK: String,var NAME: String ,var CODE: String) : BaseEntity()
}
