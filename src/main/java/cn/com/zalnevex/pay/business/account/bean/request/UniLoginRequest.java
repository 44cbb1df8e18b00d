/*
 * Builds a login body in which powerNo is sent as AREA_CODE and phoneNum as POWER_USER_ID, along
 * with the query password and blackbox.
 */
package cn.com.zalnevex.pay.business.account.bean.request;

import android.content.Context;
import android.text.TextUtils;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class UniLoginRequest extends ApiRequest {

	public UniLoginRequest(Context context, String smsCode, String powerNo, String phoneNum, String queryPwd, String blackbox) {
		super(context, true);
		// When smsCode is null or empty, the SMSCD key is left out of the map entirely.
		if (!TextUtils.isEmpty(smsCode)) {
			data.put("SMSCD", smsCode);
		}
		data.put("AREA_CODE", powerNo);
		data.put("POWER_USER_ID", phoneNum);
		data.put("QUERY_PWD", queryPwd);
		data.put("BLACKBOX", blackbox);
	}

}
