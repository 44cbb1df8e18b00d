/*
 * Puts the eight constructor arguments into the inherited data map under fixed keys and leaves out
 * PAY_PWD_LV when payPwdLv is null or empty.
 */
package cn.com.zalnevex.pay.business.packet.electricardpayment.bean;

import android.content.Context;
import android.text.TextUtils;

import cn.com.zalnevex.pay.network.event.ApiRequest;

/**
 * 快捷支付
 */
public class QuickPayRequest extends ApiRequest {

    /**
     * These are eight consecutive String parameters, so a swapped pair such as cardId and txnId
     * still compiles and is sent under the wrong keys.
     */
    public QuickPayRequest(Context context, String orderNo, String payPwd, String msgPsw,
                           String cardId, String txnId, String clientIp, String sessionId, String payPwdLv) {
        super(context, true);
        data.put("ORDNO", orderNo);
        data.put("PAY_PWD", payPwd);
        data.put("MSGPSW", msgPsw);
        data.put("CARDID", cardId);
        data.put("TXNID", txnId);
        data.put("CLIENTIP", clientIp);
        data.put("SESSIONID", sessionId);
        if (!TextUtils.isEmpty(payPwdLv)) {
            data.put("PAY_PWD_LV", payPwdLv);
        }

    }


}
