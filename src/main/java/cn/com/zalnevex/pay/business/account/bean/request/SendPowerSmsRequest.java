package cn.com.zalnevex.pay.business.account.bean.request;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

/**
 * Sends the SMS for an electricity account given by area and user id.
 */
public class SendPowerSmsRequest extends ApiRequest {

	public SendPowerSmsRequest(Context context, String areaCode, String powerUserId) {
		super(context, true);
		data.put("AREA_CODE", areaCode);
		data.put("POWER_USER_ID", powerUserId);
	}

}
