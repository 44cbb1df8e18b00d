/*
 * Builds an API request carrying PAY_PSW, SMSCD and PAY_ORDER_ID, each put as given; the payPsw
 * and smsCd parameters map to those upper-case keys.
 */
package cn.com.zalnevex.pay.business.wellelectricity.bean.request;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class SurePayPwdRequest extends ApiRequest {

    public SurePayPwdRequest(Context context,String payPsw, String smsCd,String PAY_ORDER_ID) {
        super(context, true);
        data.put("PAY_PSW",payPsw);
        data.put("SMSCD",smsCd);
        data.put("PAY_ORDER_ID",PAY_ORDER_ID);
    }
}
