/*
 * Stores the video server URL and installs a new OkHttp client into OkHttpUtils. The client has
 * connect and read timeouts, request logging tagged "tkVideo" and an in-memory cookie jar. Each
 * call builds a fresh client and cookie store, so cookies from an earlier client are not carried
 * over.
 */
package com.jalvirex.fxc.open.base.common;

import com.jalvirex.fxc.open.base.okhttp.OkHttpUtils;
import com.jalvirex.fxc.open.base.okhttp.cookie.CookieJarImpl;
import com.jalvirex.fxc.open.base.okhttp.cookie.store.MemoryCookieStore;

import com.jalvirex.fxc.open.base.okhttp.log.LoggerInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class TkVideoConfig {
    public static String VIDEO_URL;

    public static void initConfig(String videoUrl) {
        VIDEO_URL = videoUrl;
        CookieJarImpl cookieJar = new CookieJarImpl(new MemoryCookieStore());
        // Connect and read timeouts of 30000 ms, that is 30 seconds each.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .readTimeout(30000L, TimeUnit.MILLISECONDS)
                //其他配置
                .addInterceptor(new LoggerInterceptor("tkVideo"))
                .cookieJar(cookieJar)
                .build();
        OkHttpUtils.initClient(okHttpClient);
    }
}
