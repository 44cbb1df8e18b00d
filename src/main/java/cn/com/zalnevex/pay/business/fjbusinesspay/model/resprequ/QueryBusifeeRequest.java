/*
 * Request for busifee account queries, carrying query type, province code and query value under
 * the keys QUERY_TYPE, PROVINCE_CODE and QUERY_VALUE.
 */
package cn.com.zalnevex.pay.business.fjbusinesspay.model.resprequ;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class QueryBusifeeRequest extends ApiRequest {

	public QueryBusifeeRequest(Context context, String qUERY_TYPE,
			String pROVINCE_CODE, String qUERY_VALUE) {
		super(context, true);

		this.data.put("QUERY_TYPE", qUERY_TYPE);
		this.data.put("PROVINCE_CODE", pROVINCE_CODE);
		this.data.put("QUERY_VALUE", qUERY_VALUE);

	}
}
