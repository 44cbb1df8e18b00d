/*
 * Builds a request that adds no data entries of its own and passes true to ApiRequest's
 * constructor.
 */
package cn.com.zalnevex.pay.business.payment.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class SessionIDRequest extends ApiRequest {
    public SessionIDRequest(Context context){
        super(context,true);
    }
}
