/*
 * One cached thread pool, created when the class loads, shared by every caller.
 */
package com.zalnevex.homepage;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {
    private static ExecutorService mPool = Executors.newCachedThreadPool();

    public static ExecutorService getPool(){
        return mPool;
    }
}
