/*
 * Parses a JSON string into an EleUserList with Gson, in a class and method that carry the
 * library's parse annotations.
 */
package cn.com.zalnevex.pay.business.fjbusinesspay.biz

import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserList
import com.google.gson.Gson
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass
import com.zalnevex.networkcompiler.ParseAnnotation.ParseMethod

@ParseClass
class BussinessBiz {

    @ParseMethod(path = "/debapi/electricity/history")
    fun getEleUserList2_2(json: String): EleUserList {
        // A new Gson instance is built on every call, and malformed JSON makes fromJson throw
        // rather than return.
        return Gson().fromJson(json, EleUserList::class.java)

    }

}
