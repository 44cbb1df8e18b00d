/*
 * Fills the inherited data map with the phone number under MBL_NO and the emain argument under
 * EMAIL.
 */
package cn.com.zalnevex.pay.business.account.bean.request;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class CheckLoginIdRequest extends ApiRequest {
    public CheckLoginIdRequest(Context context, String mblNo,String emain) {
        super(context, true);
        data.put("MBL_NO", mblNo);
        data.put("EMAIL", emain);
    }
}
