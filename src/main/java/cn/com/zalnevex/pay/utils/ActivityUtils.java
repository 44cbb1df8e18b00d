/*
 * Answers whether an Intent resolves to any activity, and finds the Activity that hosts a View.
 */
package cn.com.zalnevex.pay.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

/**
 * Activity 相关：意图是否有可打开的页面、找到控件所在的 Activity
 */
public class ActivityUtils {

    public static boolean isIntentAvailable(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY limits the query to activities that accept the default category,
        // which are the ones an implicit startActivity can reach.
        return !context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /** 控件所在的 Activity；没有时为 null */
    public static Activity findActivity(View view) {
        Context context = view.getContext();
        // A view's context may be a wrapper such as a themed context, so base contexts are
        // unwrapped until an Activity appears.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
