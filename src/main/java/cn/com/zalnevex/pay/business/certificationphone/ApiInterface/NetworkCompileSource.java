/*
 * Converts raw JSON response strings into typed response beans with Gson; the class carries the
 * ParseClass annotation, and each method maps one endpoint's body to its bean class.
 */
package cn.com.zalnevex.pay.business.certificationphone.ApiInterface;

import cn.com.zalnevex.pay.business.certificationphone.bean.VerifyMobileMessageResponse;
import cn.com.zalnevex.pay.business.certificationphone.bean.VerifyMobileResponse;

import com.google.gson.Gson;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;

@ParseClass
public class NetworkCompileSource {

    /**
     * 校验用户
     */
    public VerifyMobileResponse verifyMobile(String response){

        // A fresh Gson instance is built on every call, and a null or empty input string makes
        // fromJson return null instead of throwing.
        return new Gson().fromJson(response, VerifyMobileResponse.class);
    }

    /**
     * 发送短信验证码
     */
    public VerifyMobileMessageResponse verifyMobileMessage(String response){

        return new Gson().fromJson(response, VerifyMobileMessageResponse.class);
    }
}
