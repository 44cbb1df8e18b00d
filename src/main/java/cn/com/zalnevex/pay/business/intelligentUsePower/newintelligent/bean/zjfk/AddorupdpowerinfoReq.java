/*
 * Builds the add-or-update request for a power user's withholding sign-up by putting seven values
 * into the inherited data map.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.zjfk;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class AddorupdpowerinfoReq extends ApiRequest {
	public AddorupdpowerinfoReq(Context context,
								String POWER_USER_ID,
								String WARNING_BALANCE,
								String WITHHOLD_AMT,
								String RECHARGE_TYPE,
								String AREA_CODE,
								String HANDLE_TYPE,
								String ORDER_STR){
		super(context,true);
		// Keys use these exact upper-case spellings. Each value is stored as given, with no check
		// here for null or empty.
		data.put("POWER_USER_ID",POWER_USER_ID);
		data.put("WARNING_BALANCE",WARNING_BALANCE);
		data.put("WITHHOLD_AMT",WITHHOLD_AMT);
		data.put("RECHARGE_TYPE",RECHARGE_TYPE);
		data.put("AREA_CODE",AREA_CODE);
		data.put("HANDLE_TYPE",HANDLE_TYPE);
		data.put("ORDER_STR",ORDER_STR);
	}
}
