/*
 * Builds the request that cancels an auto-payment signing by copying its five string arguments
 * into the inherited data map under fixed keys.
 */
package cn.com.zalnevex.pay.business.elewithhold.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class AutoPaymentCancelSignRequest extends ApiRequest {

    public AutoPaymentCancelSignRequest(Context value, String PROVINCE_CODE, String POWER_USER_ID, String MONEY_MIN, String PYA_MONEY, String TRACTICCODE) {
        super(value, true);
        this.data.put("PROVINCE_CODE", PROVINCE_CODE);
        this.data.put("POWER_USER_ID", POWER_USER_ID);
        this.data.put("MONEY_MIN", MONEY_MIN);
        // The key is PYA_MOENY, not the parameter's name; this is the same spelling that
        // AutoPyamentResquest and the QueryStatusResponse field use.
        this.data.put("PYA_MOENY", PYA_MONEY);
        this.data.put("TRACTICCODE", TRACTICCODE);
    }

}
