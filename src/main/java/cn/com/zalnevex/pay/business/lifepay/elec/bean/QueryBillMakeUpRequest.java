/*
 * Builds the bill make-up query by putting the single ORDNO value into the inherited data map.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class QueryBillMakeUpRequest extends ApiRequest {
    public QueryBillMakeUpRequest(Context mContext, String ORDNO) {
        super(mContext, true);
        data.put("ORDNO", ORDNO);
    }
}
