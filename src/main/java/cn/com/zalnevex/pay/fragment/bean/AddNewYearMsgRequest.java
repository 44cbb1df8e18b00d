/*
 * Builds a request that puts the given message into the inherited data map under the MESSAGE key
 * once the superclass constructor returns.
 */
package cn.com.zalnevex.pay.fragment.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class AddNewYearMsgRequest extends ApiRequest {
    public AddNewYearMsgRequest(Context context, String msg) {
        super(context,true);
        data.put("MESSAGE",msg);
    }
}
