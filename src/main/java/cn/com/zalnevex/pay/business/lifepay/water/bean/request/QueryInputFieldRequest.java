/*
 * Builds the request for the fields the user must fill in, keyed by the single ART_NO value.
 */
package cn.com.zalnevex.pay.business.lifepay.water.bean.request;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class QueryInputFieldRequest extends ApiRequest {


    public QueryInputFieldRequest(Context context, String artNo) {
        super(context, true);
        data.put("ART_NO", artNo);
    }
}
