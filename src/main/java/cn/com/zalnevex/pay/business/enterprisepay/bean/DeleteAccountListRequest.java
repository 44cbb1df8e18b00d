/*
 * Builds the delete-account API call. It passes the context and true to ApiRequest, then puts the
 * session ID and account ID into the inherited data map.
 */
package cn.com.zalnevex.pay.business.enterprisepay.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

/**
 * 企业账户删除接口
 */
public class DeleteAccountListRequest extends ApiRequest {

    public DeleteAccountListRequest(Context context,String SESSIONID,String ACC_ID) {
        super(context, true);
        data.put("SESSIONID",SESSIONID);
        data.put("ACC_ID",ACC_ID);
    }
}
