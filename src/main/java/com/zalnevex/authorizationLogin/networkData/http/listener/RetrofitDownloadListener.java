/*
 * A callback contract that reports the start, integer progress, finish or failure message of a
 * download.
 */
package com.zalnevex.authorizationLogin.networkData.http.listener;

public interface RetrofitDownloadListener {
    void onStartDownload();

    void onProgress(int progress);

    void onFinishDownload();

    void onFail(String errorInfo);
}
