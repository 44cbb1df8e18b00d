/*
 * Parses a JSON string into a DelCardResp, creating a new Gson instance on every call.
 */
package cn.com.zalnevex.pay.business.photovoltaic.biz;

import cn.com.zalnevex.pay.business.photovoltaic.bean.response.DelCardResp;

import com.google.gson.Gson;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;

@ParseClass
public class PhotoItaicRequest {

    public DelCardResp deleteGenpowerCard(String json) {
        return new Gson().fromJson(json, DelCardResp.class);
    }
}
