/*
 * Builds the ID-card check request, putting the power user ID and the card info into the inherited
 * data map.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.zjfk;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class VaildateIdCardInfoReq extends ApiRequest {
	public VaildateIdCardInfoReq(Context context, String powerUserId,
								 String cardInfo) {
		super(context,true);
		// These keys are camel case, unlike the upper-case keys in AddorupdpowerinfoReq.
		data.put("powerUserId",powerUserId);
		data.put("cardInfo",cardInfo);
	}
}
