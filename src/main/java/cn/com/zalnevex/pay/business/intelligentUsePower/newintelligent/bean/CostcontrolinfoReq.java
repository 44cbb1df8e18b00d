/*
 * Builds a request from eighteen positional strings, putting each one into the inherited data
 * under a fixed key. The values mirror fields of AddPowerInfoBean and AddPowerInfoIDCardsBean:
 * contacts, tactic number, warning and withhold settings, file contents and a certificate record.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class CostcontrolinfoReq extends ApiRequest {
    /**
     * Every argument is a String, so swapped arguments still compile. Callers must keep this exact
     * order, for example FILE_TYPE, then IMGTYPE, then FILE_CONTENT1 and FILE_CONTENT2.
     */
    public CostcontrolinfoReq(Context context,
                              String ADIV_CODE,//地区号
                              String POWER_USER_ID,
                              String POWER_CONTACTS1,//联系人姓名1
                              String MOBILE_PHONE1,
                              String POWER_CONTACTS2,
                              String MOBILE_PHONE2,
                              String HANDLE_TYPE,
                              String BASE_TACTIC_NO,
                              String WARNING_BALANCE,
                              String WARN_TYPE,
                              String WARNING_MODE,
                              String WITHHOLD_AMT,
                              String FILE_TYPE,
                              String IMGTYPE,
                              String FILE_CONTENT1,
                              String FILE_CONTENT2,
                              String IDENTITIFICATE_FLAG,
                              String SIGN_UP_CERTINFO_ID
    ) {
        super(context, true);
        // The area code arrives as ADIV_CODE but is sent under the key AREA_CODE.
        data.put("AREA_CODE", ADIV_CODE);
        data.put("POWER_USER_ID", POWER_USER_ID);
        data.put("POWER_CONTACTS1", POWER_CONTACTS1);
        data.put("MOBILE_PHONE1", MOBILE_PHONE1);
        data.put("POWER_CONTACTS2", POWER_CONTACTS2);
        data.put("MOBILE_PHONE2", MOBILE_PHONE2);
        data.put("HANDLE_TYPE", HANDLE_TYPE);
        data.put("BASE_TACTIC_NO", BASE_TACTIC_NO);
        data.put("WARNING_BALANCE", WARNING_BALANCE);
        data.put("WARN_TYPE", WARN_TYPE);
        data.put("WARNING_MODE", WARNING_MODE);
        data.put("WITHHOLD_AMT", WITHHOLD_AMT);
        data.put("FILE_TYPE", FILE_TYPE);
        data.put("FILE_CONTENT1", FILE_CONTENT1);
        data.put("FILE_CONTENT2", FILE_CONTENT2);
        data.put("IMGTYPE", IMGTYPE);
        // Sent under IDENTIFICATE_FLAG, a spelling that differs from the parameter name. Editing
        // this string changes which key carries the value.
        data.put("IDENTIFICATE_FLAG", IDENTITIFICATE_FLAG);
        data.put("SIGN_UP_CERTINFO_ID", SIGN_UP_CERTINFO_ID);

    }
}
