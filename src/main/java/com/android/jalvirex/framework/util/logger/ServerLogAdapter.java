/*
 * Decides whether a log call reaches the server by comparing its priority with a threshold read
 * from the "logLevel" config item. Accepted calls are passed to a FormatStrategy. The no-argument
 * constructor builds a ServerFormatStrategy and parses the level word, while the other constructor
 * takes a strategy and keeps the threshold at SERVER_ALL.
 */
package com.android.jalvirex.framework.util.logger;

import android.text.TextUtils;

import com.android.jalvirex.framework.config.ConfigManager;
import com.android.jalvirex.framework.util.Log;

public class ServerLogAdapter implements LogAdapter {


    /**
     * Values 2 to 6 equal android.util.Log VERBOSE to ERROR, so isLoggable can compare them
     * directly with the priority.
     */
    public static final int SERVER_ALL = 1;
    public static final int SERVER_VERBOSE = 2;
    public static final int SERVER_DEBUG = 3;
    public static final int SERVER_INFO = 4;
    public static final int SERVER_WARN = 5;
    public static final int SERVER_ERROR = 6;
    public static final int SERVER_OFF = -1;

    private final FormatStrategy formatStrategy;

    private int logLevelValue = SERVER_ALL;
    private String logLevel;

    public ServerLogAdapter(FormatStrategy formatStrategy) {
        this.formatStrategy = formatStrategy;
    }

    public ServerLogAdapter() {
        this.formatStrategy = ServerFormatStrategy.newBuilder().build();

        logLevel = ConfigManager.getInstance().getItemConfigValue("logLevel");

        // A missing or empty config means all; an unknown word matches none of the checks below
        // and leaves SERVER_ALL.
        if (TextUtils.isEmpty(logLevel)) {
            logLevel = "all";
        }
        if (logLevel.equals("off")) {
            logLevelValue = SERVER_OFF;
        }
        if (logLevel.equals("all")) {
            logLevelValue = SERVER_ALL;
        }
        if (logLevel.equals("verbose")) {
            logLevelValue = SERVER_VERBOSE;
        }
        if (logLevel.equals("debug")) {
            logLevelValue = SERVER_DEBUG;
        }
        if (logLevel.equals("info")) {
            logLevelValue = SERVER_INFO;
        }
        if (logLevel.equals("warn")) {
            logLevelValue = SERVER_WARN;
        }
        if (logLevel.equals("error")) {
            logLevelValue = SERVER_ERROR;
        }
    }

    @Override
    public boolean isLoggable(int priority, String tag) {
        if (Log.isDebug) {
            if (logLevelValue == SERVER_OFF) {
                return false;
            } else {
                // For example "warn" gives 5, so WARN (5), ERROR (6) and ASSERT (7) pass while
                // INFO (4) does not; "all" gives 1 and passes every Android priority.
                return logLevelValue <= priority;
            }
        }

        // Reached only when Log.isDebug is false, so this always returns false.
        return Log.isDebug;
    }

    @Override
    public void log(int priority, String tag, String message) {
        formatStrategy.log(priority, tag, message);
    }
}
