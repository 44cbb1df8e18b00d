/*
 * Request whose only parameter is the order number given to the constructor, put into the
 * inherited data under ORDNO.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class QueryMinusAmountRequest extends ApiRequest {
    public QueryMinusAmountRequest(Context context, String ORDNO) {
        super(context, true);
        data.put("ORDNO", ORDNO);
    }
}
