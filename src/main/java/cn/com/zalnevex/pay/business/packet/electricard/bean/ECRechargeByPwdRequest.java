/*
 * Builds a recharge request that names the card by CARD_PWD instead of its number, while its other
 * six keys match ECRechargeByNoRequest.
 */
package cn.com.zalnevex.pay.business.packet.electricard.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class ECRechargeByPwdRequest extends ApiRequest {

    public ECRechargeByPwdRequest(Context context, String userId, String salechCode, String cardPwd, String issuersCode, String eleCustomerNo, String userName, String userAddr) {
        super(context, true);
        data.put("USER_ID", userId);
        data.put("SALECH_CODE", salechCode);
        data.put("CARD_PWD", cardPwd);
        data.put("ISSUERS_CODE", issuersCode);
        // Because the account keys are shared with the by-number request, callers can pass the
        // same customer number, name and address to either one.
        data.put("ELE_CUSTOMER_NO", eleCustomerNo);
        data.put("USER_NAME", userName);
        data.put("USER_ADDR", userAddr);
    }

}
