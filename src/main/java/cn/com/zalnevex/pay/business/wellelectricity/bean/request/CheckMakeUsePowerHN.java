/*
 * Builds an API request carrying six strings: meter id, estimated cost, POWER_USER_ID, SETTLE_WAY,
 * PROV_CODE and TYPE_FLAG. Unlike CheckMakeUsePower, it puts POWER_USER_ID, SETTLE_WAY and
 * TYPE_FLAG instead of an estimated use time.
 */
package cn.com.zalnevex.pay.business.wellelectricity.bean.request;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class CheckMakeUsePowerHN extends ApiRequest {

    public CheckMakeUsePowerHN(Context context,String electricMeterId, String estimatecost, String powerUserId,
                               String settleWay, String provCode, String typeflag) {
        super(context, true);
        // No argument is checked, so empty strings are put as they are.
        data.put("ELECTRIC_METER_ID", electricMeterId);
        data.put("ESTIMATE_COST", estimatecost);
        data.put("POWER_USER_ID", powerUserId);
        data.put("SETTLE_WAY", settleWay);
        data.put("PROV_CODE", provCode);
        data.put("TYPE_FLAG", typeflag);
    }
}
