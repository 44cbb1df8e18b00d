/*
 * Converts dp to pixels and reads the screen size from the Context's display metrics; 10 dp at
 * density 2.0 gives 20.0 px.
 */
package com.android.jalvirex.framework.util;

import android.content.Context;

public class ScreenUtil {

    public static float dpToPx(Context context, int dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
