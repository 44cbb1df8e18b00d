/*
 * Adds the current time in milliseconds as a timestamp query parameter to each OkHttp request that
 * lacks one.
 */
package com.jalvivex.qrscanoauth.NetworkData.http.interceptor;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 公共参数：每个请求带上时间戳 timestamp（已带则不覆盖）
 */
public class CommonParamsInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        // A timestamp the caller already set is kept, and the request goes on unchanged.
        if (url.queryParameter("timestamp") == null) {
            url = url.newBuilder().addQueryParameter("timestamp", String.valueOf(System.currentTimeMillis())).build();
            // OkHttp requests are immutable, so the new URL needs a rebuilt request.
            request = request.newBuilder().url(url).build();
        }
        return chain.proceed(request);
    }
}
