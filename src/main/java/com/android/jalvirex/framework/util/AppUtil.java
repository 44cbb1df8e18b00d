/*
 * Reads the app's package info, name and version, and builds an install intent for an APK file.
 */
package com.android.jalvirex.framework.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

/**
 * 应用信息
 */
public class AppUtil {

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // When the package is not found, a bare PackageInfo with only packageName set is
            // returned, so getVersionCode gives 0 and getVersionName gives null.
            PackageInfo info = new PackageInfo();
            info.packageName = context.getPackageName();
            return info;
        }
    }

    public static String getAppName(Context context) {
        // String.valueOf turns the label CharSequence into a String.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    /** 安装 apk 的 Intent */
    public static Intent getInstallIntent(String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK allows starting the intent from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The data is a file URI for apkPath, typed as an APK package.
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        return intent;
    }
}
