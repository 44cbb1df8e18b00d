/*
 * Returns the package name of the given Context.
 */
package cn.com.zalnevex.pay.utils;

import android.content.Context;

/**
 * 应用信息
 */
public class AppUtil {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
