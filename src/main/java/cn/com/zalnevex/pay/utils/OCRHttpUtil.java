/*
 * Static helpers around scanning and showing codes: a connectivity check, opening this app's scan
 * screen for a result, and drawing a string as a QR code into an ImageView. The methods share no
 * state and can be called in any order. initOcr's answer arrives in the caller's onActivityResult,
 * not through this class.
 */
package cn.com.zalnevex.pay.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 识别相关工具：网络判断、扫码、二维码生成
 */
public class OCRHttpUtil {

    public static boolean isNetworkAvailable(Context context) {
        // A null ConnectivityManager and a missing active network both count as offline. Only an
        // active network that reports connected returns true.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** 从发起页（context 为其 Activity）打开本工程的扫一扫页，请求码 4096；其以结果码 4097、extra "scan_result" 返回 */
    public static void initOcr(Context context) {
        ((Activity) context).startActivityForResult(new Intent(SystemUtil.ACTION_SCAN).setPackage(context.getPackageName()), SystemUtil.REQUEST_SCAN);
    }

    /** 把 content 生成 size×size 的二维码显示在 imageView 上 */
    public static void getQRBitMap(String content, int size, ImageView imageView) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // UTF-8 keeps non-ASCII content encoded as such. Margin 1 keeps the quiet zone one
            // module wide instead of the library default.
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // The matrix is read as (x, y) and stored row by row at index y*size+x, so
                    // size 200 fills 40000 pixels.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            imageView.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
}
