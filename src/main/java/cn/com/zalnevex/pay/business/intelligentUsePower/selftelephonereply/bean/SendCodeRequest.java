/*
 * Builds request data from a use type and a mobile number, put under the USETYP and MBL_NO keys.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class SendCodeRequest  extends ApiRequest {
    public SendCodeRequest(Context context, String useType, String mobile) {
        super(context, true);
        data.put("USETYP", useType);
        data.put("MBL_NO", mobile);
    }
}
