package cn.com.zalnevex.pay.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import htjc.pay.base.permission.PermissionUtil;
import htjc.pay.base.permission.callback.PermissionResultAdapter;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * Device facts and the camera-permission step before scanning.
 */
public class SystemUtil {
    /** Action of the code-scan screen; it answers request code 4096 with result 4097 and "scan_result". */
    public static final String ACTION_SCAN = "cn.com.zalnevex.pay.action.SCAN";
    public static final int REQUEST_SCAN = 4096;

    public interface PermissionGranted {
        void onPermissionGranted();
    }

    /** Asks for the camera, then opens the code-scan screen for a result. */
    public static void cameraPromissionIfRefuse(final Activity activity) {
        cameraPromissionIfRefuse(activity, new PermissionGranted() {
            @Override
            public void onPermissionGranted() {
                try {
                    activity.startActivityForResult(new Intent(ACTION_SCAN).setPackage(activity.getPackageName()), REQUEST_SCAN);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, "无法打开扫一扫", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /** Asks for the camera; granted goes to the callback, refused shows why scanning cannot start. */
    public static void cameraPromissionIfRefuse(final Activity activity, final PermissionGranted granted) {
        PermissionUtil.getInstance().request(activity, new String[]{Manifest.permission.CAMERA}, new PermissionResultAdapter() {
            @Override
            public void onPermissionGranted() {
                if (granted != null) {
                    granted.onPermissionGranted();
                }
            }

            @Override
            public void onRationalShow(String... deniedPermission) {
                Toast.makeText(activity, "请开启相机权限", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPermissionDenied(String... deniedPermission) {
                Toast.makeText(activity, "请在设置中开启相机权限", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** True when the activity is gone or going (null, finishing or destroyed). */
    public static boolean isDestroy(Activity activity) {
        return activity == null || activity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }

    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** A device id: the Android id (IMEI is not readable by apps on current systems). */
    @SuppressLint("HardwareIds")
    public static String getIMEI(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** MAC address of wlan0, "" when not readable. */
    public static String getMacAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(ni.getName()) || ni.getHardwareAddress() == null) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : ni.getHardwareAddress()) {
                    sb.append(String.format("%02X:", b));
                }
                if (sb.length() > 0) {
                    sb.setLength(sb.length() - 1);
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }
}
