/*
 * Adjusts an activity's status bar and content insets. setStatusBarColor and setStatusBarDarkTheme
 * can be combined so that the icons contrast with the bar, and each does nothing below its minimum
 * platform level.
 */
package com.jalvirex.fxc.open.base.tools;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /** Sets fitsSystemWindows on the first child of the content view. */
    public static void setRootViewFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        // android.R.id.content is the frame that holds the layout set by setContentView, so its
        // first child is that layout's root. With no child, nothing changes.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            root.setFitsSystemWindows(fitSystemWindows);
        }
    }

    /** Colours the status bar (API 21+). */
    public static void setStatusBarColor(Activity activity, int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The window must not be translucent for the colour to show, so that flag is cleared
            // first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The value is used directly as an ARGB colour, not looked up as a resource.
            window.setStatusBarColor(colorId);
        }
    }

    /** dark true: dark icons on a light bar (API 23+). */
    public static boolean setStatusBarDarkTheme(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // Reading the current flags and changing only the light-status-bar bit keeps the other
            // visibility flags intact.
            int flags = decor.getSystemUiVisibility();
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
            return true;
        }
        return false;
    }
}
