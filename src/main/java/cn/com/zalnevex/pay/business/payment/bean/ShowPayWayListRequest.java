/*
 * Builds a request whose data map carries SESSIONID, PAYWAY_CODE and CHANNEL_RESOURCE, the same
 * names as fields of ShowPayWayListBean. It uses ApiRequest's one-argument constructor.
 */
package cn.com.zalnevex.pay.business.payment.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class ShowPayWayListRequest extends ApiRequest {
    public ShowPayWayListRequest(Context context,String SESSIONID, String PAYWAY_CODE,String CHANNEL_RESOURCE){
        super(context);
        data.put("SESSIONID", SESSIONID);
        data.put("PAYWAY_CODE", PAYWAY_CODE);
        data.put("CHANNEL_RESOURCE", CHANNEL_RESOURCE);
    }
}
