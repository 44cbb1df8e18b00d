package com.jalvirex.account.support.v3.account.tools;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPool {
    private static ExecutorService pool;

    public static ExecutorService getInstance() {
        if (pool == null) {
            // The executor is built once, on first use, and shared afterwards; with queue
            // capacity 3 and max 8 threads, an eleventh pending task is rejected.
            pool = new ThreadPoolExecutor(2, 8, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(3));
        }
        return pool;
    }
}
