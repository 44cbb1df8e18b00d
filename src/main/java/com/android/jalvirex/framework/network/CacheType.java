/*
 * Cache modes for a request; NONE makes NetWorkService skip both the lookup and the store.
 */
package com.android.jalvirex.framework.network;

/**
 * 缓存方式：无缓存、内存、磁盘；*_AND_UPDATE 表示先给缓存再请求更新
 */
public enum CacheType {
    NONE,
    MEMORY,
    MEMORYANDUPDATE,
    DISK,
    DISKANDUPDATE
}
