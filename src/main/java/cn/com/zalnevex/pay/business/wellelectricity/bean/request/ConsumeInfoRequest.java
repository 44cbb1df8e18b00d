/*
 * Builds an API request that adds a single CONSUME_ORDER_NO entry to data, taken as given with no
 * empty check.
 */
package cn.com.zalnevex.pay.business.wellelectricity.bean.request;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class ConsumeInfoRequest extends ApiRequest {
	
    public ConsumeInfoRequest(Context context, String CONSUME_ORDER_NO) {
        super(context, true);
        data.put("CONSUME_ORDER_NO", CONSUME_ORDER_NO);
    }
}
