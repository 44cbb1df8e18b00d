/*
 * Static helpers that convert dp to pixels with the display density and measure the visible window
 * height of an activity.
 */
package cn.com.zalnevex.pay.moudle.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;

/**
 * 尺寸换算与内容区高度
 */
public class PhoneUtils {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to nearest, e.g. 10 dp at density 2.75 gives 27.5
        // + 0.5, which becomes 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px1(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    /** 屏幕高度减去状态栏 */
    public static int getContentHeight(Activity activity) {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int height = rect.height();
        // A zero or negative frame height falls back to the full display height.
        if (height <= 0) {
            height = activity.getResources().getDisplayMetrics().heightPixels;
        }
        return height;
    }
}
