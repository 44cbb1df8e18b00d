/*
 * Downloads each URL into a file over HttpURLConnection on a pool of two threads, keeping one
 * DownloadInfo record per URL. enquene reuses or creates the record, stores a fresh owner token
 * for the URL and queues a task that runs download under that URL's lock, so two tasks for one URL
 * never write at once. A newer enquene replaces the token, which makes an older task stop at its
 * next check. cancel sets a flag that the read loop turns into a pause. Enqueuing a record that is
 * not complete again resumes with a Range request.
 */
package htjc.pay.base.download;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 断点续传下载：每个链接一条记录，重新入队时从已写入的位置继续（Range 请求）
 */
public class DownloadManager {

    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to other
     * threads.
     */
    private static volatile DownloadManager instance;

    private final Map<String, DownloadInfo> records = new ConcurrentHashMap<>();
    private final Map<String, Boolean> cancelFlags = new ConcurrentHashMap<>();
    /**
     * Holds the latest token per URL; a task whose token no longer matches gives up without
     * callbacks.
     */
    private final Map<String, Object> owners = new ConcurrentHashMap<>();
    /**
     * Holds one monitor per URL, kept for the manager's lifetime; it makes tasks for the same URL
     * run one after another.
     */
    private final ConcurrentHashMap<String, Object> locks = new ConcurrentHashMap<>();
    /**
     * At most two downloads run at once, and further tasks wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final AtomicInteger ids = new AtomicInteger(1);

    private DownloadManager() {
    }

    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /** 入队下载 url 到 filePath；已在下载中时不重复入队，返回任务 id */
    public int enquene(final String url, final String filePath, final DownloadListener listener) {
        DownloadInfo info = records.get(url);
        // A new record with a new id is made when the URL is unknown or the target path differs.
        // With the same path, a record still waiting or downloading just returns its id without
        // queuing again. A paused, failed or complete record is reused.
        if (info == null || !info.getFilePath().equals(filePath)) {
            info = new DownloadInfo(ids.getAndIncrement(), url, filePath);
            records.put(url, info);
        } else if (info.getStatus() == DownloadInfo.STATUS_DOWNLOADING || info.getStatus() == DownloadInfo.STATUS_WAITING) {
            return info.getId();
        }
        // Computed before the status is reset: a record paused at 4096 bytes resumes, while a
        // complete record starts again from 0.
        final boolean resume = info.getDownloadedSize() > 0 && info.getStatus() != DownloadInfo.STATUS_COMPLETE;
        info.setStatus(DownloadInfo.STATUS_WAITING);
        // The old cancel request is cleared so the new task does not pause at its first chunk.
        cancelFlags.remove(url);
        final Object token = new Object();
        // A fresh token replaces any older one. An older task still queued returns at once, and a
        // running one stops at its next chunk.
        owners.put(url, token);
        // putIfAbsent followed by get gives every caller the same lock object, even when two
        // enqueues for one URL race.
        locks.putIfAbsent(url, new Object());
        final Object lock = locks.get(url);
        final DownloadInfo task = info;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Holding the lock makes a new task wait until an earlier task for this URL
                // returns.
                synchronized (lock) {
                    if (owners.get(url) != token) {
                        return;
                    }
                    download(task, resume, listener, token);
                }
            }
        });
        return info.getId();
    }

    public boolean isDownloading(String url) {
        DownloadInfo info = records.get(url);
        // A queued task counts as downloading.
        return info != null && (info.getStatus() == DownloadInfo.STATUS_DOWNLOADING
                || info.getStatus() == DownloadInfo.STATUS_WAITING);
    }

    public DownloadInfo query(String url) {
        return url == null ? null : records.get(url);
    }

    public DownloadInfo query(int id) {
        // Scans every record in turn, and returns null when none has the id, for example after
        // deleteRecord.
        for (DownloadInfo info : records.values()) {
            if (info.getId() == id) {
                return info;
            }
        }
        return null;
    }

    /** 停止该链接的下载；listener 不为空时回调 onCancel */
    public void cancel(String url, DownloadListener listener) {
        // The flag is set even when no record exists, and it stays until the next enquene. The
        // status turns paused at once, and the download thread later also reports onPause to its
        // own listener.
        cancelFlags.put(url, Boolean.TRUE);
        DownloadInfo info = records.get(url);
        if (info != null) {
            info.setStatus(DownloadInfo.STATUS_PAUSED);
            if (listener != null) {
                listener.onCancel(info.getId());
            }
        }
    }

    public void deleteRecord(String url) {
        if (url != null) {
            // Removes only the record; the file, token and lock stay, and a running task keeps
            // updating its own DownloadInfo.
            records.remove(url);
        }
    }

    private void download(DownloadInfo info, boolean resume, DownloadListener listener, Object token) {
        String url = info.getUrl();
        int id = info.getId();
        File file = new File(info.getFilePath());
        // Starts from the bytes really on disk: 5000 recorded but a 3000-byte file gives 3000, and
        // a deleted file gives 0 with no Range header.
        long start = resume ? Math.min(info.getDownloadedSize(), file.length()) : 0;
        HttpURLConnection conn = null;
        InputStream in = null;
        RandomAccessFile out = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (start > 0) {
                conn.setRequestProperty("Range", "bytes=" + start + "-");
            }
            int code = conn.getResponseCode();
            // Any other status, such as 416 for a start past the end, marks the record failed.
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                info.setStatus(DownloadInfo.STATUS_ERROR);
                listener.onError(id, new DownloadError(DownloadError.CODE_HTTP, "http " + code));
                return;
            }
            if (code == HttpURLConnection.HTTP_OK) {
                // A 200 answer means the server ignored the range and sends the whole file, so
                // writing restarts at 0.
                start = 0;
            }
            long length = conn.getContentLength();
            // With a start of 3000 and a 206 answer of 7000 bytes, the total is 10000; an unknown
            // length gives -1.
            long total = length < 0 ? -1 : start + length;
            info.setTotalSize(total);
            info.setStatus(DownloadInfo.STATUS_DOWNLOADING);
            if (start > 0) {
                listener.onRestart(id, start, total);
            } else {
                listener.onStart(id, total);
            }
            try {
                if (file.getParentFile() != null) {
                    // The result of mkdirs is not checked; a directory that cannot be made shows
                    // up when the file is opened, as CODE_FILE.
                    file.getParentFile().mkdirs();
                }
                out = new RandomAccessFile(file, "rw");
                // Cutting the file at start drops any tail left by an earlier attempt, and seek
                // places new bytes right after the kept ones.
                out.setLength(start);
                out.seek(start);
            } catch (IOException e) {
                info.setStatus(DownloadInfo.STATUS_ERROR);
                listener.onError(id, new DownloadError(DownloadError.CODE_FILE, e.getMessage()));
                return;
            }
            in = conn.getInputStream();
            byte[] buf = new byte[8192];
            long done = start;
            int len;
            while ((len = in.read(buf)) != -1) {
                // A superseded task returns without changing the status or calling back, because
                // the newer task now owns the record.
                if (owners.get(url) != token) {
                    return;
                }
                // A cancel request is handled between chunks, so up to one 8 KiB read may arrive
                // after cancel and is not written.
                if (cancelFlags.containsKey(url)) {
                    info.setDownloadedSize(done);
                    info.setStatus(DownloadInfo.STATUS_PAUSED);
                    listener.onPause(id, done);
                    return;
                }
                out.write(buf, 0, len);
                done += len;
                info.setDownloadedSize(done);
                listener.onProgress(id, done, total);
            }
            // The end of the stream counts as complete; the byte count is not compared with the
            // total.
            info.setStatus(DownloadInfo.STATUS_COMPLETE);
            listener.onComplete(id, url, info.getFilePath());
        } catch (IOException e) {
            // A connection or read failure pauses the record at its last saved size instead of
            // failing it, so a later enquene resumes from there.
            info.setStatus(DownloadInfo.STATUS_PAUSED);
            listener.onPause(id, info.getDownloadedSize());
        } finally {
            try {
                // Streams and connection are released on every exit path, including the early
                // returns, and errors while closing are ignored.
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
