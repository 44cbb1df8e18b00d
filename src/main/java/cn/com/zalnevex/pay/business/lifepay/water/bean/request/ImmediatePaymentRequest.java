/*
 * Builds a request whose inherited data holds cumsterId under the key CUMSTER_ID, passing true to
 * the parent constructor.
 */
package cn.com.zalnevex.pay.business.lifepay.water.bean.request;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class ImmediatePaymentRequest extends ApiRequest {


    public ImmediatePaymentRequest(Context context, String  cumsterId) {
        super(context, true);
        data.put("CUMSTER_ID",cumsterId);
    }
}
