/*
 * Request with no parameters of its own; the constructor only passes the Context and true to
 * ApiRequest.
 */
package cn.com.zalnevex.pay.business.elewithhold.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class QueryIspwdRequest extends ApiRequest {

    public QueryIspwdRequest(Context value) {
        super(value, true);
    }


}
