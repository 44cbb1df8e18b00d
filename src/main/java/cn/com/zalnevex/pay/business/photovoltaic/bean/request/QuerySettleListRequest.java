/*
 * Builds a request with area code, GEN_POWER_NO and SELECT_FLAG values; UpdateSettleListRequest
 * sends the same three keys plus ORDER_STR.
 */
package cn.com.zalnevex.pay.business.photovoltaic.bean.request;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class QuerySettleListRequest extends ApiRequest {
    public QuerySettleListRequest(Context context, String areaCode,
                                  String genPowerNo, String selectFlag) {
        super(context,true);
        data.put("AREA_CODE",areaCode);
        data.put("GEN_POWER_NO",genPowerNo);
        data.put("SELECT_FLAG",selectFlag);
    }
}
