/*
 * Builds an API request with the meter id and TYPE_FLAG, adding PROV_CODE only when one is given.
 */
package cn.com.zalnevex.pay.business.wellelectricity.bean.request;

import android.content.Context;
import android.text.TextUtils;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class CheckWellDetailInfo extends ApiRequest {

    public CheckWellDetailInfo(Context context, String electricMeterId, String typeFlag, String provCode) {
        super(context, true);
        data.put("ELECTRIC_METER_ID", electricMeterId);
        data.put("TYPE_FLAG", typeFlag);
        // TextUtils.isEmpty is true for both null and an empty string, so in either case the
        // PROV_CODE key is left out of data entirely.
        if(!TextUtils.isEmpty(provCode))
            data.put("PROV_CODE", provCode);
    }
}
