/*
 * Carries just an area code and a power user id in the inherited data map, under AREA_CODE and
 * POWER_USER_ID.
 */
package cn.com.zalnevex.pay.business.account.bean.request;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class CheckLoginPowerRequest extends ApiRequest {

    public CheckLoginPowerRequest(Context context, String areaCode, String powerUserId) {
        super(context, true);
        data.put("AREA_CODE", areaCode);
        data.put("POWER_USER_ID", powerUserId);
    }
}
