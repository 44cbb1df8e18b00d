/*
 * Callbacks for each stage of one download, from start through progress to finish, failure, pause,
 * resume or cancel, each receiving the item's current state.
 */
package com.android.thinkive.framework.download;

/**
 * 下载过程回调（在下载线程上）
 */
public interface DownloadListener {

    void onDownloadStarted(DownloadItemBean item);

    void onProgressUpdate(DownloadItemBean item);

    void onDownloadFailed(DownloadItemBean item, String msg);

    void onDownloadPaused(DownloadItemBean item);

    void onDownloadResumed(DownloadItemBean item);

    void onDownloadCanceled(DownloadItemBean item);

    void onDownLoadFinished(DownloadItemBean item);
}
