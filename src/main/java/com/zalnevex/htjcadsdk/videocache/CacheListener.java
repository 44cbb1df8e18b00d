package com.zalnevex.htjcadsdk.videocache;

import java.io.File;

/**
 * Told while a media file is being cached: the file, its address and the percent available.
 */
public interface CacheListener {
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
