/*
 * Builds the list query request: the ApiRequest constructor runs first, then the source tag is
 * added to the inherited data map under REQ_SOURCE.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class QueryPowerListRequest extends ApiRequest {

    public QueryPowerListRequest(Context context, String reqSource) {
        super(context, true);

        data.put("REQ_SOURCE", reqSource);
    }
}
