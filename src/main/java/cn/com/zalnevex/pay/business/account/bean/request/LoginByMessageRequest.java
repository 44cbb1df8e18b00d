/*
 * Puts the phone under PHONE and the message argument under MSGCODE in the inherited data map.
 */
package cn.com.zalnevex.pay.business.account.bean.request;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class LoginByMessageRequest extends ApiRequest {
    public LoginByMessageRequest(Context context, String phone, String message) {
        super(context, true);
        data.put("PHONE", phone);
        data.put("MSGCODE", message);
    }
}
