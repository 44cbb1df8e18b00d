// Stand-in for RxEasyHttp's PostRequest: a POST made with OkHttp when the Observable from execute()
// is subscribed. The body is the upJson text (application/json), else multipart when files were
// added (with upload progress), else a form of the params. The url is resolved against baseUrl.
// execute(String.class) gives the raw body; another class is read with Gson from an ApiResult
// envelope ({code,msg,data}) and gives its data. Failures arrive as ApiException.
package com.zhouyou.http.request;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.body.ProgressResponseCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.exception.ServerException;
import com.zhouyou.http.model.ApiResult;
import com.zhouyou.http.model.HttpHeaders;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class PostRequest {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final String url;
    private String baseUrl;
    private int retryCount = 3;
    private long readTimeOut;
    private long writeTimeOut;
    private final HttpHeaders headers = new HttpHeaders();
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();
    private final Map<String, ProgressResponseCallBack> fileCallbacks = new LinkedHashMap<>();
    private String json;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest baseUrl(String baseUrl) { this.baseUrl = baseUrl; return this; }
    public PostRequest retryCount(int retryCount) { this.retryCount = retryCount; return this; }
    public PostRequest readTimeOut(long ms) { this.readTimeOut = ms; return this; }
    public PostRequest writeTimeOut(long ms) { this.writeTimeOut = ms; return this; }

    public PostRequest headers(HttpHeaders h) {
        if (h != null) headers.headersMap.putAll(h.headersMap);
        return this;
    }

    public PostRequest params(String key, String value) {
        if (key != null && value != null) params.put(key, value);
        return this;
    }

    public PostRequest params(String key, File file, ProgressResponseCallBack callBack) {
        files.put(key, file);
        if (callBack != null) fileCallbacks.put(key, callBack);
        return this;
    }

    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    public <T> Observable<T> execute(final Class<T> clazz) {
        // The blocking call runs on whichever thread subscribes, because nothing here moves it to
        // an IO scheduler. The library's execute switches threads itself, so a caller of this stub
        // has to add subscribeOn.
        Observable<T> call = Observable.create(emitter -> {
            Call c = client().newCall(buildRequest());
            emitter.setCancellable(c::cancel);
            try (Response response = c.execute()) {
                String body = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    throw new ApiException.HttpStatusException(response.code(), response.message());
                }
                emitter.onNext(parse(body, clazz));
                emitter.onComplete();
            }
        });
        // Only IOExceptions are retried, at once and up to retryCount times after the first try (3
        // by default, so at most 4 calls). Each retry re-runs the block above with a new Call. The
        // library spaces its retries with a delay instead.
        return call.retry(Math.max(0, retryCount), t -> t instanceof IOException)
                .onErrorResumeNext((Throwable t) -> Observable.error(ApiException.handleException(t)));
    }

    @SuppressWarnings("unchecked")
    private <T> T parse(String body, Class<T> clazz) {
        if (clazz == String.class) {
            return (T) body;
        }
        ApiResult<T> result = new Gson().fromJson(body, TypeToken.getParameterized(ApiResult.class, clazz).getType());
        if (result == null || !result.isOk()) {
            throw new ServerException(result == null ? ApiException.ERROR.PARSE_ERROR : result.getCode(),
                    result == null ? "empty response" : result.getMsg());
        }
        return result.getData();
    }

    private OkHttpClient client() {
        OkHttpClient.Builder b = EasyHttp.getOkHttpClient().newBuilder();
        if (readTimeOut > 0) b.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        if (writeTimeOut > 0) b.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
        return b.build();
    }

    private Request buildRequest() {
        HttpUrl target = baseUrl == null || baseUrl.isEmpty() ? HttpUrl.get(url) : HttpUrl.get(baseUrl).resolve(url);
        if (target == null) {
            throw new IllegalArgumentException("bad url: " + baseUrl + " + " + url);
        }
        Request.Builder rb = new Request.Builder().url(target);
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) {
            rb.header(e.getKey(), e.getValue());
        }
        return rb.post(buildBody()).build();
    }

    private RequestBody buildBody() {
        if (json != null) {
            return RequestBody.create(JSON, json);
        }
        if (!files.isEmpty()) {
            MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) {
                mb.addFormDataPart(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, File> e : files.entrySet()) {
                RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), e.getValue());
                ProgressResponseCallBack cb = fileCallbacks.get(e.getKey());
                mb.addFormDataPart(e.getKey(), e.getValue().getName(), cb == null ? fileBody : new ProgressBody(fileBody, cb));
            }
            return mb.build();
        }
        FormBody.Builder fb = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            fb.add(e.getKey(), e.getValue());
        }
        return fb.build();
    }

    /** Counts the bytes written for the upload progress callback. */
    private static class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final ProgressResponseCallBack callBack;

        ProgressBody(RequestBody delegate, ProgressResponseCallBack callBack) {
            this.delegate = delegate;
            this.callBack = callBack;
        }

        @Override public MediaType contentType() { return delegate.contentType(); }

        @Override public long contentLength() throws IOException { return delegate.contentLength(); }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    callBack.onResponseProgress(written, total, written == total);
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }
}
