/*
 * Parses a JSON string into a FastPayChoiceBean with a fresh Gson instance; null or empty input
 * gives null.
 */
package cn.com.zalnevex.pay.activity.electricity;

import cn.com.zalnevex.pay.activity.electricity.bean.FastPayChoiceBean;

import com.google.gson.Gson;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;

@ParseClass
public class ElectricRequest {
    public FastPayChoiceBean bankFastPay(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, FastPayChoiceBean.class);
    }
}
