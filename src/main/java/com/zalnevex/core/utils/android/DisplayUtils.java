/*
 * Converts a length in dp to whole pixels using the screen density of the given context.
 */
package com.zalnevex.core.utils.android;

import android.content.Context;

/**
 * Unit conversion.
 */
public class DisplayUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
