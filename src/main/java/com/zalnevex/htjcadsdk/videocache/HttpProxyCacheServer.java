/*
 * Keeps downloaded media under the app's cache directory, one file per address, named from the
 * address's hash code. getProxyUrl returns the cached file's path when that file exists; otherwise
 * it queues one background download per address on a single worker thread and returns the address
 * unchanged. The download writes to a side file, reports percentages to the listeners registered
 * for that address, and renames the side file to the final name when it is complete. The listener
 * map and the in-flight set are shared with the worker thread and guarded by the instance lock.
 */
package com.zalnevex.htjcadsdk.videocache;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Cache of media files (splash videos). getProxyUrl gives the local file once it is fully cached;
 * until then it gives the address itself and fetches the file in the background, telling the
 * registered listeners as it goes.
 */
public class HttpProxyCacheServer {
    private final File dir;
    /**
     * A single thread means downloads run one after another, in the order they were requested.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Map<String, List<CacheListener>> listeners = new HashMap<>();
    /**
     * Addresses with a download queued or running; it stops a second fetch of the same address
     * while one is pending.
     */
    private final Set<String> loading = new HashSet<>();

    public HttpProxyCacheServer(Context context) {
        dir = new File(context.getCacheDir(), "video-cache");
        dir.mkdirs();
    }

    private File cacheFile(String url) {
        // The name is the hex of String.hashCode; for example, an address hashing to 255 maps to
        // "ff.cache".
        return new File(dir, Integer.toHexString(url.hashCode()) + ".cache");
    }

    public synchronized void registerCacheListener(CacheListener listener, String url) {
        List<CacheListener> list = listeners.get(url);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(url, list);
        }
        list.add(listener);
    }

    public synchronized void unregisterCacheListener(CacheListener listener) {
        // Removes the listener from every address it was registered for; the lists themselves stay
        // in the map.
        for (List<CacheListener> list : listeners.values()) list.remove(listener);
    }

    public String getProxyUrl(String url) {
        File cached = cacheFile(url);
        // Only the final name counts as cached, and the ".download" side file is never returned,
        // so a partly written file is not served.
        if (cached.exists()) {
            return cached.getAbsolutePath();
        }
        synchronized (this) {
            // Set.add returns false when the address is already loading, so repeated calls while a
            // fetch is pending queue nothing more.
            if (loading.add(url)) {
                executor.execute(() -> fetch(url));
            }
        }
        return url;
    }

    private void fetch(String url) {
        File target = cacheFile(url);
        File part = new File(target.getPath() + ".download");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // The length is -1 when the server sends none; then no percentage is reported until
            // the final 100.
            long total = conn.getContentLengthLong();
            long done = 0;
            try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[16 * 1024];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    done += n;
                    // The product is computed in long before the int cast; for example, 1 MB read
                    // of a 4 MB total gives 25.
                    if (total > 0) notifyListeners(part, url, (int) (done * 100 / total));
                }
            }
            // Listeners hear 100, with the final file, only when the rename succeeds.
            if (part.renameTo(target)) notifyListeners(target, url, 100);
        } catch (IOException e) {
            // A failed download removes its partial file, so a later getProxyUrl starts it over.
            part.delete();
        } finally {
            if (conn != null) conn.disconnect();
            synchronized (this) {
                // This runs in finally, so a failed download can be queued again by the next
                // getProxyUrl call.
                loading.remove(url);
            }
        }
    }

    private void notifyListeners(File file, String url, int percent) {
        List<CacheListener> list;
        synchronized (this) {
            // The list is copied under the lock and the listeners are called outside it. A
            // listener can therefore register or unregister during a callback. The callbacks run
            // on the download thread.
            list = listeners.get(url) == null ? null : new ArrayList<>(listeners.get(url));
        }
        if (list != null) for (CacheListener l : list) l.onCacheAvailable(file, url, percent);
    }
}
