/*
 * Builds a request that puts only the sessionId argument, under SESSIONID.
 */
package cn.com.zalnevex.pay.business.packet.electricardpayment.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class QueryispwdRequest extends ApiRequest {
    public QueryispwdRequest(Context context, String sessionId) {
        super(context, true);
        data.put("SESSIONID", sessionId);

    }
}
