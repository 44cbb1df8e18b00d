/*
 * Province-list request with no parameters of its own; it only hands the context and true to
 * ApiRequest.
 */
package cn.com.zalnevex.pay.activity.jicaizhangdan.homebind.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

/**
 * 查询省份请求实体
 */

public class ProvinceInfoRequest extends ApiRequest {


    public ProvinceInfoRequest(Context context){
        super(context,true);

    }

}
