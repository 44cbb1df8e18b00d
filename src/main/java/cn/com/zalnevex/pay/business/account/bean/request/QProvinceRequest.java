/*
 * Sends only the session id, stored under SESSIONID in the inherited data map.
 */
package cn.com.zalnevex.pay.business.account.bean.request;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class QProvinceRequest extends ApiRequest {

	public QProvinceRequest(Context context, String sessionId) {
		super(context, true);
		data.put("SESSIONID", sessionId);
	}
}
