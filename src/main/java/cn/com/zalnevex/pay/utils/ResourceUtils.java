/*
 * Looks up string and drawable resources by name at runtime through getIdentifier on the
 * application context. An unknown name gives "" or null instead of throwing.
 */
package cn.com.zalnevex.pay.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * 按资源名取字符串、图片
 */
public class ResourceUtils {

    private final Context context;

    private ResourceUtils(Context context) {
        // Holding the application context means an instance never keeps an Activity alive.
        // getInstance builds a new instance on each call.
        this.context = context.getApplicationContext();
    }

    public static ResourceUtils getInstance(Context context) {
        return new ResourceUtils(context);
    }

    private int getId(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /** 名为 name 的字符串；没有时为空串 */
    public String getString(String name) {
        int id = getId(name, "string");
        return id == 0 ? "" : context.getString(id);
    }

    /** 名为 name 的图片；没有时为 null */
    public Drawable getDrawable(String name) {
        int id = getId(name, "drawable");
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }
}
