/*
 * Builds an API request with the same keys and rules as FinishUsePowerQueryRequest:
 * ELECTRIC_METER_ID always, WELLS_TXN_ID and PROV_CODE only when non-empty.
 */
package cn.com.zalnevex.pay.business.wellelectricity.bean.request;

import android.content.Context;
import android.text.TextUtils;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class FinishUsePowerRequest extends ApiRequest {

    public FinishUsePowerRequest(Context context, String ELECTRIC_METER_ID, String txnwellid, String provCode) {
    super(context, true);
    data.put("ELECTRIC_METER_ID", ELECTRIC_METER_ID);
    // The txnwellid argument is put under the WELLS_TXN_ID key.
    if(!TextUtils.isEmpty(txnwellid))
        data.put("WELLS_TXN_ID", txnwellid);
    if(!TextUtils.isEmpty(provCode))
        data.put("PROV_CODE", provCode);

}
}
