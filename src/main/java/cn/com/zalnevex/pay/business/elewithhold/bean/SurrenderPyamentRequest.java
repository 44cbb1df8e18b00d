/*
 * Builds the surrender request for one account by putting PROVINCE_CODE, POWER_USER_ID and PAY_PWD
 * into the inherited data map, each under a key equal to its parameter name.
 */
package cn.com.zalnevex.pay.business.elewithhold.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class SurrenderPyamentRequest extends ApiRequest {

    public SurrenderPyamentRequest(Context value, String PROVINCE_CODE, String POWER_USER_ID, String PAY_PWD) {
        super(value, true);
        this.data.put("PROVINCE_CODE", PROVINCE_CODE);
        this.data.put("POWER_USER_ID", POWER_USER_ID);
        this.data.put("PAY_PWD", PAY_PWD);
    }
}
