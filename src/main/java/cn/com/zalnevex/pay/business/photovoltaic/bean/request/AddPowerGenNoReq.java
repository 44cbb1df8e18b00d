/*
 * Builds a request holding an area code, a query password and a GEN_POWER_NO value, each under its
 * own key. All three are Strings, so swapped arguments still compile.
 */
package cn.com.zalnevex.pay.business.photovoltaic.bean.request;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class AddPowerGenNoReq extends ApiRequest {
    public AddPowerGenNoReq(Context context, String areaCode,
                            String queryPwd, String genPowerNo) {
        super(context,true);
        data.put("AREA_CODE",areaCode);
        data.put("QUERY_PWD",queryPwd);
        data.put("GEN_POWER_NO",genPowerNo);
    }
}
