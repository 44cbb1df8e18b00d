/*
 * Builds a request whose data map always carries USE_STATUS set to "1".
 */
package cn.com.zalnevex.pay.business.packet.redbags.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class RedBagRequest extends ApiRequest {

    public RedBagRequest(Context context) {
        super(context, true);
        data.put( "USE_STATUS", "1");
    }
}
