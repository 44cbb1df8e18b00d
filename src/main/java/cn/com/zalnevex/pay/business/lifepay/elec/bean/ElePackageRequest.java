/*
 * Builds the electricity package query for one city code and power user id, calling the parent
 * constructor with true before putting both values.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class ElePackageRequest extends ApiRequest {

    public ElePackageRequest(Context ctx, String AREA_CODE, String POWER_USER_ID) {
        super(ctx, true);
        data.put("AREA_CODE", AREA_CODE);//地市代码
        data.put("POWER_USER_ID", POWER_USER_ID);//用电户号
    }
}
