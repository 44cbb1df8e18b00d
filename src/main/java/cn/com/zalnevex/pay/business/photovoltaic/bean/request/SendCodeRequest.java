/*
 * Builds a request with the caller's mobile number under MBL_NO and a USETYP value fixed at "99"
 * for every instance.
 */
package cn.com.zalnevex.pay.business.photovoltaic.bean.request;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class SendCodeRequest extends ApiRequest {

    public SendCodeRequest(Context context, String mblNo) {
        super(context,true);
        data.put("MBL_NO",mblNo);
        data.put("USETYP","99");
    }
}
