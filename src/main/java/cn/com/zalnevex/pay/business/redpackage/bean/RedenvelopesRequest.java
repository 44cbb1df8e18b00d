/*
 * Request for the legacy exchange: an ApiRequest built with the true flag, carrying the requested
 * count as RED_ENVELOPES_COUNT.
 */
package cn.com.zalnevex.pay.business.redpackage.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class RedenvelopesRequest extends ApiRequest {
    public RedenvelopesRequest(Context context,String count) {
        super(context,true);
        this.data.put("RED_ENVELOPES_COUNT",count);
    }
}
