/*
 * Builds the NX agreed-recharge request: the context goes to the one-argument ApiRequest
 * constructor, then five caller values are stored in the inherited data under fixed upper-case
 * keys.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

/**
 * <p>描述：NX协议充值请求<br>
 */
public class AgreedRechargeNXRequest extends ApiRequest {

    public AgreedRechargeNXRequest(Context ctx,
                             String CUSTOME_ID,
                             String PROVINCE_CODE,
                             String CERT_NO,
                             String MOBILE_PHONE,
                             String SMSCD) {
        super(ctx);
        // No argument is checked for emptiness before it is put, unlike the optional fields in
        // EleSubmitOrderRequest.
        data.put("CUSTOME_ID", CUSTOME_ID);
        data.put("PROVINCE_CODE", PROVINCE_CODE);
        data.put("CERT_NO", CERT_NO);
        data.put("MOBILE_PHONE", MOBILE_PHONE);
        data.put("SMSCD", SMSCD);
    }

}
