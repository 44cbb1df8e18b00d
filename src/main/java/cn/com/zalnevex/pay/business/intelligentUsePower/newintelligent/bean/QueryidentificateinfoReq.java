/*
 * Request that puts nothing into data itself, so it carries only what the ApiRequest constructor
 * sets.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class QueryidentificateinfoReq extends ApiRequest {
    public QueryidentificateinfoReq(Context context) {
        super(context, true);
    }
}
