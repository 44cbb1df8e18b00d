/*
 * Builds a request whose only entry added here is SIGN_ID under that exact key, passing the
 * context and true to ApiRequest.
 */
package cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class GotoPaymentRequest extends ApiRequest{
    /**
     * Description:添加个人银行卡，并返回跳转下一步参数
     * @param SIGN_ID 签约码
     */
    @SuppressWarnings("unchecked")
    public GotoPaymentRequest(Context mContext,String SIGN_ID) {
        super(mContext, true);
        data.put("SIGN_ID",SIGN_ID);
    }
}
