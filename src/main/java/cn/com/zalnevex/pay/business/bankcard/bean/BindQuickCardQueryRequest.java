/*
 * Builds a request that puts BUS_TYPE, BNKCRDNO and CRDHOLDERNM into the inherited data map, each
 * taken unchanged from the constructor argument of the same name.
 */
package cn.com.zalnevex.pay.business.bankcard.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class BindQuickCardQueryRequest extends ApiRequest {

    public BindQuickCardQueryRequest(Context context, String BUS_TYPE,String BNKCRDNO, String CRDHOLDERNM) {
        super(context, true);
        data.put("BUS_TYPE",BUS_TYPE);
        data.put("BNKCRDNO",BNKCRDNO);
        data.put("CRDHOLDERNM",CRDHOLDERNM);
    }
}
