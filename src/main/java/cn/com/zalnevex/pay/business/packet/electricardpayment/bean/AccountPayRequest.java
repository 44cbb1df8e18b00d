/*
 * Puts the constructor arguments into the inherited data map under fixed upper-case keys.
 */
package cn.com.zalnevex.pay.business.packet.electricardpayment.bean;

import android.content.Context;
import android.text.TextUtils;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class AccountPayRequest extends ApiRequest {

    public AccountPayRequest(Context context, String orderNo, String payPwd, String msgPsw, String sessionId, String payPwdLv) {
        super(context, true);
        data.put("ORDNO", orderNo);
        data.put("PAY_PWD", payPwd);
        data.put("MSGPSW", msgPsw);
        data.put("SESSIONID", sessionId);
        // PAY_PWD_LV is added only when payPwdLv is neither null nor empty, so the key is left out
        // rather than sent blank; the other four keys are always put.
        if (!TextUtils.isEmpty(payPwdLv)) {
            data.put("PAY_PWD_LV", payPwdLv);
        }

    }


}
