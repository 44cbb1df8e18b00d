/*
 * Builds an ApiRequest whose data carries one key and value, both chosen by the caller.
 */
package cn.com.zalnevex.pay.business.common.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class DeleteRequest extends ApiRequest {
    public DeleteRequest(Context context, String key, String value) {
        super(context, true);
        data.put(key, value);
    }
}
