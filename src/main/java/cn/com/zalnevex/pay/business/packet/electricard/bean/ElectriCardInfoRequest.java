/*
 * Builds the card product query for one issuer, sending the issueCode argument under the key
 * ISSUERS_CODE.
 */
package cn.com.zalnevex.pay.business.packet.electricard.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class ElectriCardInfoRequest extends ApiRequest {
    public ElectriCardInfoRequest(Context context, String userId, String salechCode, String issueCode) {
        super(context, true);
        data.put("USER_ID", userId);
        data.put("SALECH_CODE", salechCode);
        data.put("ISSUERS_CODE", issueCode);
    }
}
