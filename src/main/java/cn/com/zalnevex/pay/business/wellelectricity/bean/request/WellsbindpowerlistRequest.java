/*
 * Builds an API request that adds no entries of its own, passing only the context and true to the
 * parent.
 */
package cn.com.zalnevex.pay.business.wellelectricity.bean.request;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class WellsbindpowerlistRequest extends ApiRequest {

    public WellsbindpowerlistRequest(Context context) {
        super(context, true);
    }
}
