/*
 * Builds a request whose data map carries eleven strings, each under a key spelled like its
 * constructor parameter, many of them names that QueryPowerInfoResp also exposes.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.sh;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class SignApplyReq extends ApiRequest {
    public SignApplyReq(Context context, String AREA_CODE, String POWER_USER_ID, String POWER_CONTACTS, String MOBILE_PHONE, String SMS_CODE, String HANDLE_TYPE,
                        String BASE_TACTIC_NO, String REC_CONTACTS, String CALC_TACTIC_NO, String WARNING_BALANCE, String OVERDRAFT) {
        super(context, true);
        data.put("AREA_CODE", AREA_CODE);
        data.put("POWER_USER_ID", POWER_USER_ID);
        data.put("POWER_CONTACTS", POWER_CONTACTS);
        data.put("MOBILE_PHONE", MOBILE_PHONE);
        // The key here is SMS_CODE, whereas QueryPowerInfoReq sends its code under SMSCD. Each key
        // is a literal, so it must match what the receiver expects for this request.
        data.put("SMS_CODE", SMS_CODE);
        data.put("HANDLE_TYPE", HANDLE_TYPE);
        data.put("BASE_TACTIC_NO", BASE_TACTIC_NO);
        // REC_CONTACTS goes in as a single String, unlike the list of Contact held in
        // QueryPowerInfoResp.
        data.put("REC_CONTACTS", REC_CONTACTS);
        data.put("CALC_TACTIC_NO", CALC_TACTIC_NO);
        data.put("WARNING_BALANCE", WARNING_BALANCE);
        data.put("OVERDRAFT", OVERDRAFT);
    }
}
