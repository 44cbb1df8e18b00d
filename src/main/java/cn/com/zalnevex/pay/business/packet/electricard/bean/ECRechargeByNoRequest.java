/*
 * Builds a recharge request that names the card by its number. It differs from
 * ECRechargeByPwdRequest only in sending CARD_NO where that class sends CARD_PWD.
 */
package cn.com.zalnevex.pay.business.packet.electricard.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class ECRechargeByNoRequest extends ApiRequest {
    public ECRechargeByNoRequest(Context context, String userId, String salechCode, String cardNo, String issuersCode, String eleCustomerNo, String userName, String userAddr) {
        super(context, true);
        data.put("USER_ID", userId);
        data.put("SALECH_CODE", salechCode);
        data.put("CARD_NO", cardNo);
        data.put("ISSUERS_CODE", issuersCode);
        // The customer number, name and address are sent exactly as given and use the same keys as
        // the by-password request.
        data.put("ELE_CUSTOMER_NO", eleCustomerNo);
        data.put("USER_NAME", userName);
        data.put("USER_ADDR", userAddr);
    }

}
