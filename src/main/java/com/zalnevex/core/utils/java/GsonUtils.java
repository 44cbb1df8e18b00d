/*
 * Offers JSON helpers under this package. Each call passes its arguments unchanged to the static
 * method of the same name in htjc.pay.base.core.utils.GsonUtils and returns that result. Only
 * toMap adds a step: after delegating, it rewrites the primitive values of the returned map in
 * place.
 */
package com.zalnevex.core.utils.java;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * Same utility as htjc.pay.base.core.utils.GsonUtils (the fuller copy); this name delegates to it.
 */
public class GsonUtils {

    /**
     * The private constructor means only the static methods are used.
     */
    private GsonUtils() {
    }

    public static String toJson(Object obj) {
        return htjc.pay.base.core.utils.GsonUtils.toJson(obj);
    }

    public static String gsonString(Object object) {
        return htjc.pay.base.core.utils.GsonUtils.gsonString(object);
    }

    public static String toJsonString(Object object) {
        return htjc.pay.base.core.utils.GsonUtils.toJsonString(object);
    }

    public static <T> T gsonToBean(String json, Class<T> cls) {
        return htjc.pay.base.core.utils.GsonUtils.gsonToBean(json, cls);
    }

    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        return htjc.pay.base.core.utils.GsonUtils.jsonToList(json, cls);
    }

    public static <T> List<Map<String, T>> gsonToListMaps(String json, Class<T> cls) {
        return htjc.pay.base.core.utils.GsonUtils.gsonToListMaps(json, cls);
    }

    public static List<Map<String, String>> gsonToListMapsString(String json) {
        return htjc.pay.base.core.utils.GsonUtils.gsonToListMapsString(json);
    }

    public static List<Map<String, Object>> gsonToListMapsObject(String json) {
        return htjc.pay.base.core.utils.GsonUtils.gsonToListMapsObject(json);
    }

    public static Map<String, String> gsonToMapsString(String json) {
        return htjc.pay.base.core.utils.GsonUtils.gsonToMapsString(json);
    }

    /** As the fuller copy, but a string or number value as its text (callers put String.valueOf(value) into a Bundle). */
    public static Map<String, Object> toMap(JsonObject json) {
        // The map is changed in place through entry setValue, so the caller gets the same map
        // object the delegate returned.
        Map<String, Object> map = htjc.pay.base.core.utils.GsonUtils.toMap(json);
        for (Map.Entry<String, Object> e : map.entrySet()) {
            if (e.getValue() instanceof com.google.gson.JsonPrimitive) {
                // getAsString gives a string's text without quotes, and a number or boolean as
                // text: 12 becomes "12" and true becomes "true". Objects, arrays and JSON null are
                // not JsonPrimitive, so they are left as they are.
                e.setValue(((com.google.gson.JsonPrimitive) e.getValue()).getAsString());
            }
        }
        return map;
    }

    public static JsonArray jsonToJsonArray(String json) {
        return htjc.pay.base.core.utils.GsonUtils.jsonToJsonArray(json);
    }
}
