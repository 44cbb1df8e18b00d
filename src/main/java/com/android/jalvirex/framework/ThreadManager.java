/*
 * Holds one lazily created, shared cached thread pool. submit hands a task to that pool, which
 * reuses an idle thread or starts a new one, and returns the Future for waiting on or cancelling
 * the task.
 */
package com.android.jalvirex.framework;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 框架后台线程池
 */
public class ThreadManager {

    private static ThreadManager sInstance;

    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    public static synchronized ThreadManager getInstance() {
        if (sInstance == null) {
            sInstance = new ThreadManager();
        }
        return sInstance;
    }

    public Future<?> submit(Runnable task) {
        return mExecutor.submit(task);
    }
}
