/*
 * Builds a request that puts BUS_TYP and CRDTYP into the inherited data map, each taken unchanged
 * from the constructor argument of the same name; the key here is spelled BUS_TYP.
 */
package cn.com.zalnevex.pay.business.bankcard.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class SupportBankListRequest extends ApiRequest {

    public SupportBankListRequest(Context context, String BUS_TYP,String CRDTYP) {
        super(context, true);
        data.put("BUS_TYP",BUS_TYP);
        data.put("CRDTYP",CRDTYP);
    }
}
