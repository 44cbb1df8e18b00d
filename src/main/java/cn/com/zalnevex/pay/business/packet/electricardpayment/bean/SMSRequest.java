/*
 * Puts all five constructor arguments into the inherited data map under fixed keys.
 */
package cn.com.zalnevex.pay.business.packet.electricardpayment.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class SMSRequest extends ApiRequest {

    public SMSRequest(Context context, String mblNo, String useType, String sessionId, String orderNo, String cardId) {
        super(context, true);
        data.put("MBL_NO", mblNo);
        data.put("USETYP", useType);
        data.put("SESSIONID", sessionId);
        // The key here is ORDERNO, while AccountPayRequest and QuickPayRequest send their orderNo
        // under ORDNO.
        data.put("ORDERNO", orderNo);
        data.put("CARDID", cardId);
    }
}
