package cn.com.zalnevex.pay.activity.treasure.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

/**
 * Marked deprecated; the request body holds whatever keys the caller's arguments happen to be.
 */
@Deprecated
public class ActivateAccountRequest extends ApiRequest {
    public ActivateAccountRequest(Context context, String code, String ykjNo) {
        super(context, true);
        // Each argument is used as both key and value, so the map keys depend on the passed
        // strings.
        data.put(code, code);
        data.put(ykjNo, ykjNo);
    }
}
