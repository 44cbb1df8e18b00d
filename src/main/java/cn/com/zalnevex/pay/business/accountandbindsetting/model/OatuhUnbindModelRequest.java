/*
 * Unbind request that adds one entry, OAUTH_ID, whose key matches the OAUTH_ID field of each
 * OauthAccListModel returned by the binding query.
 */
package cn.com.zalnevex.pay.business.accountandbindsetting.model;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

/**
 * 解除绑定实体类
 */
public class OatuhUnbindModelRequest extends ApiRequest {

    public OatuhUnbindModelRequest(Context context, String OAUTH_ID) {
        super(context, true);
        data.put("OAUTH_ID", OAUTH_ID);
    }

}
