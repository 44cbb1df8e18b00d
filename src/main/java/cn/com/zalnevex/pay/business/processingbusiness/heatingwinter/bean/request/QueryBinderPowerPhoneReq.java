/*
 * Builds a query request that puts an account number under CONS_NO and a second value under
 * CONTEXT_PWD, the same key ExesubimtReq uses.
 */
package cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.request;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

/**
 * 根据手机号码查询
 */
public class QueryBinderPowerPhoneReq extends ApiRequest {
    public QueryBinderPowerPhoneReq(Context context, String CONS_NO, String CONTEXT_PWD) {
        super(context, true);
        data.put("CONS_NO",CONS_NO);
        data.put("CONTEXT_PWD",CONTEXT_PWD);

    }
}
