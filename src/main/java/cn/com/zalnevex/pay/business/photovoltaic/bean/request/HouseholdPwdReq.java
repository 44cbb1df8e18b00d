/*
 * Builds a request carrying new and old query passwords, GEN_POWER_NO, area code, SMS code and
 * session ID, each under its own key.
 */
package cn.com.zalnevex.pay.business.photovoltaic.bean.request;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class HouseholdPwdReq extends ApiRequest {
    /**
     * All six parameters are Strings, so passing them in the wrong order still compiles and puts
     * the values under the wrong keys.
     */
    public HouseholdPwdReq(Context context, String newQueryPw,
                           String genPowerNo, String areaCode, String oldQueryPw,
                           String smsCode, String sessionId) {
        super(context,true);
        data.put("NEW_QUERY_PW",newQueryPw);
        data.put("GEN_POWER_NO",genPowerNo);
        data.put("AREA_CODE",areaCode);
        data.put("OLD_QUERY_PW",oldQueryPw);
        data.put("SMSCD",smsCode);
        data.put("SESSIONID",sessionId);
    }
}
