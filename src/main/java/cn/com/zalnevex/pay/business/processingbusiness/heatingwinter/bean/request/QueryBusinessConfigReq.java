/*
 * Builds a configuration query with one value, passed as provinceCode and put under the key
 * PROV_CODE.
 */
package cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.request;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class QueryBusinessConfigReq extends ApiRequest {
    public QueryBusinessConfigReq(Context context, String provinceCode) {
        super(context, true);
        data.put("PROV_CODE",provinceCode);
    }
}
