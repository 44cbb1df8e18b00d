/*
 * Builds an API request whose only added data entry is the ELECTRIC_METER_ID passed in, put
 * without any empty check.
 */
package cn.com.zalnevex.pay.business.wellelectricity.bean.request;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class ConfirmPayRequest extends ApiRequest {

    public ConfirmPayRequest(Context context, String electricMeterId) {
        super(context, true);
        data.put("ELECTRIC_METER_ID", electricMeterId);
    }
}
