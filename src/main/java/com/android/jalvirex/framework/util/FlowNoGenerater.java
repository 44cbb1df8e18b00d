/*
 * Hands out process-wide message serial numbers from one shared instance; the counter starts at
 * the clock time in milliseconds when the class loads, and each call atomically adds one.
 */
package com.android.jalvirex.framework.util;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 消息流水号生成器：递增
 */
public class FlowNoGenerater {

    private static final FlowNoGenerater sInstance = new FlowNoGenerater();

    private final AtomicLong mFlowNo = new AtomicLong(System.currentTimeMillis());

    public static FlowNoGenerater getInstance() {
        return sInstance;
    }

    public long generaterFlowNo() {
        return mFlowNo.incrementAndGet();
    }
}
