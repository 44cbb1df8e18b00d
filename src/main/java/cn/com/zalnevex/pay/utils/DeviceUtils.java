/*
 * Static device queries: telephony presence, status bar height from the platform's dimension
 * resource, and an identifier generated once and kept in the app's private preferences.
 */
package cn.com.zalnevex.pay.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.zalnevex.core.BaseApplication;

import java.util.UUID;

/**
 * 设备信息：是否手机、状态栏高度、本机唯一标识
 */
public class DeviceUtils {

    private static final String PREF = "device_utils";
    private static final String KEY_DEVICE_ID = "unique_device_id";

    /** 有通话功能的设备为手机 */
    public static boolean isPhone() {
        TelephonyManager tm = (TelephonyManager) BaseApplication.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service also counts as not a phone.
        return tm != null && tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    /** 状态栏高度（沉浸式标题栏要加上的高度），单位 px */
    public static int getActionBarHight(Activity activity) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such resource, and the height is then
        // 0.
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }

    /** 首次调用时生成并保存的本机标识，之后不变 */
    public static String getUniqueDeviceId() {
        SharedPreferences sp = BaseApplication.getContext().getSharedPreferences(PREF, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            // A random UUID with hyphens removed, 32 hex characters; it lives in private
            // preferences, so clearing app data or reinstalling gives a new one.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }
}
