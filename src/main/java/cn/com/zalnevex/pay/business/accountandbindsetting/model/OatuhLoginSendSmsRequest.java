/*
 * Builds the SMS request by adding MBL_NO and USETYP to the inherited data entries once the base
 * constructor has run; the values are stored unchecked.
 */
package cn.com.zalnevex.pay.business.accountandbindsetting.model;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

/**
 * 第三方授权登录发送短信请求实体类
 */
public class OatuhLoginSendSmsRequest extends ApiRequest {

    public OatuhLoginSendSmsRequest(Context context, String MBL_NO, String USETYP) {
        super(context, true);
        data.put("MBL_NO", MBL_NO);
        data.put("USETYP", USETYP);
    }

}
