/*
 * Builds a request whose data holds four entries taken from the constructor arguments, using the
 * one-argument superclass constructor.
 */
package cn.com.zalnevex.pay.business.electronicinvoice.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class EleAddPowerInfoRequset extends ApiRequest {
    public EleAddPowerInfoRequset(Context context, String provinceCode, String uid, String mm, String yzm) {
        super(context);
        // The provinceCode argument is stored under the AREA_CODE key.
        data.put("AREA_CODE", provinceCode);
        data.put("POWER_USER_ID", uid);

        data.put("QUERY_PWD", mm);
        data.put("SMSCD", yzm);
    }
}
