/*
 * Builds the order request by copying each entry of the caller's map into the inherited data,
 * passing false to the parent constructor.
 */
package cn.com.zalnevex.pay.business.lifepay.water.bean.request;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

import java.util.Map;

public class OrderRequest extends ApiRequest {


    public OrderRequest(Context context, Map<String,String> params) {
        super(context, false);
        // params must be non-null; an empty map adds nothing.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            data.put(entry.getKey(),entry.getValue());
        }
    }
}
