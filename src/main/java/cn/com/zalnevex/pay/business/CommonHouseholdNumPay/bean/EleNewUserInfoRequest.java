/*
 * Request for electricity user info built on ApiRequest; the two-argument constructor forwards an
 * isSpecialModeUrl flag, and addExtraParams copies the caller's entries into the inherited data.
 */
package cn.com.zalnevex.pay.business.CommonHouseholdNumPay.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

import java.util.Map;

public class EleNewUserInfoRequest extends ApiRequest {
    public EleNewUserInfoRequest(Context context) {
        super(context);
    }

    public EleNewUserInfoRequest(Context context, boolean isSpecialModeUrl) {
        super(context, isSpecialModeUrl);
    }

    public void addExtraParams(Map<String, String> params) {
        data.putAll(params);
    }
}
