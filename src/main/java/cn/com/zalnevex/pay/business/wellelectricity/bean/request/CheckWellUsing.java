/*
 * Builds an API request from up to three identifiers, ELECTRIC_METER_ID, WELLS_TXN_ID and
 * WELLS_CODE, putting each into data only when it is non-empty.
 */
package cn.com.zalnevex.pay.business.wellelectricity.bean.request;

import android.content.Context;
import android.text.TextUtils;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class CheckWellUsing extends ApiRequest {

    public CheckWellUsing(Context context, String ELECTRIC_METER_ID, String WELLS_TXN_ID, String WELLS_CODE) {
        super(context, true);
        // Each argument is optional on its own; if all three are null or empty, data gets none of
        // these keys.
        if (!TextUtils.isEmpty(ELECTRIC_METER_ID))
            data.put("ELECTRIC_METER_ID", ELECTRIC_METER_ID);
        if (!TextUtils.isEmpty(WELLS_TXN_ID))
            data.put("WELLS_TXN_ID", WELLS_TXN_ID);
        if (!TextUtils.isEmpty(WELLS_CODE))
            data.put("WELLS_CODE", WELLS_CODE);
    }
}
