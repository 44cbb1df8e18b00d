/*
 * Looks up a resource id by name and type in the app's own package; getIdentifier returns 0 when
 * nothing matches.
 */
package com.android.jalvirex.framework.util;

import android.content.Context;

/**
 * 按名字取资源 id，找不到为 0
 */
public class ResourceUtil {

    public static int getResourceID(Context context, String type, String name) {
        if (context == null || name == null) return 0;
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
