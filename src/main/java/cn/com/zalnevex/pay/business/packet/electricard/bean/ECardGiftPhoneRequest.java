/*
 * Builds the request that gives a card to another user. It sends the card number along with the
 * recipient's OTHER_USER_ID, PHONE, ALIAS_NAME and USER_NAME, plus a TYPE string.
 */
package cn.com.zalnevex.pay.business.packet.electricard.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class ECardGiftPhoneRequest extends ApiRequest {

    public ECardGiftPhoneRequest(Context context, String userId, String salechCode, String cardNo, String otherUserId, String type, String phone, String aliasName, String userName) {
        super(context, true);
        data.put("USER_ID", userId);
        data.put("SALECH_CODE", salechCode);
        data.put("CARD_NO", cardNo);
        data.put("OTHER_USER_ID", otherUserId);
        // TYPE is passed through as a raw string, and this class puts no limit on its values.
        data.put("TYPE", type);
        data.put("PHONE", phone);
        data.put("ALIAS_NAME", aliasName);
        data.put("USER_NAME", userName);
    }
}
