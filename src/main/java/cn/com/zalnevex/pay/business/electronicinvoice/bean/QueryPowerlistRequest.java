/*
 * Builds a request that adds no data entries of its own, passing true to the two-argument
 * superclass constructor.
 */
package cn.com.zalnevex.pay.business.electronicinvoice.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class QueryPowerlistRequest extends ApiRequest {
    public QueryPowerlistRequest(Context context) {
        super(context, true);
    }
}
