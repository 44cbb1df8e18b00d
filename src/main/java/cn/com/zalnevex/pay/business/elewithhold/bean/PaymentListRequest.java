/*
 * Request for the payment-method list; it adds nothing to the data map beyond what the ApiRequest
 * constructor does.
 */
package cn.com.zalnevex.pay.business.elewithhold.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class PaymentListRequest extends ApiRequest {
    public PaymentListRequest(Context value) {
        super(value, true);
    }
}
