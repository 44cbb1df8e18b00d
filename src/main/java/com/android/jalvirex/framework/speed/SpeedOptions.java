/*
 * Flags handed to an address router for a socket speed test; getInstance returns a new object on
 * each call.
 */
package com.android.jalvirex.framework.speed;

/**
 * 路由测速选择项。
 */
public class SpeedOptions {

    public boolean isOnlyShow;

    public boolean isAutoRoute;

    public static SpeedOptions getInstance() {
        return new SpeedOptions();
    }

    public void clear() {
        isOnlyShow = false;
        isAutoRoute = false;
    }
}
