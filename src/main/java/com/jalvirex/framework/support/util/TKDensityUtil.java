/*
 * Converts between dp, sp and px and reports screen and bar sizes, mostly from the system display
 * metrics. Static methods reread Resources.getSystem() on every call, while the instance methods
 * use a density read once in the constructor. getAppBarHeight combines the theme's action bar
 * height with the platform status bar height.
 */
package com.jalvirex.framework.support.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;

/**
 * 屏幕相关帮助类
 */
public class TKDensityUtil {

    /**
     * From KitKat on, the status bar height is added; below that only the action bar height is
     * returned.
     */
    public static int getAppBarHeight(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return getActionBarHeight(context) + getStatusBarHeight();
        } else {
            return getActionBarHeight(context);
        }
    }

    public static int getActionBarHeight(Context context) {
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();

        // resolveAttribute returns false when the theme has no actionBarSize, so the result stays
        // 0; otherwise the packed dimension is converted with this context's metrics.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }
        return actionBarHeight;
    }

    public static int getStatusBarHeight() {
        int statusBarHeight = 0;
        Resources resources = Resources.getSystem();
        // getIdentifier returns 0 when the platform has no such dimen, which leaves the height at
        // 0.
        int resourceId = resources.getIdentifier("status_bar_height","dimen","android");
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * dp单位转换成px为单位
     * @param dpValue 视觉上设计的dp
     * @return px为单位
     */
    public static int dp2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative values to nearest, e.g. 3dp at
        // density 2.625 is 7.875 + 0.5 = 8.375, giving 8 where truncation would give 7.
        return (int)(dpValue * scale + 0.5f);
    }

    /**
     * px单位转dp为单位
     * @param pxValue
     * @return dp为单位
     */
    public static float px2dp(float pxValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // No rounding, so the result can be fractional.
        return pxValue / scale;
    }

    /**
     * Read once at construction; dip2px and px2dip use this value and do not see later metric
     * changes.
     */
    float density;

    public TKDensityUtil() {
        density = Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dip2px(float dpValue) {
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public float px2dip(float pxValue) {
        return pxValue / density;
    }

    public static float sp2px(float spValue){
        return getAbsValue(spValue, TypedValue.COMPLEX_UNIT_SP);
    }

    /**
     * 按指定单位将数值转换为像素值
     * @param in : 指定单位下的数值
     * @param unit: TypedValue.COMPLEX_UNIT_SP /TypedValue.COMPLEX_UNIT_DIP/TypedValue.COMPLEX_UNIT_PX
     * @return 像素值
     */
    private static float getAbsValue(float in, int unit){
        // applyDimension scales DIP by density and SP by scaledDensity, and returns PX unchanged;
        // the float is not rounded.
        return TypedValue.applyDimension(unit, in, Resources.getSystem().getDisplayMetrics());
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * widthPixels and heightPixels swap with orientation, so min and max give the short and long
     * sides, e.g. 1080 and 2340 either way.
     */
    public static int getScreenMin() {
        return Math.min(getScreenWidth(), getScreenHeight());
    }

    public static int getScreenMax() {
        return Math.max(getScreenWidth(), getScreenHeight());
    }
}
