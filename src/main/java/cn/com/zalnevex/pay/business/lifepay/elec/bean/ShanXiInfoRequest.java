/*
 * Request that puts OPN_BNK_PROV and CUSTOME_ID into the inherited data, with the province coming
 * first in the constructor.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class ShanXiInfoRequest extends ApiRequest{
    public ShanXiInfoRequest(Context context, String OPN_BNK_PROV, String CUSTOME_ID) {
        super(context, true);
        data.put("OPN_BNK_PROV", OPN_BNK_PROV);
        data.put("CUSTOME_ID", CUSTOME_ID);
    }

}
