/*
 * Builds an API request with one data entry, the predict_acount argument stored under the
 * PREDICT_ACOUNT key without checks.
 */
package cn.com.zalnevex.pay.business.wellelectricity.bean.request;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class UsePowerTimeRequest extends ApiRequest {

    public UsePowerTimeRequest(Context context, String predict_acount) {
        super(context, true);
        data.put("PREDICT_ACOUNT",predict_acount);
    }
}
