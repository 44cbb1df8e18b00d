/*
 * Builds an ApiRequest that puts userId under USR_ID and userType under USR_TYP in its data.
 */
package cn.com.zalnevex.pay.business.common.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class UpdateUserRequest extends ApiRequest {
    public UpdateUserRequest(Context context, String userId, String userType) {
        super(context);
        data.put("USR_ID", userId);
        data.put("USR_TYP", userType);
    }
}
