/*
 * Puts the phone number, usage type, msgPsw value and session id into the inherited data map,
 * under MBL_NO, USETYP, MSGPSW and SESSIONID.
 */
package cn.com.zalnevex.pay.business.account.bean.request;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class CheckPhoneCodeRequest extends ApiRequest {

    public CheckPhoneCodeRequest(Context context, String mblNo,String useTyp,String msgPsw,String sessionId) {
        super(context, true);
        data.put("MBL_NO", mblNo);
        data.put("USETYP", useTyp);
        data.put("MSGPSW", msgPsw);
        data.put("SESSIONID", sessionId);
    }
}
