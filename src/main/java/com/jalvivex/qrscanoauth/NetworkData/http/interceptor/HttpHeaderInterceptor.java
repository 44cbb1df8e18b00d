/*
 * Sets a fixed group of headers on each request; the Builder collects them, starting with a JSON
 * Content-Type.
 */
package com.jalvivex.qrscanoauth.NetworkData.http.interceptor;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给每个请求加上固定请求头
 */
public class HttpHeaderInterceptor implements Interceptor {
    private final Map<String, String> headers;

    private HttpHeaderInterceptor(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> e : headers.entrySet()) {
            // header() replaces any value the request already has for that name instead of adding
            // a second one.
            builder.header(e.getKey(), e.getValue());
        }
        return chain.proceed(builder.build());
    }

    public static class Builder {
        /**
         * Insertion-ordered; a repeated name keeps its first position but takes the last value, so
         * addHeader can override Content-Type.
         */
        private final Map<String, String> headers = new LinkedHashMap<>();

        public Builder() {
            headers.put("Content-Type", "application/json;charset=UTF-8");
        }

        public Builder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public HttpHeaderInterceptor build() {
            // The interceptor keeps this same map, so headers added to the builder after build
            // still reach it.
            return new HttpHeaderInterceptor(headers);
        }
    }
}
