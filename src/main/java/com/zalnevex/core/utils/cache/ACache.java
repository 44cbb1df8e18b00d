/*
 * Caches strings as one file per key in an ACache directory inside the cache folder. Each file
 * holds an expiry time in epoch milliseconds, a space, then the value. get hands out one shared
 * instance per directory path. A read deletes a file whose expiry has passed, and -1 marks an
 * entry that never expires.
 */
package com.zalnevex.core.utils.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * String cache kept as files in the app's cache folder; an entry may carry a lifetime in seconds
 * after which it reads back as null.
 */
public class ACache {
    /**
     * Keyed by absolute directory path; access is guarded because get is synchronized.
     */
    private static final Map<String, ACache> INSTANCES = new HashMap<>();
    private static final char SEPARATOR = ' ';
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        ACache cache = INSTANCES.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            INSTANCES.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    public void put(String key, String value) {
        write(key, "-1" + SEPARATOR + value);
    }

    /** Keeps the value for saveTime seconds. */
    public void put(String key, String value, int saveTime) {
        // Example: saveTime 60 stored at 1,000,000 ms gives an expiry of 1,060,000. The entry is
        // returned until the clock passes that value.
        long expires = System.currentTimeMillis() + saveTime * 1000L;
        write(key, expires + "" + SEPARATOR + value);
    }

    public String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length. The loop keeps reading because one read
            // may return fewer bytes than asked for.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            String text = new String(bytes, 0, read, StandardCharsets.UTF_8);
            int sep = text.indexOf(SEPARATOR);
            // If the text has no space, indexOf gives -1 and substring throws. A prefix that is
            // not a number throws NumberFormatException. Both are caught below and give null.
            long expires = Long.parseLong(text.substring(0, sep));
            // An expiry of -1 skips the time check, so such entries never expire.
            if (expires >= 0 && System.currentTimeMillis() > expires) {
                file.delete();
                return null;
            }
            return text.substring(sep + 1);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public boolean remove(String key) {
        // Returns false when there was no file or it could not be deleted.
        return file(key).delete();
    }

    private void write(String key, String text) {
        if (text == null) {
            return;
        }
        dir.mkdirs(); // 清理缓存 (CacheUtil.clearAllCache) may have deleted it
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }
}
