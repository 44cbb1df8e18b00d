/*
 * Builds a request whose data holds the two constructor arguments, each under a key equal to its
 * parameter name.
 */
package cn.com.zalnevex.pay.business.electronicinvoice.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class GetInvoiceRequest extends ApiRequest {
    public GetInvoiceRequest(Context context, String PAY_ORDER_ID, String POWER_USER_ID) {
        // Uses the two-argument superclass constructor with true.
        super(context, true);
        data.put("PAY_ORDER_ID", PAY_ORDER_ID);
        data.put("POWER_USER_ID", POWER_USER_ID);
    }
}
