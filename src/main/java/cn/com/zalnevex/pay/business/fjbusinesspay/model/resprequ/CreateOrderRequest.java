/*
 * Request for order creation that adds no fields to what the base ApiRequest constructor sets.
 */
package cn.com.zalnevex.pay.business.fjbusinesspay.model.resprequ;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class CreateOrderRequest extends ApiRequest {

	public CreateOrderRequest(Context context) {
		super(context, true);
	}

}
