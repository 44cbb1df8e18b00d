/*
 * Contract for the request layer: plain requests and uploads return an Observable of the response
 * string, while a download returns a Disposable for the running transfer.
 */
package com.zalnevex.networkcomponent;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Map;

/**
 * 网络请求接口，支持网络请求、文件上传与下载
 */
public interface IHtjcHttpRequest {

    Observable<String> HttpRequest(ApiRequestParam apiRequestParam);

    Disposable downLoadFile(ApiRequestParam apiRequestParam, ApiDownloadProgressCallBack callBack);

    Observable<String> uploadFile(ApiRequestParam apiRequestParam, Map<String, File> fileMap, ApiUploadProgressCallBack callBack);
}
