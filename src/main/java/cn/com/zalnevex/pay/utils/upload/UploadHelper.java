/*
 * Posts files and form data as one multipart request and reports the response text through a
 * listener. The callback form of upload builds the body as one part per existing file, then a
 * "data" part holding JSON with a header map and the caller's data map. The Observable form wraps
 * that call and turns an empty reply or a failure message into onError. It subscribes on the io
 * scheduler and delivers results on the Android main thread.
 */
package cn.com.zalnevex.pay.utils.upload;

import android.os.Build;
import android.text.TextUtils;

import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.utils.PackageUtil;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UploadHelper {
    /**
     * Written through setListener and shared by every instance; the upload methods take their
     * listener as a parameter instead.
     */
    public static UploadListener listener;
    public static Observable<String> upload(final String requestUrl, final Map<String, String> fileMap, final Map<String, String> dataMap) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                UploadHelper.upload(requestUrl, fileMap, dataMap, new UploadHelper.UploadListener() {
                    @Override
                    public void onResult(String result) {
                        // An empty body is reported as an error, so subscribers never receive an
                        // empty string from onNext.
                        if (TextUtils.isEmpty(result)) {
                            subscriber.onError(new Throwable("接口返回数据为空"));
                        } else {
                            subscriber.onNext(result);
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        subscriber.onError(new Throwable(msg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static void upload(String requestUrl, Map<String, String> fileMap, Map<String, String> dataMap, final UploadHelper.UploadListener listener) {
        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder();
        if (fileMap != null && fileMap.size() >= 1) {
            Iterator<Map.Entry<String, String>> iterator = fileMap.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, String> item = iterator.next();
                String key = String.valueOf(item.getKey());
                String value = String.valueOf(item.getValue());
                // Entries are skipped when the key or path is empty or no file exists at the path,
                // so a wrong path is left out without any error.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value) && (new File(value)).exists()) {
                    // The part's file name is a random UUID, plus ".jpg" only when the local path
                    // ends in lowercase ".jpg", so "a.JPG" or "b.png" is sent with no extension.
                    String file_type = ".jpg";
                    if (!value.endsWith(".jpg")) {
                        file_type = "";
                    }

                    requestBodyBuilder.addFormDataPart(String.valueOf(item.getKey()), UUID.randomUUID() + file_type, RequestBody.create(MediaType.parse("application/octet-stream"), new File(value)));
                }
            }
        }

        Map<String, Object> body = new HashMap();
        GsonBuilder builder = new GsonBuilder();
        builder.excludeFieldsWithoutExposeAnnotation();
        Gson mGson = builder.create();
        body.put("header", getRequestJsonHeader());
        // With a null dataMap the JSON carries only the "header" key.
        if (dataMap != null) {
            body.put("data", dataMap);
        }

        requestBodyBuilder.addFormDataPart("data", mGson.toJson(body));
        // Relative paths are appended to Config.url; any URL already starting with "http", https
        // included, is used unchanged.
        String url = requestUrl.startsWith("http") ? requestUrl : Config.url + requestUrl;
        Request request = (new Request.Builder()).url(url).post(requestBodyBuilder.build()).build();
        // Derives a new client from the shared RetrofitClient one with a 60-second read timeout,
        // leaving the shared client's settings as they were.
        Call call = RetrofitClient.getInstance(ElectricPayApplication.getContext()).getOkHttpClient().newBuilder().readTimeout(60L, TimeUnit.SECONDS).build().newCall(request);
        // enqueue runs asynchronously, and the listener is called on OkHttp's callback thread
        // rather than the caller's.
        call.enqueue(new Callback() {

            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.onFailed("请检查您的网络");
                }

            }

            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String result;
                    try {
                        result = response.body().string();
                    } catch (IOException e) {
                        if (listener != null) {
                            listener.onFailed("请检查您的网络");
                        }
                        return;
                    }
                    if (listener != null) {
                        listener.onResult(result);
                    }
                } else {
                    // A non-2xx response has its body closed unread and is reported as "请求失败".
                    response.body().close();
                    if (listener != null) {
                        listener.onFailed("请求失败");
                    }
                }

            }
        });
    }

    public void setListener(UploadHelper.UploadListener listener) {
        UploadHelper.listener = listener;
    }

    /**
     * SESSIONID comes from the stored "tempSessionId", PLAT is fixed at "3", CLIENTVERSION is
     * "android" plus the OS release, e.g. "android11", SDKVERSION is empty and APPVERSION is the
     * app's version name.
     */
    private static Map<String, String> getRequestJsonHeader() {
        Map<String, String> headerMap = new HashMap();
        headerMap.put("SESSIONID", (String) SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        headerMap.put("PLAT", "3");
        headerMap.put("CLIENTVERSION", "android" + Build.VERSION.RELEASE);
        headerMap.put("SDKVERSION", "");
        headerMap.put("APPVERSION", PackageUtil.getAppVersionName());
        return headerMap;
    }

    public interface UploadListener {
        void onResult(String result);

        void onFailed(String msg);
    }
}
