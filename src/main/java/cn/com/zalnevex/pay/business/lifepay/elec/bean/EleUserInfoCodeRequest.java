/*
 * Builds the request carrying a province code and account number, each put into the inherited data
 * only when non-empty; the province goes under OPN_BNK_PROV.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import android.content.Context;
import android.text.TextUtils;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class EleUserInfoCodeRequest extends ApiRequest {
    public EleUserInfoCodeRequest(Context context, String SOV_BNK_PROV, String CUSTOME_ID) {
        super(context,true);

        if (!TextUtils.isEmpty(SOV_BNK_PROV)) data.put("OPN_BNK_PROV", SOV_BNK_PROV);
        if (!TextUtils.isEmpty(CUSTOME_ID)) data.put("CUSTOME_ID", CUSTOME_ID);
    }
}
