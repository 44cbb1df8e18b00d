/*
 * Builds the request for the available payment methods, putting the business type into the
 * inherited data map under BUS_TYPE.
 */
package cn.com.zalnevex.pay.business.payment.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class PayWayRequest extends ApiRequest {
    public PayWayRequest(Context mContext,String busType) {
        super(mContext, true);

        data.put("BUS_TYPE",busType);

    }
}
