/*
 * Builds a request with a single CARDID entry, using ApiRequest's one-argument constructor.
 */
package cn.com.zalnevex.pay.business.payment.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class QuickUpdateRequest extends ApiRequest {
    public QuickUpdateRequest(Context context, String cardid){
        super(context);
        data.put("CARDID",cardid);
    }
}
