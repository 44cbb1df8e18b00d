/*
 * Cache contract whose Entry pairs stored bytes with an absolute expiry time.
 */
package com.android.thinkive.framework.cache;

/**
 * 请求缓存
 */
public interface Cache {

    /** 一条缓存：数据与过期时刻（毫秒） */
    class Entry {
        public byte[] data;
        public long ttl;

        public boolean isExpired() {
            // ttl is a clock time, not a duration, so an Entry with ttl 0 is always expired.
            return ttl < System.currentTimeMillis();
        }
    }
}
