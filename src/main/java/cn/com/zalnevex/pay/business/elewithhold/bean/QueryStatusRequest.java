/*
 * Builds a status query for one account from PROVINCE_CODE and POWER_USER_ID; SIGN_CONTINUE is
 * optional.
 */
package cn.com.zalnevex.pay.business.elewithhold.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class QueryStatusRequest extends ApiRequest {

    public QueryStatusRequest(Context value, String PROVINCE_CODE, String POWER_USER_ID) {
        super(value, true);
        this.data.put("POWER_USER_ID", POWER_USER_ID);
        this.data.put("PROVINCE_CODE", PROVINCE_CODE);
    }

    /**
     * Writes the value to both the field and the data map. Calling it again replaces the earlier
     * entry, and if it is never called the key is absent.
     */
    public void setSIGN_CONTINUE(String SIGN_CONTINUE) {
        this.SIGN_CONTINUE = SIGN_CONTINUE;
        this.data.put("SIGN_CONTINUE", SIGN_CONTINUE);
    }

    private String SIGN_CONTINUE;
}
