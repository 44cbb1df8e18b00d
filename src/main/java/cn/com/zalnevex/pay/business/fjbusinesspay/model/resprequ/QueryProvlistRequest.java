/*
 * Request whose only added field is the given query type, stored under the QUERY_TYPE key.
 */
package cn.com.zalnevex.pay.business.fjbusinesspay.model.resprequ;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class QueryProvlistRequest extends ApiRequest {

	public QueryProvlistRequest(Context context, String QUERY_TYPE) {
		super(context, true);
		this.data.put("QUERY_TYPE", QUERY_TYPE);
	}
}
