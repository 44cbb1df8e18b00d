/*
 * Turns JSON strings into four response bean types with Gson. Each method builds a fresh Gson
 * instance and maps the whole string onto one response class, so the methods share no state and
 * need no call order.
 */
package cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.biz;

import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.reponse.QueryBindPowerPhoneResp;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.reponse.QueryBindPowerUseridresp;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.reponse.QueryBusinessConfigResp;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.reponse.QuerydbByPowerUserIdResp;

import com.google.gson.Gson;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;

@ParseClass
public class CommonRequest {
    /**
     * Gson returns null for a null or empty string and throws a JsonSyntaxException on malformed
     * JSON. The same holds for the three methods below.
     */
    public   QueryBindPowerUseridresp querybindpoweruserid(String json){

        return new Gson().fromJson(json,QueryBindPowerUseridresp.class);
    }

    public QueryBindPowerPhoneResp querybindpowerphoneresp(String json){
        return new Gson().fromJson(json,QueryBindPowerPhoneResp.class);
    }
   public QueryBusinessConfigResp queryBusinessConfig(String json){
       return new Gson().fromJson(json,QueryBusinessConfigResp.class);
   }
   public QuerydbByPowerUserIdResp querydbByPowerUserId(String json){
       return  new Gson().fromJson(json,QuerydbByPowerUserIdResp.class);
   }
}
