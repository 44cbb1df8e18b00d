/*
 * Request body for account payment, holding the three given strings under the keys ORDNO, PAY_PWD
 * and MSGPSW; BusniessPresenter.payByAccount sends it.
 */
package cn.com.zalnevex.pay.business.fjbusinesspay.model.resprequ;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class AccountPayRequest extends ApiRequest {

	public AccountPayRequest(Context context, String oRDNO, String pAY_PWD,
			String mSGPSW) {
		super(context, true);

		this.data.put("ORDNO", oRDNO);
		this.data.put("PAY_PWD", pAY_PWD);
		this.data.put("MSGPSW", mSGPSW);

	}

}
