/*
 * Reads this app's version name and code through the package manager, using BaseApplication's
 * context, and reports whether the app's main process is in the foreground. The version lookups
 * fall back to "" and 0 when the package info cannot be read.
 */
package cn.com.zalnevex.pay.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zalnevex.core.BaseApplication;

import java.util.List;

/**
 * 本应用的版本信息与前台状态
 */
public class PackageUtil {

    private static PackageInfo getPackageInfo() {
        Context context = BaseApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Returning null here is what makes both version getters use their fallbacks.
            return null;
        }
    }

    public static String getAppVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /** 本应用的任务是否在最前台 */
    public static boolean isTaskRunningOnTop(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            // Only the process named exactly like the package can match, so a separate ":suffix"
            // process of the app is never checked. The first match decides the answer.
            if (p.processName.equals(context.getPackageName())) {
                return p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
