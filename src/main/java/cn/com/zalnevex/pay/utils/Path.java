/*
 * Path helpers: an existence check that accepts null or empty paths, resolving a gallery Uri to a
 * file path through MediaStore's DATA column, and a named cache subdirectory on external storage
 * when it is mounted, otherwise on internal storage.
 */
package cn.com.zalnevex.pay.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

/**
 * 文件路径工具
 */
public class Path {

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** 相册返回的 Uri 对应的文件路径；file:// 直接取路径 */
    public static String getAbsoluteImagePath(Uri uri, Activity activity) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = activity.getContentResolver().query(uri, proj, null, null, null);
        if (cursor == null) {
            // With no cursor, the Uri's own path is returned. An empty cursor gives null instead.
            return uri.getPath();
        }
        try {
            if (cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if the provider has no
                // DATA column. The finally block still closes the cursor in that case.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    /** 缓存目录下的子目录（有外部存储时用外部缓存），不存在则创建 */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        File cacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDir = context.getExternalCacheDir();
        }
        // getExternalCacheDir can return null even when the state reads mounted, so the internal
        // cache is the fallback.
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        File dir = new File(cacheDir, uniqueName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
