/*
 * Request with the same two keys as QueryUserInfoNXRequest, but its constructor takes the province
 * first.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class QueryZJRequest extends ApiRequest {
    public QueryZJRequest(Context context,String provide,String userNo) {
        super(context, true);
        // provide goes under PROVINCE_CODE and userNo goes under CUSTOME_ID.
        data.put("PROVINCE_CODE", provide);
        data.put("CUSTOME_ID", userNo);
    }
}
