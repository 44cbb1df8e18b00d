/*
 * Request body for the onCard call: the ApiRequest base, built with the context and true, plus a
 * TYPE entry in its data map.
 */
package cn.com.zalnevex.pay.business.jfybindcard.model;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class OnCardRequest extends ApiRequest {
    public OnCardRequest(Context context, String TYPE) {
        super(context, true);
        data.put("TYPE", TYPE);
    }
}
