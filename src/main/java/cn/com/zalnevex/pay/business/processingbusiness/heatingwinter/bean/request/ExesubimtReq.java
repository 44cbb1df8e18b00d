/*
 * Builds the submit request by putting seven values into the inherited data under fixed upper-case
 * keys.
 */
package cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.request;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class ExesubimtReq extends ApiRequest {
    /**
     * ELEC_ADDR is the second argument but is put last. The keys, not the order of the puts,
     * decide which value goes where, so callers must pass arguments in the parameter order shown.
     */
    public ExesubimtReq(Context context,String ELEC_ADDR, String PROVINCE_CODE, String CONS_NO, String CONS_NAME, String CERT_NO, String MOBILE,String CONTEXT_PWD) {
        super(context, true);
        data.put("PROVINCE_CODE",PROVINCE_CODE);
        data.put("CONS_NO",CONS_NO);
        data.put("CONS_NAME",CONS_NAME);
        data.put("CERT_NO",CERT_NO);
        data.put("MOBILE",MOBILE);
        data.put("CONTEXT_PWD",CONTEXT_PWD);
        data.put("ELEC_ADDR",ELEC_ADDR);

    }
}
