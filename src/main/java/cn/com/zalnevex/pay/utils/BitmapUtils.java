/*
 * Static bitmap helpers with no shared state. They round corners, wrap a bitmap in a Drawable,
 * downscale an image file to JPEG bytes, decode Base64, fetch from a URL and scale to a size.
 */
package cn.com.zalnevex.pay.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Bitmap helpers: rounding, scaling, Base64 and loading from a file or URL.
 */
public class BitmapUtils {

    /** The bitmap with rounded corners (radius 1/10 of its shorter side). */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // An anti-aliased rounded rectangle is drawn as a mask, then SRC_IN keeps the source
        // pixels only inside it, so the corners become transparent. E.g. 200x100 gives a radius of
        // 10.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        float radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 10f;
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    public static Drawable bitmap2Drawable(Bitmap bitmap) {
        return new BitmapDrawable(bitmap);
    }

    /** The image file as JPEG bytes, scaled down to at most 1280 px and 80% quality. */
    public static ByteArrayOutputStream imgToByteArrayOutputStream(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the size. The sample size then doubles until the longer side
        // fits 1280, e.g. 4000 px needs 4, giving 1000 px. An unreadable file reports -1, keeps
        // sample 1, decodes to null and yields an empty stream.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > 1280) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (bitmap != null) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        }
        return baos;
    }

    public static Bitmap base64ToBitmap(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        // decodeByteArray returns null when the bytes are not an image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** Loads an image from a URL (call off the main thread); null on failure. */
    public static Bitmap getbitmap(String imageUrl) {
        try {
            // This is a blocking network read with 10 s connect and read timeouts. Any exception,
            // including a bad URL, returns null, and once opened the connection is disconnected
            // either way.
            HttpURLConnection conn = (HttpURLConnection) new URL(imageUrl).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            try (InputStream in = conn.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** The bitmap scaled to width x height. */
    public static Bitmap setPic(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
