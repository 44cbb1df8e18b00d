/*
 * Holds an HTTP status code with a body of any type. isSuccessful is true only for codes 200
 * through 299.
 */
package com.zalnevex.htjcadsdk.utils;

/**
 * An HTTP reply: status code and body.
 */
public class HttpResponse<T> {
    private final int code;
    private final T body;

    public HttpResponse(int code, T body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public T getBody() {
        return body;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}
