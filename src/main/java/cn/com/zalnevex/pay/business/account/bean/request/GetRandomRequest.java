/*
 * Stores a device number and a usage type in the inherited data map, under DEVICE_NO and USETYP.
 */
package cn.com.zalnevex.pay.business.account.bean.request;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class GetRandomRequest extends ApiRequest {

    public GetRandomRequest(Context context, String deviceNo, String useTyp) {
        super(context, true);
        data.put("DEVICE_NO", deviceNo);
        data.put("USETYP", useTyp);
    }
}
