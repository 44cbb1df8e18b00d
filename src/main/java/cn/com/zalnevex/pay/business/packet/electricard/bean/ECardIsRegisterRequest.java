/*
 * Builds the registration check for one mobile number, with MOBILE as the only key it adds.
 */
package cn.com.zalnevex.pay.business.packet.electricard.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class ECardIsRegisterRequest extends ApiRequest {

    public ECardIsRegisterRequest(Context context, String mobile) {
        super(context, true);
        data.put("MOBILE", mobile);
    }

}
