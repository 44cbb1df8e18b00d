/*
 * Request with no parameters of its own: only the context and true reach ApiRequest, and no data
 * entries are added here.
 */
package cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

/**
 * 描述: 查询银行卡信息参数
 */

public class CheckSignInfoRequest extends ApiRequest {

    public CheckSignInfoRequest(Context mContext) {
        super(mContext, true);
    }
}
