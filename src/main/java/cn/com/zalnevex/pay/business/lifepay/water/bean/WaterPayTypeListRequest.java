/*
 * Builds the payment-method list request for one account number, placing the number under ART_NO
 * in the inherited data map.
 */
package cn.com.zalnevex.pay.business.lifepay.water.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

/**
 * 水电煤支付列表请求类
 */
public class WaterPayTypeListRequest extends ApiRequest {
    public WaterPayTypeListRequest(Context context, String artNo) {
        super(context, true);
        data.put("ART_NO", artNo);
    }

}
