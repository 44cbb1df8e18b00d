/*
 * Puts the power user id, area code, phone number, SMS code, blackbox and random value into the
 * inherited data map, the random value under RADOMSEQ.
 */
package cn.com.zalnevex.pay.business.account.bean.request;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class BindPhoneRequest extends ApiRequest{

	public BindPhoneRequest(Context context, String powerUserId,String areaCode,String phoneNum,String smsCode,String blackbox, String random) {
		super(context, true);
		data.put("POWER_USER_ID", powerUserId);
		data.put("AREA_CODE", areaCode);
		data.put("MOBILEPHONE", phoneNum);
		data.put("SMSCD", smsCode);
		data.put("BLACKBOX", blackbox);
		data.put("RADOMSEQ", random);
	}

}
