/*
 * Parses raw response strings. getSubscribeInfoList pulls the SUBSCRIBE_INFOS field out as a
 * string, so that field must hold a JSON primitive, and updateSubscribeInfo returns the body
 * unchanged.
 */
package cn.com.zalnevex.pay.activity.guide.merge.binding.userSubscribe;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;

@ParseClass
public class BalanceSubscribeRequest {

    public String getSubscribeInfoList(String data) {
        Gson gson = new Gson();
        return gson.fromJson(data, JsonObject.class).get("SUBSCRIBE_INFOS").getAsString();
    }

    public String updateSubscribeInfo(String data) {
        return data;
    }

}
