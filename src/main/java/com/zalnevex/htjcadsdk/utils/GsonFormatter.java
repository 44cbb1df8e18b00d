/*
 * Pretty-prints a JSON string for LogUtils by parsing it with Gson and writing it back with
 * indentation, building a new Gson each call.
 */
package com.zalnevex.htjcadsdk.utils;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

public class GsonFormatter implements LogUtils.JsonFormatter {

    @Override
    public String formatJson(final String json) {
        return new GsonBuilder()
                .setPrettyPrinting()
                .create().toJson(new JsonParser().parse(json));
    }
}
