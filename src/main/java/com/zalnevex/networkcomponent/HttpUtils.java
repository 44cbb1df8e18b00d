/*
 * Process-wide, lazily created holder that forwards requests, downloads and uploads to whichever
 * IHtjcHttpRequest was last passed to initHttpRequest. initHttpRequest must be called before any
 * request method, since each one dereferences the stored implementation.
 */
package com.zalnevex.networkcomponent;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Map;

/**
 * 网络请求单例类，向外提供{@link IHtjcHttpRequest} 的各种功能
 * 可以进行网络请求，下载，上传等功能
 */
public class HttpUtils {
    private static HttpUtils instance;

    private HttpUtils() {
    }

    public static HttpUtils getInstance() {
        if (instance == null) {
            synchronized (HttpUtils.class) {
                if (instance == null) {
                    instance = new HttpUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Set only through initHttpRequest; a later call replaces the implementation for all following
     * requests.
     */
    private IHtjcHttpRequest httpRequest;

    public Observable<String> GetRequest(final ApiRequestParam apiRequestParam) {
        return httpRequest.HttpRequest(apiRequestParam);
    }

    public Disposable downloadFile(ApiRequestParam apiRequestParam, ApiDownloadProgressCallBack callBack) {
        return httpRequest.downLoadFile(apiRequestParam, callBack);
    }

    public Observable<String> uploadFile(ApiRequestParam apiRequestParam, Map<String, File> fileMap, ApiUploadProgressCallBack callBack) {
        return httpRequest.uploadFile(apiRequestParam, fileMap, callBack);
    }

    public void initHttpRequest(IHtjcHttpRequest iHtjcHttpRequest) {
        this.httpRequest = iHtjcHttpRequest;
    }


}
