/*
 * Filters log lines by priority and tag, then writes the accepted ones.
 */
package com.android.jalvirex.framework.util.logger;

public interface LogAdapter {

    boolean isLoggable(int priority, String tag);

    void log(int priority, String tag, String message);
}
