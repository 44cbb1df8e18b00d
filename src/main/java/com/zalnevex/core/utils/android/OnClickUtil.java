package com.zalnevex.core.utils.android;

/**
 * Guards against repeated taps: true when the last accepted tap was less than the given time ago.
 */
public class OnClickUtil {
    private static long lastClickTime;

    public static synchronized boolean isFastDoubleClick(int intervalMillis) {
        long time = System.currentTimeMillis();
        long diff = time - lastClickTime;
        if (diff >= 0 && diff < intervalMillis) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
