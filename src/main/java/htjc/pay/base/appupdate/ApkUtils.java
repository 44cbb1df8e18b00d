/*
 * Static helpers for installing and looking up packages; each method takes the caller's Context
 * and asks the system installer or PackageManager directly.
 */
package htjc.pay.base.appupdate;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

/**
 * 安装包工具：安装 apk、判断应用是否安装、取已安装应用的 apk 路径
 */
public class ApkUtils {

    /** 用系统安装器打开 apk（文件 Uri；Application 中已放开 file:// 限制） */
    public static void installApk(Context context, String apkPath) {
        File file = new File(apkPath);
        // A missing file ends the call silently, without starting the installer.
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a context that is not an Activity, such as the application, start the
        // installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static boolean isInstalled(Context context, String packageName) {
        // A null or empty name returns false without asking the PackageManager.
        if (packageName == null || packageName.length() == 0) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getSourceApkPath(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            // sourceDir is the path of the app's base apk; a package that is not installed yields
            // null instead.
            return info.sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
