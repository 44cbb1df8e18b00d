/*
 * Downloads a url to a file on a ThreadManager worker, streaming 8 KB chunks and reporting each
 * stage to a DownloadListener on that worker thread. A per-url owner token lets a newer start for
 * the same url supersede an older run. A per-url cancel flag stops a run at its next chunk. Both
 * collections are keyed by the url string.
 */
package com.android.thinkive.framework.download;

import android.content.Context;

import com.android.jalvirex.framework.JalvirexInitializer;
import com.android.jalvirex.framework.ThreadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 文件下载：后台线程按 url 下载到文件，回报进度，可取消
 */
public class DownloadManager {

    private static DownloadManager sInstance;

    private final Context mContext;
    private boolean mIgnoreSsl;
    /**
     * Urls asked to stop; each flag is consumed by the run that sees it.
     */
    private final Set<String> mCanceled = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Latest owner token per url; only the run holding the current token keeps writing.
     */
    private final Map<String, Object> mOwners = Collections.synchronizedMap(new HashMap<String, Object>());

    private DownloadManager(Context context) {
        mContext = context;
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DownloadManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Needs JalvirexInitializer to already hold a Context; the first call with any Context fixes
     * the instance.
     */
    public static DownloadManager getInstance() {
        return getInstance(JalvirexInitializer.getInstance().getContext());
    }

    public void setIgnoreSsl(boolean ignoreSsl) {
        mIgnoreSsl = ignoreSsl;
    }

    /** 下载到应用 files/download 下，文件名取 url 最后一段 */
    public void startDownloadTask(String url, DownloadListener listener) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        int q = name.indexOf('?');
        if (q >= 0) name = name.substring(0, q);
        startDownloadTask(url, mContext.getFilesDir().getPath() + File.separator + "download" + File.separator + name, listener);
    }

    public void startDownloadTask(final String url, final String savePath, final DownloadListener listener) {
        // Clears a leftover cancel so that an old cancelDownload doesn't stop this fresh run.
        mCanceled.remove(url);
        final Object owner = new Object();
        // Replacing the token makes any earlier run for this url stop at its next chunk, without
        // any callback.
        mOwners.put(url, owner);
        ThreadManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                DownloadItemBean item = new DownloadItemBean();
                item.setUrl(url);
                item.setSavePath(savePath);
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(30000);
                    // getContentLength returns -1 when the length is unknown, and that value is
                    // stored as is.
                    item.setTotalSize(conn.getContentLength());
                    listener.onDownloadStarted(item);
                    File file = new File(savePath);
                    // Creates missing folders so FileOutputStream can open the path.
                    if (file.getParentFile() != null) file.getParentFile().mkdirs();
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    int n;
                    long done = 0;
                    try {
                        // The supersede and cancel checks happen only between chunks, so a read
                        // blocked on the network delays them.
                        while ((n = in.read(buf)) > 0) {
                            // A newer start took over this url; quit silently and let the finally
                            // blocks close the streams and the connection.
                            if (mOwners.get(url) != owner) {
                                return;
                            }
                            // remove returns true only when a cancel was pending, and it consumes
                            // the flag so the cancel fires once.
                            if (mCanceled.remove(url)) {
                                listener.onDownloadCanceled(item);
                                return;
                            }
                            out.write(buf, 0, n);
                            done += n;
                            item.setFinishedSize(done);
                            listener.onProgressUpdate(item);
                        }
                    } finally {
                        in.close();
                        out.close();
                    }
                    // Reached only when the stream ends normally; the early returns skip it.
                    listener.onDownLoadFinished(item);
                } catch (Exception e) {
                    // Any failure, including HTTP errors raised from getInputStream, is reported
                    // here; the message may be null.
                    listener.onDownloadFailed(item, e.getMessage());
                } finally {
                    if (conn != null) conn.disconnect();
                }
            }
        });
    }

    public void cancelDownload(String url) {
        // Only sets a flag; with no run in progress it stays until the next start for that url
        // clears it.
        mCanceled.add(url);
    }
}
