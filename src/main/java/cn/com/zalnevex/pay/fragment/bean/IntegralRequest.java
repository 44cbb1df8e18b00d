/*
 * Request for integral data. It passes true to the ApiRequest constructor and adds no data entries
 * of its own.
 */
package cn.com.zalnevex.pay.fragment.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class IntegralRequest extends ApiRequest {
    public IntegralRequest(Context context) {
        super(context, true);
    }
}
