/*
 * Builds a request that puts the given SMS code under the SMSCD key, the same key HouseholdPwdReq
 * uses.
 */
package cn.com.zalnevex.pay.business.photovoltaic.bean.request;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class CheckCodeRequest extends ApiRequest {
    public CheckCodeRequest(Context context, String smsCode) {
        super(context,true);
        data.put("SMSCD",smsCode);
    }
}
