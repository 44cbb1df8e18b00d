/*
 * Keeps one shared OkHttpClient behind a static instance and hands out form builders. initClient
 * installs the given client, or a default one for null, and replaces any earlier instance;
 * getInstance creates the default on first use. RequestCall fetches the client through getInstance
 * when it runs, so initClient must come before the first request for a custom client to take
 * effect.
 */
package com.jalvirex.fxc.open.base.okhttp;

import com.jalvirex.fxc.open.base.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

/**
 * 持有共用的 OkHttpClient，提供表单上传请求的构建入口
 */
public class OkHttpUtils {
    private static volatile OkHttpUtils sInstance;
    private final OkHttpClient mOkHttpClient;

    private OkHttpUtils(OkHttpClient client) {
        // Null falls back to a new OkHttpClient with default settings.
        mOkHttpClient = client == null ? new OkHttpClient() : client;
    }

    public static OkHttpUtils initClient(OkHttpClient client) {
        synchronized (OkHttpUtils.class) {
            sInstance = new OkHttpUtils(client);
        }
        return sInstance;
    }

    public static OkHttpUtils getInstance() {
        if (sInstance == null) {
            initClient(null);
        }
        return sInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
