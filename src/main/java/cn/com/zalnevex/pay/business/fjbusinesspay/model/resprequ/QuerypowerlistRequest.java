/*
 * Request for the power list that adds no fields beyond the base ApiRequest.
 */
package cn.com.zalnevex.pay.business.fjbusinesspay.model.resprequ;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class QuerypowerlistRequest extends ApiRequest {

	public QuerypowerlistRequest(Context context) {
		super(context, true);

	}
}
