/*
 * Request that adds the given CODE and LOG_TYPE to the data map it inherits from ApiRequest, after
 * the parent constructor has run.
 */
package cn.com.zalnevex.pay.business.accountandbindsetting.model;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class OauthbingingReq extends ApiRequest {

    public OauthbingingReq(Context context, String CODE, String LOG_TYPE) {
        super(context, true);
        data.put("CODE", CODE);
        data.put("LOG_TYPE", LOG_TYPE);
    }


}
