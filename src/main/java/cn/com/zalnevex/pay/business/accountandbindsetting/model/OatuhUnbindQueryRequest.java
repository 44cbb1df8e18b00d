/*
 * Binding-query request that adds no entries of its own, so it carries only what ApiRequest's
 * constructor puts in.
 */
package cn.com.zalnevex.pay.business.accountandbindsetting.model;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

/**
 * 根据用户信息来查询绑定关系
 */
public class OatuhUnbindQueryRequest extends ApiRequest {

    public OatuhUnbindQueryRequest(Context context) {
        super(context, true);
    }

}
