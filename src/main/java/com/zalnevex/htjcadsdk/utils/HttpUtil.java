/*
 * Sends JSON POST requests through one OkHttp client with 10-second connect and read timeouts.
 * When a request asks for it, EryptHttpContent first turns its form fields into a JSON string
 * body. asyncPostJson then sends that string body, or the form fields as JSON when no string body
 * is set, with the request's headers. It hands the status and text to the callback on OkHttp's
 * background thread.
 */
package com.zalnevex.htjcadsdk.utils;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * HTTP of the ad SDK (OkHttp): JSON posts answered on OkHttp's thread.
 */
public class HttpUtil {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    /**
     * Prepares the request's content for sending: the form fields become its JSON string body.
     * The ad server's own content cipher is not in the sources, so the body goes as plain JSON.
     */
    public static void EryptHttpContent(ApiRequestAd request) {
        // Runs only when the form-to-JSON flag is on and form fields exist; otherwise any string
        // body already set is left as it is.
        if (request.isFormToJson() && request.getFormBody() != null) {
            request.setStringBody(new Gson().toJson(request.getFormBody()));
        }
    }

    public static void asyncPostJson(String url, ApiRequestAd request, final HttpGetJsonCallback<OriginalResponse> callback) {
        String body = request.getStringBody();
        if (body == null) {
            body = new Gson().toJson(request.getFormBody());
        }
        Request.Builder builder = new Request.Builder().url(url).post(RequestBody.create(JSON, body));
        if (request.getHeaders() != null) {
            for (Map.Entry<String, String> e : request.getHeaders().entrySet()) {
                builder.addHeader(e.getKey(), e.getValue());
            }
        }
        // A positive timeout, in milliseconds, bounds the whole call. newBuilder shares the base
        // client's connection pool and dispatcher, so per-request clients cost little.
        OkHttpClient client = request.getTimeout() > 0
                ? CLIENT.newBuilder().callTimeout(request.getTimeout(), TimeUnit.MILLISECONDS).build() : CLIENT;
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only transport failures come here. The callback runs on a background thread, so
                // UI work must be posted to the main thread.
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody rb = response.body();
                String text = rb == null ? null : rb.string();
                // The body is read fully and the response closed before the callback, so the
                // callback never holds the connection open.
                response.close();
                // Every status, including 4xx and 5xx, arrives here with its code. Callers must
                // check the code themselves.
                callback.onResponse(new OriginalResponse(response.code(), text));
            }
        });
    }
}
