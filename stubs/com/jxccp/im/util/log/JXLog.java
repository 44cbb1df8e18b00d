// Stand-in for the jxccp IM SDK's logger (com.jxccp.im.util.log.JXLog); logs when debug mode is on.
package com.jxccp.im.util.log;

import android.util.Log;

public class JXLog {
    public static boolean enabled;

    public static void d(String msg) {
        if (enabled) Log.d("JXLog", msg);
    }
}
