/*
 * Builds an API request that adds one RTN_ORDER_NO entry to data, put as given without an empty
 * check.
 */
package cn.com.zalnevex.pay.business.wellelectricity.bean.request;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class RefundInfoRequest extends ApiRequest {
	
    public RefundInfoRequest(Context context, String RTN_ORDER_NO) {
        super(context, true);
        data.put("RTN_ORDER_NO", RTN_ORDER_NO);
    }
}
