/*
 * Builds an API request that always puts ELECTRIC_METER_ID and adds PROV_CODE and WELLS_TXN_ID
 * only when each is non-empty.
 */
package cn.com.zalnevex.pay.business.wellelectricity.bean.request;

import android.content.Context;
import android.text.TextUtils;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class FinishUsePowerQueryRequest extends ApiRequest {

    public FinishUsePowerQueryRequest(Context context, String electricMeterId, String wellsTxnId, String provcode) {
        super(context, true);
        data.put("ELECTRIC_METER_ID", electricMeterId);
        // Null and empty strings both skip the optional keys, so callers without these values can
        // pass either.
        if(!TextUtils.isEmpty(provcode))
            data.put("PROV_CODE", provcode);
        if(!TextUtils.isEmpty(wellsTxnId))
            data.put("WELLS_TXN_ID", wellsTxnId);
    }
}
