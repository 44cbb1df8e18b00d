/*
 * Builds the merchant collection detail request by placing the given order number into the
 * inherited data under the key ORDNO.
 */
package cn.com.zalnevex.pay.activity.bill.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

/**
 * 商户收款明细查询Request
 */
public class BuniessPayRequest extends ApiRequest {

    public BuniessPayRequest(Context context,String orderNo){
        super(context,true);
        data.put("ORDNO",orderNo);
    }
}
