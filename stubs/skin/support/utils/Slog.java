// Stand-in for skin-support's logger (skin.support.utils.Slog); logs only while DEBUG is set.
package skin.support.utils;

import android.util.Log;

public class Slog {
    public static boolean DEBUG = false;

    public static void i(String tag, String msg) {
        if (DEBUG) Log.i("skin-support", tag + ": " + msg);
    }
}
