/*
 * Builds a lookup request with an account number under CONS_NO. The argument named PROV_CODE is
 * put under the key PROVINCE_CODE, not PROV_CODE.
 */
package cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.request;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class QuerydbByPowerUserIdReq extends ApiRequest {
    public QuerydbByPowerUserIdReq(Context context, String CONS_NO, String PROV_CODE) {
        super(context, true);
        data.put("CONS_NO",CONS_NO);
        data.put("PROVINCE_CODE",PROV_CODE);
    }
}
