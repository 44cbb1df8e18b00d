/*
 * Rewrites each request with CacheControl.FORCE_NETWORK, so OkHttp always fetches from the server
 * and never answers from its cache.
 */
package com.jalvivex.qrscanoauth.NetworkData.http.interceptor;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 扫码授权的请求都不走缓存
 */
public class HttpCacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build();
        return chain.proceed(request);
    }
}
