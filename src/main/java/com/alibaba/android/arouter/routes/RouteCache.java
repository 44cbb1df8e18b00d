package com.alibaba.android.arouter.routes;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.utils.Consts;

import java.util.Arrays;
import java.util.HashSet;

/**
 * ARouter lists its route classes by reading the app's dex files, and keeps the list in its cache for
 * the later starts of the same version. Where that cache is empty (a first start, or a JVM host with no
 * dex files to read), this fills it with the route classes that the build holds, before ARouter.init.
 */
public final class RouteCache {
    private RouteCache() {
    }

    public static void fill(Context context) {
        SharedPreferences sp = context.getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE);
        if (sp.contains(Consts.AROUTER_SP_KEY_MAP)) {
            return;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String classPrefix = Consts.ROUTE_ROOT_PAKCAGE + Consts.DOT + Consts.SDK_NAME + Consts.SEPARATOR;
            sp.edit().putStringSet(Consts.AROUTER_SP_KEY_MAP, new HashSet<>(Arrays.asList(
                    classPrefix + Consts.SUFFIX_ROOT + Consts.SEPARATOR + "app",
                    classPrefix + Consts.SUFFIX_ROOT + Consts.SEPARATOR + "arouterapi",
                    classPrefix + Consts.SUFFIX_PROVIDERS + Consts.SEPARATOR + "arouterapi")))
                    .putString(Consts.LAST_VERSION_NAME, info.versionName)
                    .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
                    .commit();
        } catch (PackageManager.NameNotFoundException e) {
            // no package: ARouter lists its routes itself
        }
    }
}
