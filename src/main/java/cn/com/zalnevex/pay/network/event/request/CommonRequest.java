/*
 * Builds a parameterless request, passing true to ApiRequest's two-argument constructor.
 */
package cn.com.zalnevex.pay.network.event.request;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class CommonRequest extends ApiRequest{

    public CommonRequest(Context context) {
        super(context, true);
    }
}
