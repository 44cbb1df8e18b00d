/*
 * Reports download progress. Once the response arrives, its body is swapped for a wrapper whose
 * source counts bytes as the caller reads them and passes a percentage to the listener. Without a
 * listener or a body, the response passes through untouched. Progress therefore follows
 * consumption of the body, not the network transfer alone.
 */
package com.jalvivex.qrscanoauth.NetworkData.http.interceptor;

import com.zalnevex.authorizationLogin.networkData.http.listener.RetrofitDownloadListener;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 下载进度：包装应答体，读取时按已读字节回报百分比
 */
public class RetrofitDownloadInterceptor implements Interceptor {
    private final RetrofitDownloadListener listener;

    public RetrofitDownloadInterceptor(RetrofitDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (listener == null || response.body() == null) {
            return response;
        }
        return response.newBuilder().body(new ProgressBody(response.body(), listener)).build();
    }

    private static class ProgressBody extends ResponseBody {
        private final ResponseBody body;
        private final RetrofitDownloadListener listener;
        /**
         * Built on the first source() call and reused, so the byte count runs across all reads of
         * the body.
         */
        private BufferedSource source;

        ProgressBody(ResponseBody body, RetrofitDownloadListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(wrap(body.source()));
            }
            return source;
        }

        private Source wrap(Source delegate) {
            return new ForwardingSource(delegate) {
                // Running total of bytes read so far from this body.
                long total = 0;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    // End of stream returns -1, which must not be added to the total.
                    total += read != -1 ? read : 0;
                    long length = contentLength();
                    // An unknown length is -1 and an empty body is 0; both skip reporting, which
                    // also avoids dividing by zero.
                    if (length > 0) {
                        // Multiplying before dividing keeps whole percents: 512 of 2048 bytes
                        // gives 51200 / 2048 = 25.
                        listener.onProgress((int) (total * 100 / length));
                    }
                    return read;
                }
            };
        }
    }
}
