/*
 * Builds the artno lookup request, putting the goods type under GOODS_TYPE and the city code under
 * CITY_CODE.
 */
package cn.com.zalnevex.pay.business.lifepay.water.bean.request;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class QueryArtnoRequest extends ApiRequest {


    public QueryArtnoRequest(Context context, String goodsType, String cityCode) {
        super(context, true);
        data.put("GOODS_TYPE", goodsType);
        data.put("CITY_CODE", cityCode);
    }
}
