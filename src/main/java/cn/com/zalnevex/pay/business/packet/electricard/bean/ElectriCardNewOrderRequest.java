/*
 * Wraps a caller-built order string under the single key ORDERXML, and this class neither builds
 * nor checks that content.
 */
package cn.com.zalnevex.pay.business.packet.electricard.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class ElectriCardNewOrderRequest extends ApiRequest {
    public ElectriCardNewOrderRequest(Context context, String orderxml) {
        super(context, true);
        data.put("ORDERXML", orderxml);
    }
}
