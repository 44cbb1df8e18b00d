package com.zalnevex.htjcadsdk.utils;

import android.util.Log;

/**
 * Logging of the ad SDK, on only in debug; JSON text is pretty-printed by the formatter.
 */
public class LogUtils {
    public interface JsonFormatter {
        String formatJson(String json);
    }

    private static boolean enabled;
    private static JsonFormatter jsonFormatter;

    public static void setEnabled(boolean enabled) {
        LogUtils.enabled = enabled;
    }

    public static void setJsonFormatter(JsonFormatter formatter) {
        jsonFormatter = formatter;
    }

    public static void e(String tag, Object msg) {
        if (!enabled) return;
        String text = String.valueOf(msg);
        int brace = text.indexOf('{');
        if (jsonFormatter != null && brace >= 0) {
            try {
                text = text.substring(0, brace) + "\n" + jsonFormatter.formatJson(text.substring(brace));
            } catch (RuntimeException ignored) {
                // not JSON: logged as it is
            }
        }
        Log.e(tag, text);
    }
}
