/*
 * Holds one shared Logger, a LoggerDefault until setLogger replaces it. getLogger returns whatever
 * was set last.
 */
package com.jalvirex.fxc.open.base.widget.photoview.log;

/**
 * <pre>
 *     desc   : 日志实现管理类
 * </pre>
 */

public final class LogManager {

    private static Logger logger = new LoggerDefault();

    /**
     * 设置自定义日志实现逻辑，默认会打印日志
     */
    public static void setLogger(Logger logger) {
        LogManager.logger = logger;
    }

    public static Logger getLogger() {
        return logger;
    }
}
