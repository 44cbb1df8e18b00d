/*
 * Bind-account request that stores seven constructor arguments in the inherited data entries, each
 * under a key spelled like its parameter.
 */
package cn.com.zalnevex.pay.business.accountandbindsetting.model;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

/**
 * oatuhloginBindAccountRequest实体类
 */
public class OatuhloginBindAccountRequest extends ApiRequest {

    public OatuhloginBindAccountRequest(Context context, String CODE, String MOBILE_PHONE, String LOG_PWD,
                                        String LOG_TYPE, String IMG_CODE, String SMS_CODE, String CONST_ID) {
        super(context, true);
        // Values are stored as given, with no trimming or null checks.
        data.put("CODE", CODE);
        data.put("MOBILE_PHONE", MOBILE_PHONE);
        data.put("LOG_PWD", LOG_PWD);
        data.put("LOG_TYPE", LOG_TYPE);
        data.put("IMG_CODE", IMG_CODE);
        data.put("SMS_CODE", SMS_CODE);
        data.put("CONST_ID", CONST_ID);
    }

}
