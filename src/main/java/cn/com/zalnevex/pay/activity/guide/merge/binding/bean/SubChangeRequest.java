/*
 * Builds an ApiRequest that puts the power user id, area code and business type into its data,
 * each under a same-named key, inside the constructor.
 */
package cn.com.zalnevex.pay.activity.guide.merge.binding.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class SubChangeRequest extends ApiRequest {
	public SubChangeRequest(Context context, String POWER_USER_ID, String AREA_CODE, String BUS_TYPE) {
		super(context, true);
		data.put("POWER_USER_ID", POWER_USER_ID);
		data.put("AREA_CODE", AREA_CODE);
		data.put("BUS_TYPE", BUS_TYPE);
	}
}
