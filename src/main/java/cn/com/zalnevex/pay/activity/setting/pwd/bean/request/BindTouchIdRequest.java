/*
 * Builds a touch-ID binding request by putting the given id under the key TOUCHID in the inherited
 * data map.
 */
package cn.com.zalnevex.pay.activity.setting.pwd.bean.request;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class BindTouchIdRequest extends ApiRequest {

    public BindTouchIdRequest(Context context, String touchId) {
        super(context, true);
        data.put("TOUCHID", touchId);
    }
}
