/*
 * Converts JSON text, or an org.json object through its string form, into typed objects or lists
 * using one shared Gson instance.
 */
package com.android.jalvirex.framework.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON 与对象互转（Gson）
 */
public class JsonParseUtil {

    private static final Gson GSON = new Gson();

    public static <T> T parseJsonToObject(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static <T> T parseJsonToObject(JSONObject json, Class<T> cls) {
        return GSON.fromJson(json.toString(), cls);
    }

    public static <T> List<T> paseJsonToList(String json, Class<T> cls) {
        List<T> list = new ArrayList<T>();
        // getAsJsonArray throws IllegalStateException if the text isn't a JSON array; each element
        // is then mapped to cls in order.
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (JsonElement e : array) {
            list.add(GSON.fromJson(e, cls));
        }
        return list;
    }
}
