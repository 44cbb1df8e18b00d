/*
 * Static JSON helpers, each forwarding its arguments unchanged to the method of the same name in
 * htjc.pay.base.core.utils.GsonUtils and returning its result, so all parsing rules, null handling
 * and errors are that class's.
 */
package cn.com.zalnevex.pay.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * Same utility as htjc.pay.base.core.utils.GsonUtils (the fuller copy); this name delegates to it.
 */
public class GsonUtils {

    /**
     * Private so the class is used only through its static methods.
     */
    private GsonUtils() {
    }

    public static String toJson(Object obj) {
        return htjc.pay.base.core.utils.GsonUtils.toJson(obj);
    }

    public static String toJsonString(Object object) {
        return htjc.pay.base.core.utils.GsonUtils.toJsonString(object);
    }

    public static <T> T getObj(String json, Class<T> type) {
        return htjc.pay.base.core.utils.GsonUtils.getObj(json, type);
    }

    public static <T> T gsonToBean(String json, Class<T> cls) {
        return htjc.pay.base.core.utils.GsonUtils.gsonToBean(json, cls);
    }

    public static JsonObject gsonToJsonObject(String json) {
        return htjc.pay.base.core.utils.GsonUtils.gsonToJsonObject(json);
    }

    public static JsonArray gsonToJsonArray(String json) {
        return htjc.pay.base.core.utils.GsonUtils.gsonToJsonArray(json);
    }

    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        return htjc.pay.base.core.utils.GsonUtils.jsonToList(json, cls);
    }

    public static <T> List<Map<String, T>> gsonToListMaps(String json, Class<T> cls) {
        return htjc.pay.base.core.utils.GsonUtils.gsonToListMaps(json, cls);
    }

    public static <T> Map<String, T> gsonToMaps(String json, Class<T> cls) {
        return htjc.pay.base.core.utils.GsonUtils.gsonToMaps(json, cls);
    }

    /**
     * Returns a single T, as the delegate does.
     */
    public static <T> T parserJsonToArrayBean(String json, Class<T> cls) {
        return htjc.pay.base.core.utils.GsonUtils.parserJsonToArrayBean(json, cls);
    }
}
