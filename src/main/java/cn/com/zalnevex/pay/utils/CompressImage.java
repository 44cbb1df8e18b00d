/*
 * Loads a raw resource as a downscaled Bitmap, then re-encodes it as JPEG at falling quality until
 * the encoding is at most about 300 KB. The stream and byte buffer are static fields shared by all
 * calls.
 */
package cn.com.zalnevex.pay.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CompressImage {
    private static InputStream is;
    static ByteArrayOutputStream baos;

    public static Bitmap getimage(Context context, int resId) {
        // 图片压缩
        is = context.getResources().openRawResource(resId);
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // 先设置inJustDecodeBounds=true 解析图片
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this pass only fills outWidth and outHeight; the stream is
        // consumed, so it is reopened for the real decode.
        BitmapFactory.decodeStream(is, null, options);
        // 关闭流
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        options.inJustDecodeBounds = false;
        int w = options.outWidth;
        int h = options.outHeight;
        int ww = 480;
        int hh = 800;
        int be = 1;
        // Sample factor: 1920x1080 gives 1920/480 = 4, 1080x1920 gives 1920/800 = 2.4 truncated to
        // 2; square images and those within 480x800 stay at 1.
        if (w > h && w > ww) {
            be = (int) (options.outWidth / (float) ww);
        } else if (w < h && h > hh) {
            be = (int) (options.outHeight / (float) hh);
        }
        if (be <= 0)
            be = 1;
        options.inSampleSize = be;
        // 重新读入图片
        is = context.getResources().openRawResource(resId);
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 压缩好比例大小后再进行质量压缩
        bitmap = compressImage(bitmap);
        DebugUtil.d("bitMap:", "bitMap--" + bitmap);
        return bitmap;
    }

    public static Bitmap compressImage(Bitmap image) {
        baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // KB uses integer division, so up to 308223 bytes passes; the first retry repeats quality
        // 100 and later ones step down to 90, 80 and so on.
        while (baos.toByteArray().length / 1024 > 300) { // 循环判断如果压缩后图片是否大于
            // 300kb,大于继续压缩
            baos.reset();// 重置baos即让下一次的写入覆盖之前的内容
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 将压缩后的图片保存到baos中
            options -= 10;// 图片质量每次减少10
        }
        // Decoding the JPEG bytes gives a bitmap with the same pixel size; the 300 KB limit
        // applies to the JPEG encoding, not to the in-memory bitmap.
        return BitmapFactory.decodeStream(
                new ByteArrayInputStream(baos.toByteArray()), null, null);
    }
}
