/*
 * Builds an API request whose data holds the meter id, estimated cost, estimated use time and
 * PROV_CODE, all passed in as strings.
 */
package cn.com.zalnevex.pay.business.wellelectricity.bean.request;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class CheckMakeUsePower extends ApiRequest {

    public CheckMakeUsePower(Context context,String electricMeterId, String estimatecost, String estimateusetime, String provCode) {
        super(context, true);
        // Every key is put unconditionally, so an empty argument is still placed in data under its
        // key.
        data.put("ELECTRIC_METER_ID", electricMeterId);
        data.put("ESTIMATE_COST", estimatecost);
        data.put("ESTIMATE_USE_TIME", estimateusetime);
        data.put("PROV_CODE", provCode);
    }
}
