package com.zalnevex.networkcomponent.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Key ordering for the SIGN: both sides sign the compact JSON of the members sorted by key.
 */
public class ParamSort {

    /**
     * Map as a JSON object, keys ascending (or descending when asc is false); a null value
     * counts as "" because an HTTP header can't carry null.
     */
    public static String SortMap2Json(Map<String, String> map, boolean asc) {
        TreeMap<String, String> sorted = new TreeMap<>(asc ? null : Collections.<String>reverseOrder());
        for (Map.Entry<String, String> entry : map.entrySet()) {
            sorted.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        JsonObject js = new JsonObject();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            js.addProperty(entry.getKey(), entry.getValue());
        }
        return js.toString();
    }

    /**
     * Reorders the members of js (and of nested objects) by key, in place.
     */
    public static void sortJsonObject(JsonObject js) {
        List<String> keys = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : js.entrySet()) {
            keys.add(entry.getKey());
        }
        Collections.sort(keys);
        for (String key : keys) {
            JsonElement value = js.remove(key);
            if (value.isJsonObject()) {
                sortJsonObject(value.getAsJsonObject());
            }
            js.add(key, value);
        }
    }
}
