/*
 * Mutable progress record for one download: source url, target path, total size from the response,
 * and bytes written so far; a total of -1 means the server sent no length.
 */
package com.android.thinkive.framework.download;

/** 一个下载任务的进度 */
public class DownloadItemBean {

    private String url;
    private String savePath;
    private long totalSize;
    private long finishedSize;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getFinishedSize() {
        return finishedSize;
    }

    public void setFinishedSize(long finishedSize) {
        this.finishedSize = finishedSize;
    }
}
