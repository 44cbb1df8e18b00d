/*
 * The loginId argument is sent under POWER_USER_ID, beside AREA_CODE and the random value under
 * RADOMSEQ.
 */
package cn.com.zalnevex.pay.business.account.bean.request;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class RelatePhoneRequest extends ApiRequest {

	public RelatePhoneRequest(Context context, String areaCode, String loginId, String random) {
		super(context, true);
		data.put("AREA_CODE", areaCode);
		data.put("POWER_USER_ID", loginId);
		data.put("RADOMSEQ", random);
	}

}
