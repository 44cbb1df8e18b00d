package com.zalnevex.core.utils.android;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows toasts through one reused Toast, so a new text replaces the one on screen.
 */
public class ToastUtil {
    private static long lastShowTime;
    private final Context context;
    private Toast toast;

    public ToastUtil(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * True when a toast was let through less than the given time ago; otherwise records now.
     */
    public static synchronized boolean isFastShow(int intervalMillis) {
        long time = System.currentTimeMillis();
        long diff = time - lastShowTime;
        if (diff >= 0 && diff < intervalMillis) {
            return true;
        }
        lastShowTime = time;
        return false;
    }

    public void show(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    public void show(int resId) {
        show(context.getString(resId), Toast.LENGTH_LONG);
    }

    public void showShort(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public void showShort(int resId) {
        show(context.getString(resId), Toast.LENGTH_SHORT);
    }

    private void show(String text, int duration) {
        if (text == null || text.length() == 0) {
            return;
        }
        if (toast == null) {
            toast = Toast.makeText(context, text, duration);
        } else {
            toast.setText(text);
            toast.setDuration(duration);
        }
        toast.show();
    }
}
