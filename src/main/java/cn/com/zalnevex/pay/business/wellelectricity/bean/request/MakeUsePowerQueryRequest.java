/*
 * Builds an API request that always puts ELECTRIC_METER_ID and adds PROV_CODE and WELLS_TXN_ID
 * only when each is non-empty.
 */
package cn.com.zalnevex.pay.business.wellelectricity.bean.request;

import android.content.Context;
import android.text.TextUtils;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class MakeUsePowerQueryRequest extends ApiRequest {

    public MakeUsePowerQueryRequest(Context context, String ELECTRIC_METER_ID, String PROV_CODE, String wellstxnId) {
        super(context, true);
        data.put("ELECTRIC_METER_ID", ELECTRIC_METER_ID);
        // An empty or null PROV_CODE or transaction id leaves its key out rather than placing an
        // empty value in data.
        if (!TextUtils.isEmpty(PROV_CODE))
            data.put("PROV_CODE", PROV_CODE);
        if (!TextUtils.isEmpty(wellstxnId))
            data.put("WELLS_TXN_ID", wellstxnId);

    }
}
