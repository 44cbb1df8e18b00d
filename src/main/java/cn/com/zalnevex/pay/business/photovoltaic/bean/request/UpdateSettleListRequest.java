/*
 * Builds a request with area code, GEN_POWER_NO, ORDER_STR and SELECT_FLAG entries, which is the
 * key set of QuerySettleListRequest plus ORDER_STR.
 */
package cn.com.zalnevex.pay.business.photovoltaic.bean.request;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class UpdateSettleListRequest extends ApiRequest {
    /**
     * All four parameters are Strings, so swapped arguments compile and put values under the wrong
     * keys.
     */
    public UpdateSettleListRequest(Context context, String areaCode,
                                   String genPowerNo, String orderStr,
                                   String selectFlag) {
        super(context,true);
        data.put("AREA_CODE",areaCode);
        data.put("GEN_POWER_NO",genPowerNo);
        data.put("ORDER_STR",orderStr);
        data.put("SELECT_FLAG",selectFlag);
    }
}
