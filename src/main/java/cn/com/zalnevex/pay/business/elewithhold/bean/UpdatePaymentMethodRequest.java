/*
 * Sends a single ORDER_STR value, passed through unchanged, so any formatting of that string is
 * left to the caller.
 */
package cn.com.zalnevex.pay.business.elewithhold.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class UpdatePaymentMethodRequest extends ApiRequest {
    public UpdatePaymentMethodRequest(Context value, String ORDER_STR) {
        super(value, true);
        data.put("ORDER_STR", ORDER_STR);
    }
}
