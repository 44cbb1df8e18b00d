/*
 * Receives a request's body as a string, or its error; onBefore and onAfter are optional no-op
 * hooks.
 */
package com.jalvirex.fxc.open.base.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 以字符串返回应答体的回调（主线程）
 */
public abstract class StringCallback {

    /**
     * Runs on the thread that calls execute, before the request is queued.
     */
    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
