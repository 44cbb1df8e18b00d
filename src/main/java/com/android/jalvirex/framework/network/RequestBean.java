/*
 * Mutable description of one request for NetWorkService: address name, protocol, form parameters,
 * headers and cache settings, plus a sequence number and a start time stamped when the bean is
 * built. The setters copy the given maps and turn null into an empty map, so getParam and
 * getHeader never return null and later edits to the caller's map do not reach the bean. The
 * getters hand out the live maps.
 */
package com.android.jalvirex.framework.network;

import java.util.HashMap;
import java.util.Map;

/**
 * 一次请求：地址名、协议、参数、请求头与缓存设置
 */
public class RequestBean {

    private String urlName;
    private ProtocolType protocolType = ProtocolType.HTTP;
    private HashMap<String, String> param = new HashMap<String, String>();
    private HashMap<String, String> header = new HashMap<String, String>();
    private boolean shouldCache;
    /**
     * Milliseconds added to the current time to set a cached entry's ttl.
     */
    private long cacheTimeout;
    /**
     * NONE, the default, turns caching off even when shouldCache is true.
     */
    private CacheType cacheType = CacheType.NONE;
    private String cacheKey;
    private int sequence;
    /**
     * Stamped when the bean is created, not when it is sent.
     */
    private long startTime = System.currentTimeMillis();

    public String getUrlName() {
        return urlName;
    }

    public void setUrlName(String urlName) {
        this.urlName = urlName;
    }

    public ProtocolType getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(ProtocolType protocolType) {
        this.protocolType = protocolType;
    }

    public HashMap<String, String> getParam() {
        return param;
    }

    public void setParam(Map<String, String> param) {
        this.param = param == null ? new HashMap<String, String>() : new HashMap<String, String>(param);
    }

    public HashMap<String, String> getHeader() {
        return header;
    }

    public void setHeader(Map<String, String> header) {
        this.header = header == null ? new HashMap<String, String>() : new HashMap<String, String>(header);
    }

    public boolean shouldCache() {
        return shouldCache;
    }

    public void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }

    public long getCacheTimeout() {
        return cacheTimeout;
    }

    public void setCacheTimeout(long cacheTimeout) {
        this.cacheTimeout = cacheTimeout;
    }

    public CacheType getCacheType() {
        return cacheType;
    }

    public void setCacheType(CacheType cacheType) {
        this.cacheType = cacheType;
    }

    /** 未设置时以地址名加排序后的参数为键 */
    public String getCacheKey() {
        if (cacheKey == null) {
            // A TreeMap sorts the params by key, so insertion order does not change the key:
            // urlName "q" with b=2 and a=1 gives "q{a=1, b=2}". The key is rebuilt on each call
            // and not stored.
            return urlName + new java.util.TreeMap<String, String>(param).toString();
        }
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
