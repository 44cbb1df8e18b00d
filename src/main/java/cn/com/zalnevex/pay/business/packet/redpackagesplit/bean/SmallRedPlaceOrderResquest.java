/*
 * Request body for a small order: the constructor puts the count, order amount and channel number
 * into the data map under NUM, ORDER_AMOUNT and CHANNELSYSNO.
 */
package cn.com.zalnevex.pay.business.packet.redpackagesplit.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

/**
 * Intro: 小额下单
 */

public class SmallRedPlaceOrderResquest extends ApiRequest {
    public SmallRedPlaceOrderResquest(Context context, String NUM, String ORDER_AMOUNT, String CHANNELSYSNO) {
        super(context, true);
        data.put("NUM", NUM);
        data.put("ORDER_AMOUNT", ORDER_AMOUNT);//下单金额
        data.put("CHANNELSYSNO", CHANNELSYSNO);
    }
}
