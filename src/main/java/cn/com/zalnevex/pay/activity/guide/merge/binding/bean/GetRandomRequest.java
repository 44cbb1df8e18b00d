/*
 * Builds an ApiRequest whose setRandom adds a device number and a USETYP value under the keys
 * DEVICE_NO and USETYP after construction.
 */
package cn.com.zalnevex.pay.activity.guide.merge.binding.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class GetRandomRequest extends ApiRequest {
	public GetRandomRequest(Context context) {
		super(context, true);
	}

	public void setRandom(String usetyp, String deviceNo){
		data.put("DEVICE_NO", deviceNo);
		data.put("USETYP", usetyp);
	}
}
