/*
 * Request whose constructor puts CUSTOME_ID, QUERY_PWD and OPN_BNK_PROV into the inherited data in
 * that order, exactly as passed.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class ShanXiSigncardRequest extends ApiRequest {

    public ShanXiSigncardRequest(Context context, String CUSTOME_ID, String QUERY_PWD, String OPN_BNK_PROV) {
        super(context, true);

        data.put("CUSTOME_ID", CUSTOME_ID);
        data.put("QUERY_PWD", QUERY_PWD);
        data.put("OPN_BNK_PROV", OPN_BNK_PROV);
    }

}
