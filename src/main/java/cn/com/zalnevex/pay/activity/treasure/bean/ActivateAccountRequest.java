package cn.com.zalnevex.pay.activity.treasure.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

/**
 * Marked deprecated; the request body holds the code and the account number under CODE and
 * YKJ_NO.
 */
@Deprecated
public class ActivateAccountRequest extends ApiRequest {
    public ActivateAccountRequest(Context context, String code, String ykjNo) {
        super(context, true);
        data.put("CODE", code);
        data.put("YKJ_NO", ykjNo);
    }
}
