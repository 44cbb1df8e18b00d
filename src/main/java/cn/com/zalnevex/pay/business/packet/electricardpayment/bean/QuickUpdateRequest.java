/*
 * Sends the CpsCrdId argument under CARDID and, unlike the other requests here, uses the
 * one-argument ApiRequest constructor.
 */
package cn.com.zalnevex.pay.business.packet.electricardpayment.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class QuickUpdateRequest extends ApiRequest {

	public QuickUpdateRequest(Context context,String CpsCrdId) {
		super(context);
		data.put("CARDID",CpsCrdId);
	}
}
