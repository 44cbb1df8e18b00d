/*
 * Builds a request whose data holds three entries, each under a key equal to its parameter name,
 * using the one-argument superclass constructor.
 */
package cn.com.zalnevex.pay.business.electronicinvoice.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class QueryBillListRequest extends ApiRequest {
    public QueryBillListRequest(Context context, String POWER_USER_ID, String POVINCE_CODE, String SESSIONID) {
        super(context);
        data.put("POWER_USER_ID", POWER_USER_ID);
        data.put("POVINCE_CODE", POVINCE_CODE);
        data.put("SESSIONID", SESSIONID);
    }
}
