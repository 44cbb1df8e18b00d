/*
 * Adds a direct address, an HTTP verb (POST by default) and a retry count to the request bean;
 * NetWorkService reads all three when it sends over HTTP.
 */
package com.android.jalvirex.framework.network.http;

import com.jalvirex.framework.support.network.TKRequestBean;

/**
 * HTTP 请求：完整地址、请求方式、重试次数
 */
public class HttpRequestBean extends TKRequestBean {

    /**
     * When non-null, used in place of resolving the address name.
     */
    private String urlAddress;
    private RequestMethod requestMethod = RequestMethod.POST;
    /**
     * Extra attempts after the first: NetWorkService makes reTryCount + 1 tries.
     */
    private int reTryCount;

    public String getUrlAddress() {
        return urlAddress;
    }

    public void setUrlAddress(String urlAddress) {
        this.urlAddress = urlAddress;
    }

    public RequestMethod getRequestMethod() {
        return requestMethod;
    }

    public void setRequestMethod(RequestMethod requestMethod) {
        this.requestMethod = requestMethod;
    }

    public int getReTryCount() {
        return reTryCount;
    }

    public void setReTryCount(int reTryCount) {
        this.reTryCount = reTryCount;
    }
}
