/*
 * Builds a request that adds no data entries of its own and only calls the ApiRequest constructor.
 */
package cn.com.zalnevex.pay.business.photovoltaic.bean.request;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class QueryPowerGenNoListRequest extends ApiRequest {

    public QueryPowerGenNoListRequest(Context context) {
        super(context,true);
    }
}
