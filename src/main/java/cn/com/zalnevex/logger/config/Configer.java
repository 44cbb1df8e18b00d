/*
 * Holds one process-wide logging switch in a static field; it stays off until setIsOpenLog(true)
 * is called.
 */
package cn.com.zalnevex.logger.config;

public class Configer {
    private static boolean isOpenLog = false;

    public static boolean isIsOpenLog() {
        return isOpenLog;
    }

    public static void setIsOpenLog(boolean isOpenLog) {
        Configer.isOpenLog = isOpenLog;
    }
}
