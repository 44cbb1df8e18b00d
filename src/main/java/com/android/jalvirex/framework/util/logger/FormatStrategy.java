/*
 * Takes one log line with its priority and tag and emits it.
 */
package com.android.jalvirex.framework.util.logger;

public interface FormatStrategy {

    void log(int priority, String tag, String message);
}
