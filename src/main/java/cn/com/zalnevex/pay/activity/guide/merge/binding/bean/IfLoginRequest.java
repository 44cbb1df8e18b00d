/*
 * Builds an ApiRequest that puts the area code, real name and power user id into its data under
 * same-named keys in the constructor, so all three are present once the object exists.
 */
package cn.com.zalnevex.pay.activity.guide.merge.binding.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

/**
 * 查询用户绑定信息
 */
public class IfLoginRequest extends ApiRequest {
	public IfLoginRequest(Context context, String POWER_USER_ID, String POWER_REAL_NAME, String AREA_CODE) {
		super(context, true);
		data.put("AREA_CODE", AREA_CODE);
		data.put("POWER_REAL_NAME", POWER_REAL_NAME);
		data.put("POWER_USER_ID", POWER_USER_ID);
	}
}
