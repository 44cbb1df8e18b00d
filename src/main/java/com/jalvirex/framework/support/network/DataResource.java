/*
 * Tells whether a response was served from the network or from the cache.
 */
package com.jalvirex.framework.support.network;

/**
 * 应答数据的来源
 */
public enum DataResource {
    NETWORK,
    CACHE
}
