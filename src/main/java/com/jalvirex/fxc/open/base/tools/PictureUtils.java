package com.jalvirex.fxc.open.base.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PictureUtils {

    /** Largest power-of-two sample size that keeps the image at least reqWidth x reqHeight. */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /** Decodes the image file downsampled to about width x height. */
    public static Bitmap getSmallBitmap(String filePath, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /** Decodes the image bytes downsampled to about width x height. */
    public static Bitmap getSmallBitmap(byte[] data, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /** Decodes the image bytes as they are. */
    public static Bitmap loadBitmapWithByte(byte[] data) {
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * Saves as JPEG under dir/fileName, lowering the quality in steps of 10 until the file is at
     * most maxSizeKB (or quality 10). Returns the path, or null on failure.
     */
    public static String qualityCompressAndSaveBitmap(Bitmap bitmap, int maxSizeKB, String dir, String fileName) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() / 1024 > maxSizeKB && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return writeFile(out.toByteArray(), dir, fileName);
    }

    /**
     * Draws the stamp (watermark) centred over the photo and saves the result as JPEG under
     * dir/fileName. A null stamp saves the photo alone. Returns the path, or null on failure.
     */
    public static String saveBitmap(Bitmap bitmap, Bitmap stamp, String dir, String fileName) {
        if (bitmap == null) {
            return null;
        }
        Bitmap result = bitmap;
        if (stamp != null) {
            result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.drawBitmap(stamp, (bitmap.getWidth() - stamp.getWidth()) / 2f,
                    (bitmap.getHeight() - stamp.getHeight()) / 2f, null);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        result.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return writeFile(out.toByteArray(), dir, fileName);
    }

    private static String writeFile(byte[] bytes, String dir, String fileName) {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        File file = new File(folder, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(bytes);
            fos.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
