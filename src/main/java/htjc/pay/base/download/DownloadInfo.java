/*
 * Holds one download's id, URL, target path, status and byte counts. The setters are
 * package-private, so only the download package changes status and sizes.
 */
package htjc.pay.base.download;

/**
 * 一条下载记录
 */
public class DownloadInfo {

    public static final int STATUS_WAITING = 0;
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_PAUSED = 2;
    public static final int STATUS_COMPLETE = 3;
    public static final int STATUS_ERROR = 4;

    private final int id;
    private final String url;
    private final String filePath;
    /**
     * Status and sizes are volatile because the download thread writes them while other threads
     * read them through the getters.
     */
    private volatile int status = STATUS_WAITING;
    private volatile long downloadedSize;
    /**
     * Stays 0 until the server answers; the manager sets -1 when the length is unknown.
     */
    private volatile long totalSize;

    DownloadInfo(int id, String url, String filePath) {
        this.id = id;
        this.url = url;
        this.filePath = filePath;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getStatus() {
        return status;
    }

    void setStatus(int status) {
        this.status = status;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
