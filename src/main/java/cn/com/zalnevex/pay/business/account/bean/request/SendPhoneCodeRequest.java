/*
 * Builds the body from the usage type, phone number, session id and isRegiste value, the last of
 * which goes under MSGTYPE.
 */
package cn.com.zalnevex.pay.business.account.bean.request;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class SendPhoneCodeRequest extends ApiRequest {
    public SendPhoneCodeRequest(Context context, String useTyp,String mblNO,String sessionId,String isRegiste) {
        super(context, true);
        data.put("USETYP", useTyp);
        data.put("MBL_NO", mblNO);
        data.put("SESSIONID", sessionId);
        data.put("MSGTYPE", isRegiste);
    }

    /**
     * Optional. When called, it adds RANDOM and DEVICE_NO to the same data map, and a second call
     * overwrites both.
     */
    public void setRandom(String random, String deviceNo) {
        data.put("RANDOM", random);
        data.put("DEVICE_NO", deviceNo);
    }
}
