/*
 * Uploads form fields and files to a URL as a multipart/form-data POST on a new background thread,
 * retrying the whole upload on any exception. The reply body is parsed as JSON, and the listener
 * runs on the main looper with either the result or the last exception. It sends NetWorkService's
 * stored cookie for the URL but does not save cookies from the reply.
 */
package com.android.jalvirex.framework.network.http;

import android.os.Handler;
import android.os.Looper;

import com.android.jalvirex.framework.network.NetWorkService;
import com.android.jalvirex.framework.network.ResponseListener;

import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * http 文件上传（multipart/form-data），结果在主线程回调
 */
public class HttpService {
    private static HttpService sInstance;
    /**
     * Bound to the main looper, so callbacks run on the UI thread whatever thread called
     * multiPartRequest.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static synchronized HttpService getInstance() {
        if (sInstance == null) {
            sInstance = new HttpService();
        }
        return sInstance;
    }

    /**
     * @param timeout  超时毫秒
     * @param retryCount 失败重试次数
     */
    public void multiPartRequest(final String url, final HashMap<String, FileBody> fileBodyMap,
                                 final HashMap<String, String> params, final int timeout, final int retryCount,
                                 final ResponseListener<JSONObject> listener) {
        // A new thread per call, not the ThreadManager pool that NetWorkService uses.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Exception last = null;
                // retryCount counts extra tries: 2 means up to three uploads, and a negative count
                // makes no try and reports a null exception.
                for (int i = 0; i <= retryCount; i++) {
                    try {
                        final JSONObject result = upload(url, fileBodyMap, params, timeout);
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onResponse(result);
                            }
                        });
                        // Ends the retries once the success callback has been posted.
                        return;
                    } catch (Exception e) {
                        last = e;
                    }
                }
                // Copied into a final local so the anonymous Runnable can capture it.
                final Exception error = last;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onErrorResponse(error);
                    }
                });
            }
        }).start();
    }

    private JSONObject upload(String url, HashMap<String, FileBody> fileBodyMap, HashMap<String, String> params,
                              int timeout) throws Exception {
        // Built from the current time in ms; it separates every part and must not appear inside
        // the payload.
        String boundary = "----TkBoundary" + System.currentTimeMillis();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // The same timeout in ms applies to connecting and to each read.
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // Looked up through the same host key as form requests, so a cookie saved by
            // NetWorkService for that host is sent.
            String cookie = NetWorkService.getInstance().getCookie(url);
            if (cookie != null) conn.setRequestProperty("Cookie", cookie);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // Text fields go first, one part each; a null value gives an empty part.
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"\r\n\r\n" + (e.getValue() == null ? "" : e.getValue()) + "\r\n").getBytes("UTF-8"));
                }
            }
            if (fileBodyMap != null) {
                for (Map.Entry<String, FileBody> e : fileBodyMap.entrySet()) {
                    FileBody body = e.getValue();
                    // The part header carries FileBody's filename and MIME type; the raw bytes are
                    // then copied in 8 KB chunks and a CRLF ends the part.
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"; filename=\"" + body.getFilename() + "\"\r\nContent-Type: "
                            + body.getMimeType() + "\r\n\r\n").getBytes("UTF-8"));
                    InputStream in = body.getInputStream();
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                    in.close();
                    out.write("\r\n".getBytes("UTF-8"));
                }
            }
            // The trailing "--" marks the end of the multipart body.
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            out.close();
            // An error status makes getInputStream throw, which counts as a failed try and leads
            // to a retry.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
            in.close();
            return new JSONObject(os.toString("UTF-8"));
        } finally {
            // Runs on success and on failure, before any retry.
            conn.disconnect();
        }
    }
}
