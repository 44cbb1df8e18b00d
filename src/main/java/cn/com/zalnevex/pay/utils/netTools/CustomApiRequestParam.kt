/*
 * Request parameters that carry a SESSIONID header, set once when each instance is built.
 */
package cn.com.zalnevex.pay.utils.netTools

import cn.com.zalnevex.pay.base.ElectricPayApplication
import cn.com.zalnevex.pay.utils.SharePreStore

import com.zalnevex.networkcomponent.ApiRequestParam

class CustomApiRequestParam : ApiRequestParam(){

    init {
        // The stored tempSessionId is read at construction, so a later change only reaches newer
        // instances.
        addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"))
    }
}
