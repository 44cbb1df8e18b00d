/*
 * Forwards each log line unchanged to a LogStrategy chosen through its Builder.
 */
package com.android.jalvirex.framework.util.logger;

/**
 * 把日志交给 LogStrategy（默认上报服务器的 ServerLogStrategy）
 */
public class ServerFormatStrategy implements FormatStrategy {

    private final LogStrategy logStrategy;

    private ServerFormatStrategy(Builder builder) {
        logStrategy = builder.logStrategy;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void log(int priority, String tag, String message) {
        logStrategy.log(priority, tag, message);
    }

    public static class Builder {
        LogStrategy logStrategy;

        public Builder logStrategy(LogStrategy val) {
            logStrategy = val;
            return this;
        }

        public ServerFormatStrategy build() {
            // With no strategy set, build falls back to a new ServerLogStrategy, so a built
            // instance never holds a null strategy.
            if (logStrategy == null) {
                logStrategy = new ServerLogStrategy();
            }
            return new ServerFormatStrategy(this);
        }
    }
}
