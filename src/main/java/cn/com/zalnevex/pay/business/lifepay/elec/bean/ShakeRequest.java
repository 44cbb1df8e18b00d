/*
 * Request that puts the activity code and order id into the inherited data under ACTIVITY_CODE and
 * ORDER_ID.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class ShakeRequest extends ApiRequest{
    public ShakeRequest(Context context, String ACTIVITY_CODE, String ORDER_ID) {
        super(context, true);

        data.put("ACTIVITY_CODE", ACTIVITY_CODE);
        data.put("ORDER_ID", ORDER_ID);

    }
}
