/*
 * Builds a request whose data map carries five strings, each under a key spelled exactly like its
 * constructor parameter, such as AREA_CODE and REQ_TYPE.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.sh;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class QueryPowerInfoReq extends ApiRequest {
    public QueryPowerInfoReq(Context context, String AREA_CODE, String POWER_USER_ID, String QUERY_PWD, String SMSCD, String REQ_TYPE) {
        super(context, true);
        // data is the map inherited from ApiRequest, so it can be filled only after the super call
        // above.
        data.put("AREA_CODE", AREA_CODE);
        data.put("POWER_USER_ID", POWER_USER_ID);
        data.put("QUERY_PWD", QUERY_PWD);
        data.put("SMSCD", SMSCD);
        data.put("REQ_TYPE", REQ_TYPE);
    }
}
