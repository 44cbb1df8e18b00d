/*
 * Builds a request carrying one SIGN_ID entry and passes true to ApiRequest's two-argument
 * constructor.
 */
package cn.com.zalnevex.pay.business.payment.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class SignHQBeanRequest extends ApiRequest {
    public SignHQBeanRequest(Context context, String SIGN_ID){
        super(context,true);
        data.put("SIGN_ID",SIGN_ID);
    }
}
