/*
 * Builds a request keyed by account: after the ApiRequest constructor runs, AREA_CODE and
 * POWER_USER_ID go into the inherited data map under the same names as the parameters.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class UnauditdetailsReq extends ApiRequest {
    public UnauditdetailsReq(Context context, String AREA_CODE, String POWER_USER_ID) {
        super(context, true);
        data.put("AREA_CODE", AREA_CODE);
        data.put("POWER_USER_ID", POWER_USER_ID);
    }
}
