/*
 * Request object for the user list; it only passes the context and true to ApiRequest.
 */
package cn.com.zalnevex.pay.business.jsbilling.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class UserListRequest extends ApiRequest {
    public UserListRequest(Context context) {
        super(context,true);
    }
}
