/*
 * Request that holds a single CERTNO string under the CERTNO key and passes the same true flag to
 * ApiRequest as the ten-field request.
 */
package cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class QuerycertnoforidentityRequest extends ApiRequest  {
    public QuerycertnoforidentityRequest(Context context, String CERTNO) {
        super(context, true);
        data.put("CERTNO", CERTNO);
    }
}
