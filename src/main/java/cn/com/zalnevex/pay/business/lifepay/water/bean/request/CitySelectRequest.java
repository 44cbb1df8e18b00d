/*
 * Builds the city list request, carrying the goods type under GOODS_TYPE in the inherited data.
 */
package cn.com.zalnevex.pay.business.lifepay.water.bean.request;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class CitySelectRequest extends ApiRequest {


    public CitySelectRequest(Context context, String goodsType) {
        super(context, true);
        data.put("GOODS_TYPE", goodsType);
    }
}
