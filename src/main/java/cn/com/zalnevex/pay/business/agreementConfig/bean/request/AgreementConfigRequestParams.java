/*
 * Request parameters for the agreement configuration query; the map and the context both go
 * unchanged to the ApiRequest constructor.
 */
package cn.com.zalnevex.pay.business.agreementConfig.bean.request;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

import java.util.Map;

/**
 * 页面协议配置请求参数
 */

public class AgreementConfigRequestParams extends ApiRequest {
    public AgreementConfigRequestParams(Map<String, String> parameters, Context context) {
        super(parameters, context);
    }


}
