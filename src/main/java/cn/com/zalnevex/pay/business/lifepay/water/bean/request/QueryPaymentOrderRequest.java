/*
 * Builds the payment-order lookup, sending artNo under ART_NO and recInfo under RECINFO in the
 * inherited data.
 */
package cn.com.zalnevex.pay.business.lifepay.water.bean.request;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class QueryPaymentOrderRequest extends ApiRequest {


    public QueryPaymentOrderRequest(Context context, String artNo,String recInfo) {
        super(context, true);
        data.put("ART_NO", artNo);
        data.put("RECINFO", recInfo);
    }
}
