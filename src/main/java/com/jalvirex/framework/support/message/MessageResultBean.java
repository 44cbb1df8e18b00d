/*
 * Holds a message reply: the error code and text as strings, and the results array left as raw
 * Gson JSON for the caller to map.
 */
package com.jalvirex.framework.support.message;

import com.google.gson.JsonArray;

/**
 * 消息标准返回 {"error_no":..,"error_info":..,"results":[..]}
 */
public class MessageResultBean {
    /**
     * Kept as a string, exactly as received; this class does not interpret the code.
     */
    private String error_no;
    private String error_info;
    private JsonArray results;

    public String getError_no() {
        return error_no;
    }

    public void setError_no(String error_no) {
        this.error_no = error_no;
    }

    public String getError_info() {
        return error_info;
    }

    public void setError_info(String error_info) {
        this.error_info = error_info;
    }

    public JsonArray getResults() {
        return results;
    }

    public void setResults(JsonArray results) {
        this.results = results;
    }
}
