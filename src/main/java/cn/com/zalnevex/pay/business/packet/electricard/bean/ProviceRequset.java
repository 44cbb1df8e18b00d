/*
 * Builds the province query, which puts only the user id and SALECH_CODE value into the inherited
 * data map.
 */
package cn.com.zalnevex.pay.business.packet.electricard.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class ProviceRequset extends ApiRequest {
    public ProviceRequset(Context mContext, String user_id, String salech_code) {
        super(mContext, true);
        data.put("USER_ID", user_id);
        data.put("SALECH_CODE", salech_code );
    }
}
