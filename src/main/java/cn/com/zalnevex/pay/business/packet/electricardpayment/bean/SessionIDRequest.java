/*
 * Adds no keys of its own; the request holds only what the ApiRequest base sets up when given
 * true.
 */
package cn.com.zalnevex.pay.business.packet.electricardpayment.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class SessionIDRequest extends ApiRequest {

    public SessionIDRequest(Context context) {
        super(context, true);
    }


}
