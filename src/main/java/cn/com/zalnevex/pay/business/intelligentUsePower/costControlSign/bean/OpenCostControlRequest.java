/*
 * Builds the sign-up request by putting the session id and five account fields, as given, into the
 * data inherited from ApiRequest under upper-case keys.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.costControlSign.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class OpenCostControlRequest extends ApiRequest {
    public OpenCostControlRequest(Context context, String sessionId, String area_code, String power_user_id, String power_contacts, String mobile_phone, String warning_balance) {
        super(context);
        data.put("SESSIONID",sessionId);
        data.put("AREA_CODE",area_code);
        data.put("POWER_USER_ID",power_user_id);
        data.put("POWER_CONTACTS",power_contacts);
        data.put("MOBILE_PHONE",mobile_phone);
        data.put("WARNING_BALANCE",warning_balance);

    }
}
