/*
 * Builds request data from an area code and the electricitynum argument, put under the AREA_CODE
 * and POWER_USER_ID keys.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class RestorPowerSelfRequest extends ApiRequest {
    public RestorPowerSelfRequest(Context context, String areacode, String electricitynum) {
        super(context, true);
        data.put("AREA_CODE", areacode);
        data.put("POWER_USER_ID", electricitynum);
    }
}
