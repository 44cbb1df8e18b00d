/*
 * Implements Logger by forwarding each call to android.util.Log and returning its result.
 */
package com.jalvirex.fxc.open.base.widget.photoview.log;

import android.util.Log;

/**
 * Writes to android.util.Log.
 */
public class LoggerDefault implements Logger {

    @Override
    public int d(String tag, String msg) {
        return Log.d(tag, msg);
    }

    @Override
    public int e(String tag, String msg) {
        return Log.e(tag, msg);
    }
}
