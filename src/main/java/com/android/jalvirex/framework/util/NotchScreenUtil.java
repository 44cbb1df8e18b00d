/*
 * Reports the pixel size of the screen cutout as a two-element int array {width, height}, where
 * {0, 0} means no cutout was found. getNotchDimensionPixelSize is the entry point. On API 28 and
 * above it reads the cutout from the current activity's root window insets. Below that it matches
 * the build brand with getDeviceBrand, then runs that brand's has-notch check before returning its
 * size. The per-brand size helpers mostly fill only the height slot, from a status-bar dimension,
 * a fixed pixel count or a dp conversion, and leave width at 0.
 */
package com.android.jalvirex.framework.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.SystemProperties;
import android.util.TypedValue;
import android.view.DisplayCutout;

import com.android.jalvirex.framework.JalvirexInitializer;
import com.android.jalvirex.framework.util.logger.Logger;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

/**
 *  刘海屏工具类
 *
 */
public final class NotchScreenUtil {
    /**
     * 手机品牌
     */
    public static final int DEVICE_BRAND_OPPO = 1;
    public static final int DEVICE_BRAND_HUAWEI = 2;
    public static final int DEVICE_BRAND_VIVO = 3;
    public static final int DEVICE_BRAND_XIAOMI = 4;

    //刘海屏全面屏显示FLAG
    public static final int NOTCH_IN_SCREEN_VOIO = 0x00000020;
    //圆角屏全面屏显示FLAG
    public static final int ROUNDED_IN_SCREEN_VOIO = 0x00000008;

    /**
     * 判断小米是否是刘海屏
     */
    public static boolean hasNotchInScreenAtXaomi() {
        // Reads the system property as an int with a default of 0, so a device without the
        // property reports no notch.
        return SystemProperties.getInt("ro.miui.notch", 0) == 1;
    }


