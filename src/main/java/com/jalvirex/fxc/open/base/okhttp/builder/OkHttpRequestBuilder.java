/*
 * Holds the target address. url returns the base type, so call subclass methods first when
 * chaining.
 */
package com.jalvirex.fxc.open.base.okhttp.builder;

/**
 * 请求构建基类：地址
 */
public abstract class OkHttpRequestBuilder {
    protected String url;

    public OkHttpRequestBuilder url(String url) {
        this.url = url;
        return this;
    }
}
