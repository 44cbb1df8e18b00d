/*
 * Puts the four constructor arguments into the inherited data map under fixed keys.
 */
package cn.com.zalnevex.pay.business.packet.electricardpayment.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class EletricalCardPaySuccessRequest extends ApiRequest {
    /**
     * All four parameters are Strings, so swapping orderId and payOrderId still compiles but sends
     * each value under the other's key.
     */
    public EletricalCardPaySuccessRequest(Context context, String userId, String salechCode, String orderId, String payOrderId) {
        super(context, true);
        data.put("USER_ID", userId);
        data.put("SALECH_CODE", salechCode);
        data.put("ORDER_ID", orderId);
        data.put("PAY_ORDER_ID", payOrderId);
    }
}
