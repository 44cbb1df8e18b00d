/*
 * Builds an ApiRequest whose data sends the caller's dataType under the DATA_TYPE key.
 */
package cn.com.zalnevex.pay.business.common.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class SysDateRequest extends ApiRequest {
    public SysDateRequest(Context context, String dataType) {
        super(context);
        data.put("DATA_TYPE", dataType);
    }
}
