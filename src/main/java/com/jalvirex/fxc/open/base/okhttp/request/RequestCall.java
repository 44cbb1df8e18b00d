/*
 * Runs one prepared request asynchronously on the shared client and reports to a StringCallback.
 * onBefore fires first on the caller's thread. Then either onError or onResponse runs on the main
 * looper, followed by onAfter.
 */
package com.jalvirex.fxc.open.base.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.jalvirex.fxc.open.base.okhttp.OkHttpUtils;
import com.jalvirex.fxc.open.base.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 执行请求，回调在主线程
 */
public class RequestCall {
    /**
     * Every callback receives this same id, 0.
     */
    private static final int ID = 0;
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public void execute(final StringCallback callback) {
        // Posting through a main-looper handler moves results from OkHttp's background thread to
        // the UI thread.
        final Handler main = new Handler(Looper.getMainLooper());
        callback.onBefore(request, ID);
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e, ID);
                        callback.onAfter(ID);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                final boolean ok = response.isSuccessful();
                final int code = response.code();
                final String body;
                try {
                    // The body is read here on the OkHttp thread, because reading does I/O; a
                    // missing body becomes "".
                    body = response.body() == null ? "" : response.body().string();
                } catch (final IOException e) {
                    // A read failure takes the failure path, so the callback gets onError and
                    // onAfter once each.
                    onFailure(call, e);
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only 2xx codes count as success. For example, a 404 reaches onError as
                        // an IOException that names code 404.
                        if (ok) {
                            callback.onResponse(body, ID);
                        } else {
                            callback.onError(call, new IOException("request failed, response's code is : " + code), ID);
                        }
                        callback.onAfter(ID);
                    }
                });
            }
        });
    }
}
