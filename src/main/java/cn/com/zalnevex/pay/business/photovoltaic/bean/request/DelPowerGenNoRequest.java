/*
 * Builds a request holding an area code and a GEN_POWER_NO value under the same keys
 * AddPowerGenNoReq uses, but with no query password.
 */
package cn.com.zalnevex.pay.business.photovoltaic.bean.request;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class DelPowerGenNoRequest extends ApiRequest {

    public DelPowerGenNoRequest(Context context, String areaCode,
                                String genPowerNo) {
        super(context,true);
        data.put("AREA_CODE",areaCode);
        data.put("GEN_POWER_NO",genPowerNo);
    }
}
