/*
 * Builds the sign application request: the ApiRequest constructor runs first, then eleven values
 * go into the inherited data map, each under the name of its parameter.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.fjfk;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class SignApplyReq extends ApiRequest {

    /**
     * All eleven values are Strings passed by position, so swapping two arguments such as
     * WARN_TYPE and WITHHOLD_AMT still compiles and sends each value under the wrong key.
     */
    public SignApplyReq(Context context, String AREA_CODE, String POWER_USER_ID, String POWER_CONTACTS, String MOBILE_PHONE, String SMS_CODE, String HANDLE_TYPE, String BASE_TACTIC_NO
            , String BLACKOUT_MODE, String WARN_TYPE, String WITHHOLD_AMT, String WARNING_BALANCE) {
        super(context, true);
        data.put("AREA_CODE", AREA_CODE);
        data.put("POWER_USER_ID", POWER_USER_ID);
        data.put("POWER_CONTACTS", POWER_CONTACTS);
        data.put("MOBILE_PHONE", MOBILE_PHONE);
        data.put("SMS_CODE", SMS_CODE);
        data.put("HANDLE_TYPE", HANDLE_TYPE);
        data.put("BASE_TACTIC_NO", BASE_TACTIC_NO);
        data.put("BLACKOUT_MODE", BLACKOUT_MODE);
        data.put("WARN_TYPE", WARN_TYPE);
        data.put("WITHHOLD_AMT", WITHHOLD_AMT);
        data.put("WARNING_BALANCE", WARNING_BALANCE);
    }
}
