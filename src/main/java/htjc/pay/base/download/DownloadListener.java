/*
 * Callbacks for one download task, keyed by its id. onProgress follows each written chunk, and
 * onCancel is called from cancel on the caller's thread, not from the download thread.
 */
package htjc.pay.base.download;

/**
 * 下载任务回调（在下载线程中回调）
 */
public interface DownloadListener {

    void onStart(int id, long totalSize);

    void onRestart(int id, long downloadedSize, long totalSize);

    void onProgress(int id, long downloadedSize, long totalSize);

    void onPause(int id, long downloadedSize);

    void onCancel(int id);

    /** url 为下载链接，filePath 为保存路径 */
    void onComplete(int id, String url, String filePath);

    void onError(int id, DownloadError error);
}
