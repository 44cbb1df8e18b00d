/*
 * Builds a request that carries one certificate record ID under the key SIGN_UP_CERTINFO_ID, the
 * same ID that AddPowerInfoIDCardsBean holds.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class DeleteidentificateinfoReq extends ApiRequest {
    private String SIGN_UP_CERTINFO_ID;

    public DeleteidentificateinfoReq(Context context, String SIGN_UP_CERTINFO_ID) {
        super(context, true);
        data.put("SIGN_UP_CERTINFO_ID", SIGN_UP_CERTINFO_ID);
    }

}
