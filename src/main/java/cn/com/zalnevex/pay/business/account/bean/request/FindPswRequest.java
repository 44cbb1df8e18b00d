/*
 * Sends genPowerNo twice, under both GEN_POWER_NO and POWER_USER_ID, next to the area code, phone
 * number and SMS code.
 */
package cn.com.zalnevex.pay.business.account.bean.request;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class FindPswRequest extends ApiRequest {

	public FindPswRequest(Context context, String areaCode, String genPowerNo, String phoneNum, String smsCode) {
		super(context, true);
		data.put("AREA_CODE", areaCode);
		data.put("GEN_POWER_NO", genPowerNo);
		data.put("POWER_USER_ID", genPowerNo);
		data.put("MOBILEPHONE", phoneNum);
		data.put("SMSCD", smsCode);
	}

}
