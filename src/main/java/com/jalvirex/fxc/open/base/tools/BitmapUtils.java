/*
 * Converts between bitmaps, Base64 text and files. bitmapToBase64 and base64ToBitmap form a
 * JPEG/Base64 round trip, saveBitmap writes a PNG, and uri2FilePath turns a picked image URI into
 * a local path. Each method returns null rather than throwing when its input is null or the work
 * fails.
 */
package com.jalvirex.fxc.open.base.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BitmapUtils {

    /** JPEG (quality 100) bytes of the bitmap as Base64 text; null for a null bitmap. */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The output is JPEG, so any transparency in the bitmap is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** Decodes Base64 image text; a "data:...;base64," prefix is skipped. Null if it can't. */
    public static Bitmap base64ToBitmap(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        // Only the text after the first "base64," is decoded, so "data:image/jpeg;base64,AAAA"
        // becomes "AAAA". Plain Base64 without the marker passes through unchanged.
        int comma = base64.indexOf("base64,");
        if (comma != -1) {
            base64 = base64.substring(comma + "base64,".length());
        }
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            // BitmapFactory returns null for bytes that are not an image. Bad Base64 (caught
            // below) and valid Base64 of non-image data therefore both end in null.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Saves as PNG under dir/fileName; returns the file path, or null on failure. */
    public static String saveBitmap(Bitmap bitmap, String dir, String fileName) {
        if (bitmap == null) {
            return null;
        }
        File folder = new File(dir);
        // An existing folder is reused. A missing one is created together with its parents, and if
        // that fails null is returned before any file is touched.
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        File file = new File(folder, fileName);
        OutputStream out = null;
        try {
            // An existing file with the same name is overwritten.
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * File path of a picked image: file: URIs give their path, content: URIs the DATA column, and
     * when there is none the content is copied into the app cache. Null when nothing can be read.
     */
    public static String uri2FilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // file: URIs already carry a filesystem path, so no query is needed.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            // An empty cursor, a missing DATA column or an empty path all fall through to the copy
            // below rather than returning.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index != -1) {
                    String path = cursor.getString(index);
                    if (!TextUtils.isEmpty(path)) {
                        return path;
                    }
                }
            }
        } catch (Exception e) {
            // Query errors are logged and also fall through to copying.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            // The millisecond timestamp gives each copy its own name in the cache directory. The
            // .jpg suffix is used whatever the content's format.
            File file = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
            out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
