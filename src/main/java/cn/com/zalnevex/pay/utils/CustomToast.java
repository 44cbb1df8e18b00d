/*
 * Shows at most one toast at a time: each call cancels the previous one, shows a long toast and
 * posts a cancel on the main thread after the given milliseconds.
 */
package cn.com.zalnevex.pay.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 可指定显示时长（毫秒）的提示
 */
public class CustomToast {

    private static Toast toast;

    public static void showToast(Context context, String text) {
        showToast(context, text, 2000);
    }

    public static void showToast(Context context, String text, int durationMs) {
        if (toast != null) {
            toast.cancel();
        }
        final Toast t = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG);
        toast = t;
        t.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Cancels the toast made by this call, not the shared field, so a later toast is
                // not cut short by an earlier timer; the system's long duration still caps how
                // long it stays.
                t.cancel();
            }
        }, durationMs);
    }
}
