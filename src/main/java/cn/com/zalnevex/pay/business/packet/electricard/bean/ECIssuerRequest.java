/*
 * Builds the issuer list request from USER_ID and SALECH_CODE only, with no paging or filter keys.
 */
package cn.com.zalnevex.pay.business.packet.electricard.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class ECIssuerRequest extends ApiRequest {
    public ECIssuerRequest(Context context, String userId, String salechCode) {
        super(context, true);
        data.put("USER_ID", userId);
        data.put("SALECH_CODE", salechCode);
    }
}
