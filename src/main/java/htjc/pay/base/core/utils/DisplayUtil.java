/*
 * Converts dp to pixels using the screen density, and reads the screen width in pixels.
 */
package htjc.pay.base.core.utils;

import android.app.Activity;
import android.content.Context;

/**
 * dp/px 换算与屏幕宽度
 */
public class DisplayUtil {

    public static int dip2px(float dpValue, Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values to the nearest pixel: 1 dp at
        // density 2.75 gives 3.25, so 3 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
