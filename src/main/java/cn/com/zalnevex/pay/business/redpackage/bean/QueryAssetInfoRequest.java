/*
 * Request for the legacy asset query: an ApiRequest built with the true flag whose data map
 * carries PROVINCE_CODE.
 */
package cn.com.zalnevex.pay.business.redpackage.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class QueryAssetInfoRequest extends ApiRequest {
    public QueryAssetInfoRequest(Context context, String PROVINCE_CODE) {
        super(context,true);
        this.data.put("PROVINCE_CODE", PROVINCE_CODE);
    }
}
