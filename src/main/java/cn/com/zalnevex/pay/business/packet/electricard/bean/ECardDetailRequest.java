/*
 * Builds the single-card detail query, which identifies the card by CARD_NO together with the
 * user's USER_ID and SALECH_CODE.
 */
package cn.com.zalnevex.pay.business.packet.electricard.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class ECardDetailRequest extends ApiRequest {

    public ECardDetailRequest(Context context, String userId, String salechCode, String cardNo) {
        super(context, true);
        data.put("USER_ID", userId);
        data.put("SALECH_CODE", salechCode);
        data.put("CARD_NO", cardNo);
    }

}
