/*
 * Static logging entry point. Every line goes to logcat first, then to each registered adapter
 * whose isLoggable accepts it. Adapters stay registered for the life of the process.
 */
package com.android.jalvirex.framework.util.logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志门面：输出到 logcat，并分发给已添加且允许该级别的 LogAdapter
 */
public class Logger {

    private static final List<LogAdapter> sAdapters = new ArrayList<LogAdapter>();

    public static void addLogAdapter(LogAdapter adapter) {
        // Duplicates aren't filtered, so adding the same adapter twice makes it log each line
        // twice.
        sAdapters.add(adapter);
    }

    private static void log(int priority, String tag, String message) {
        android.util.Log.println(priority, tag, message);
        for (LogAdapter adapter : sAdapters) {
            if (adapter.isLoggable(priority, tag)) {
                adapter.log(priority, tag, message);
            }
        }
    }

    public static void d(String tag, Object message) {
        log(android.util.Log.DEBUG, tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        log(android.util.Log.ERROR, tag, message);
    }

    public static void e(String tag, String message, Throwable tr) {
        // The throwable's stack trace is appended after a newline into the same message.
        log(android.util.Log.ERROR, tag, message + "\n" + android.util.Log.getStackTraceString(tr));
    }
}
