/*
 * Receives one log line with its priority and tag for final output.
 */
package com.android.jalvirex.framework.util.logger;

public interface LogStrategy {

    void log(int priority, String tag, String message);
}
