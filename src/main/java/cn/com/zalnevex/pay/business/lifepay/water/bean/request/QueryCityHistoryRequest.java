/*
 * Builds the city history query, putting the goods type under GOODS_TYPE and passing false to the
 * parent constructor.
 */
package cn.com.zalnevex.pay.business.lifepay.water.bean.request;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class QueryCityHistoryRequest extends ApiRequest {


    public QueryCityHistoryRequest(Context context, String goodsType) {
        super(context, false);
        data.put("GOODS_TYPE", goodsType);
    }
}
