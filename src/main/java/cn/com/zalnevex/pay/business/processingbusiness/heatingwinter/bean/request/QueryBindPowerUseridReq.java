/*
 * Builds a query request with only the province code, put under the key PROV_CODE, the same key
 * QueryBusinessConfigReq uses.
 */
package cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.request;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class QueryBindPowerUseridReq extends ApiRequest {
    public QueryBindPowerUseridReq(Context context, String PROV_CODE) {
        super(context, true);
        data.put("PROV_CODE",PROV_CODE);
    }
}