    /**
     * 获取小米刘海尺寸：width、height
     * int[0]值为刘海宽度 int[1]值为刘海高度
     */
    public static int[] getNotchSizeAtXiaomi(Context context) {
        int[] ret = new int[]{0, 0};

        // Looks up the platform's status_bar_height dimen by name, so the notch height is taken to
        // be the status bar height. getIdentifier returns 0 when the resource is absent, which
        // leaves the height at 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            ret[1] = context.getResources().getDimensionPixelSize(resourceId);
        }
        return ret;
    }

    /**
     * 判断华为是否是刘海屏
     */
    public static boolean hasNotchInScreenAtHuawei(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            // The class is loaded by name through the context's class loader, so this compiles
            // without the vendor class. On devices that lack it, the lookup throws, the error is
            // logged and false is returned.
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // hasNotchInScreen is invoked as a static method; for static methods the receiver
            // argument is ignored.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
            Logger.d("NotchScreenUtil", "this Huawei device has notch in screen？" + ret);
        } catch (ClassNotFoundException e) {
            Logger.e("NotchScreenUtil", "hasNotchInScreen ClassNotFoundException", e);
        } catch (NoSuchMethodException e) {
            Logger.e("NotchScreenUtil", "hasNotchInScreen NoSuchMethodException", e);
        } catch (Exception e) {
            Logger.e("NotchScreenUtil", "hasNotchInScreen Exception", e);
        }
        return ret;
    }

    /**
     * 获取华为刘海尺寸：width、height
     * int[0]值为刘海宽度 int[1]值为刘海高度
     */
    public static int[] getNotchSizeAtHuawei(Context context) {
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            // The int array from the reflected static method replaces the default, so that array's
            // layout decides the result. Any failure keeps {0, 0}.
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Logger.e("test", "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Logger.e("test", "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            Logger.e("test", "getNotchSize Exception");
        } finally {
            return ret;
        }
    }


    /**
     * 判断OPPO是否是刘海屏
     */
    public static boolean hasNotchInScreenAtOppo(Context context) {
        // Only checks a declared system feature, so no reflection is involved. hasSystemFeature
        // returns false on devices that do not declare the feature.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * 获取OPPO刘海尺寸：width、height
     * int[0]值为刘海宽度 int[1]值为刘海高度
     */
    public static int[] getNotchSizeAtOppo() {
        int[] ret = new int[]{0, 0};
        ret[1] = 80;//OPPO刘海高度固定为80px
        return ret;
    }

    /**
     * 判断vivo是否是刘海屏
     */
    public static boolean hasNotchInScreenAtVivo(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class FtFeature = cl.loadClass("com.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            // NOTCH_IN_SCREEN_VOIO is passed as the feature id to the static
            // isFeatureSupport(int).
            ret = (boolean) get.invoke(FtFeature, NOTCH_IN_SCREEN_VOIO);
            Logger.d("NotchScreenUtil", "this VIVO device has notch in screen？" + ret);
        } catch (ClassNotFoundException e) {
            Logger.e("NotchScreenUtil", "hasNotchInScreen ClassNotFoundException", e);
        } catch (NoSuchMethodException e) {
            Logger.e("NotchScreenUtil", "hasNotchInScreen NoSuchMethodException", e);
        } catch (Exception e) {
            Logger.e("NotchScreenUtil", "hasNotchInScreen Exception", e);
        }
        return ret;
    }

    /**
     * 获取vivo刘海尺寸：width、height
     * int[0]值为刘海宽度 int[1]值为刘海高度
     */
    public static int[] getNotchSizeAtVivo(Context context) {
        // Only the height is set, to 32dp scaled by display density; for example, density 3.0
        // gives 96px.
        int[] ret = new int[]{0, 0};

        //vivo刘海高度按32dp计算
        ret[1] = (dp2px(context, 32));

        return ret;
    }

    private static int dp2px(Context context, int dp) {
        // applyDimension returns a float, and the cast truncates it toward zero; for example, 32dp
        // at density 2.625 gives 84.0, which becomes 84.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    //获取手机品牌
    public static int getDeviceBrand() {
        String mbrand = Build.BRAND;
        // Trimming and upper-casing with Locale.ROOT make the match case-insensitive and
        // independent of the device locale. Because contains() is used, a brand string with extra
        // text still matches.
        String result = mbrand.trim().toUpperCase(Locale.ROOT);

        if (result.contains("HUAWEI")) {
            Logger.d("device brand", "HUAWEI");
            return DEVICE_BRAND_HUAWEI;
        } else if (result.contains("OPPO")) {
            Logger.d("device brand", "OPPO");
            return DEVICE_BRAND_OPPO;
        } else if (result.contains("VIVO")) {
            Logger.d("device brand", "VIVO");
            return DEVICE_BRAND_VIVO;
        } else if (result.contains("XIAOMI") || (result.contains("Xiaomi"))) {
            return DEVICE_BRAND_XIAOMI;
        } else {
            // 0 matches no DEVICE_BRAND_ constant, so getNotchDimensionPixelSize falls through to
            // its {0, 0} result.
            return 0;
        }
    }

    public static int[] getNotchDimensionPixelSize(Context context) {
        // From API 28 the platform DisplayCutout API is used instead of the per-brand checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Insets come from the activity tracked by JalvirexInitializer. With no current
            // activity, or before its decor view is attached, the insets are null and {0, 0} is
            // returned.
            Activity activity = JalvirexInitializer.getInstance().getCurActivity();
            if (activity == null || activity.getWindow().getDecorView().getRootWindowInsets() == null) {
                return new int[]{0, 0};
            }
            Rect result = null;
            DisplayCutout cutout = activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
            if (cutout == null) {
                return new int[]{0, 0};
            }
            List<Rect> boundingRects = cutout.getBoundingRects();

            if (boundingRects == null || boundingRects.size() == 0) {
                return new int[]{0, 0};
            }
            // Only the first bounding rect is measured; for example, a rect from (400, 0) to (680,
            // 90) gives {280, 90}.
            result = boundingRects.get(0);

            return new int[]{result.right - result.left, result.bottom - result.top};
        } else {
            // Each branch needs both the brand match and that brand's own has-notch check. The
            // first branch that passes wins, and any other device gets {0, 0}.
            if ((NotchScreenUtil.DEVICE_BRAND_HUAWEI == getDeviceBrand()) && hasNotchInScreenAtHuawei(context)) {
                return getNotchSizeAtHuawei(context);
            } else if ((NotchScreenUtil.DEVICE_BRAND_XIAOMI == getDeviceBrand()) && hasNotchInScreenAtXaomi()) {
                return getNotchSizeAtXiaomi(context);
            } else if ((NotchScreenUtil.DEVICE_BRAND_OPPO == getDeviceBrand()) && hasNotchInScreenAtOppo(context)) {
                return getNotchSizeAtOppo();
            } else if ((DEVICE_BRAND_VIVO == getDeviceBrand()) && hasNotchInScreenAtVivo(context)) {
                return getNotchSizeAtVivo(context);
            }

            return new int[]{0, 0};
        }
    }
}
