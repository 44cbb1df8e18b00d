/*
 * Builds a request by putting six caller-supplied strings into the inherited data under keys named
 * like the parameters.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class AddPowerInfoRequest extends ApiRequest {
    public AddPowerInfoRequest(Context context,String AREA_CODE,String POWER_USER_ID,
                               String QUERY_PWD,String SMSCD,String ADD_TYPE,String REQ_TYPE) {
        // The base constructor runs first, so data exists before the puts below. Each value is
        // passed as given, with no checks.
        super(context, true);
        data.put("AREA_CODE", AREA_CODE);
        data.put("POWER_USER_ID", POWER_USER_ID);
        data.put("QUERY_PWD", QUERY_PWD);
        data.put("SMSCD", SMSCD);
        data.put("ADD_TYPE", ADD_TYPE);
        data.put("REQ_TYPE", REQ_TYPE);
    }
}
