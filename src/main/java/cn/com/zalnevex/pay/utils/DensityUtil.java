/*
 * Converts dp to whole pixels using the display density.
 */
package cn.com.zalnevex.pay.utils;

import android.content.Context;

/**
 * dp 转 px
 */
public class DensityUtil {

    public static int dq2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 1.5 dp at density 3 gives 4.5 + 0.5 = 5
        // px.
        return (int) (dpValue * scale + 0.5f);
    }
}
