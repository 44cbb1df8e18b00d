/*
 * Builds the customer lookup from a user ID, an issuer code and a customer number.
 */
package cn.com.zalnevex.pay.business.packet.electricard.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class ECCustomerMsgRequest extends ApiRequest {

    public ECCustomerMsgRequest(Context context, String userId, String issuersCode, String ELE_CUSTOMER_NO) {
        super(context, true);
        data.put("USER_ID", userId);
        data.put("ISSUERS_CODE", issuersCode);
        // The ELE_CUSTOMER_NO argument is sent under the key ELE_CUSTOME_ID, not ELE_CUSTOMER_NO.
        data.put("ELE_CUSTOME_ID", ELE_CUSTOMER_NO);
    }
}
