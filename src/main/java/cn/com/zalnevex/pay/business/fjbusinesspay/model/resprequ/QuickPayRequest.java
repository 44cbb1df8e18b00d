/*
 * Quick-payment request holding order number, payment password, MSGPSW, card ID and transaction ID
 * under the keys ORDNO, PAY_PWD, MSGPSW, CARDID and TXNID.
 */
package cn.com.zalnevex.pay.business.fjbusinesspay.model.resprequ;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class QuickPayRequest extends ApiRequest {

	public QuickPayRequest(Context context, String oRDNO, String pAY_PWD,
			String mSGPSW, String cARDID, String tXNID) {
		super(context, true);

		this.data.put("ORDNO", oRDNO);
		this.data.put("PAY_PWD", pAY_PWD);
		this.data.put("MSGPSW", mSGPSW);
		this.data.put("CARDID", cARDID);
		this.data.put("TXNID", tXNID);

	}

}
