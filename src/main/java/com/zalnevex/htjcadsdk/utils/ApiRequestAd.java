/*
 * Mutable description of one HTTP request: address and path, query parameters, headers, a form
 * body or a raw string body, a timeout, and a flag for sending form fields as JSON. The add
 * methods create their map on first use, so each map getter returns null until something is added
 * or set. The map setters replace the whole map with the caller's instance instead of merging into
 * it.
 */
package com.zalnevex.htjcadsdk.utils;

import java.util.HashMap;
import java.util.Map;

public class ApiRequestAd {
    private String address;
    private String path;
    private Map<String, String> queries;
    private Map<String, String> headers;
    private Map<String, String> formBody;
    private String stringBody;
    /**
     * Stays 0, the int default, until setTimeout is called.
     */
    private int timeout;
    /**
     * Defaults to true, so a new request reports isFormToJson() as true until setFormToJson(false)
     * is called.
     */
    private boolean isFormToJson = true;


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

    public Map<String, String> getQueries() {
        return queries;
    }

    public void setQueries(Map<String, String> queries) {
        this.queries = queries;
    }

    public void addQuery(String key, String value) {
        if (this.queries == null) {
            this.queries = new HashMap<String, String>();
        }
        // A repeated key overwrites the earlier value, because a HashMap keeps one value per key.
        this.queries.put(key, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void addHeader(String key, String value) {
        addHeader(key, value, false);
    }
    public void addHeader(String key, String value, boolean isAdmin) {
        if (this.headers == null) {
            this.headers = new HashMap<String, String>();
        }
        this.headers.put(key, value);
    }


    public Map<String, String> getFormBody() {
        return formBody;
    }

    /**
     * Form fields live apart from stringBody, so both bodies can be set on the same request.
     */
    public void addBody(String key, String value) {
        if (this.formBody == null) {
            this.formBody = new HashMap<String, String>();
        }
        this.formBody.put(key, value);
    }

    public void setStringBody(String stringBody) {
        this.stringBody = stringBody;
    }

    public String getStringBody() {
        return stringBody;
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * 设置本次请求的超时时间.
     * @param timeout 超时时间
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
    public boolean isFormToJson() {
        return isFormToJson;
    }

    public void setFormToJson(boolean formToJson) {
        isFormToJson = formToJson;
    }
}
