/*
 * Holds one request's settings. Callers fill it with addHeader and the addBody overloads, and the
 * request stack reads the same maps back through the getters. Each body kind has its own map,
 * created on the first add of that kind, so the getter of a kind never added returns null. Adding
 * an existing key again replaces the earlier value within that kind.
 */
package com.zalnevex.networkcomponent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One request of the encrypted stack: address, path, headers and the body maps that
 * HtjcHttpRequestDefault merges into the plain JSON before encrypting it.
 */
public class ApiRequestParam {
    private String address;
    private String path;
    /**
     * Headers start as an empty map, so getHeaders never returns null, unlike the body getters.
     */
    private Map<String, String> headers = new HashMap<String, String>();
    private Map<String, String> formBody;
    private Map<String, List<String>> formListBody;
    private Map<String, JsonObject> formJsonBody;
    private Map<String, JsonArray> formJsonArray;
    private String stringBody;
    /**
     * Stays 0 until setTimeout is called.
     */
    private int timeout;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Returns the live map, so changes made through it alter this request.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public Map<String, String> getFormBody() {
        return formBody;
    }

    public Map<String, List<String>> getFormListBody() {
        return formListBody;
    }

    public Map<String, JsonObject> getFormJsonBody() {
        return formJsonBody;
    }

    public Map<String, JsonArray> getFormJsonArray() {
        return formJsonArray;
    }

    public void addBody(String key, String value) {
        // Created on the first string value only, so requests without string fields leave
        // getFormBody null.
        if (formBody == null) {
            formBody = new HashMap<String, String>();
        }
        formBody.put(key, value);
    }

    public void addBody(String key, List<String> value) {
        if (formListBody == null) {
            formListBody = new HashMap<String, List<String>>();
        }
        formListBody.put(key, value);
    }

    /**
     * The kinds are kept in separate maps, so the same key can hold a string in one kind and a
     * JsonObject in another.
     */
    public void addBody(String key, JsonObject value) {
        if (formJsonBody == null) {
            formJsonBody = new HashMap<String, JsonObject>();
        }
        formJsonBody.put(key, value);
    }

    public void addBody(String key, JsonArray value) {
        if (formJsonArray == null) {
            formJsonArray = new HashMap<String, JsonArray>();
        }
        formJsonArray.put(key, value);
    }

    public String getStringBody() {
        return stringBody;
    }

    public int getTimeout() {
        return timeout;
    }

    /** Seconds; 0 keeps the default of 30 s. */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
