/*
 * Builds an API request with PAY_PSW, NEW_PAY_PSW, SMSCD and WELLS_TXN_ID put unconditionally,
 * plus PAY_PWD_LV and PROV_CODE added only when non-empty.
 */
package cn.com.zalnevex.pay.business.wellelectricity.bean.request;

import android.content.Context;
import android.text.TextUtils;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class SetPayPwdRequest extends ApiRequest {

    public SetPayPwdRequest(Context context,String PAY_PSW,String NEW_PAY_PSW,String SMSCD ,String WELLS_TXN_ID ,String PAY_PWD_LV,String PROV_CODE) {
        super(context, true);
        data.put("PAY_PSW",PAY_PSW);
        data.put("NEW_PAY_PSW",NEW_PAY_PSW);
        data.put("SMSCD",SMSCD);
        data.put("WELLS_TXN_ID",WELLS_TXN_ID);
        // The two trailing arguments are optional, and null or empty leaves their keys out, while
        // the first four are put even when empty.
        if(!TextUtils.isEmpty(PAY_PWD_LV))
            data.put("PAY_PWD_LV",PAY_PWD_LV);
        if(!TextUtils.isEmpty(PROV_CODE))
            data.put("PROV_CODE",PROV_CODE);
    }
}
