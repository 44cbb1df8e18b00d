/*
 * Maps a permission string to a Chinese label used in prompts to the user.
 */
package com.jalvirex.fxc.open.base.grand;

import android.Manifest;

/**
 * 权限的中文名，用于提示用户
 */
public class PermissionsUtil {

    /**
     * Null gives "", and a permission with no label is returned as given, so the result is never
     * null.
     */
    public static String getOpenNeedPermissionsName(String permission) {
        if (permission == null) {
            return "";
        }
        switch (permission) {
            case Manifest.permission.CAMERA:
                return "相机";
            case Manifest.permission.RECORD_AUDIO:
                return "麦克风";
            case Manifest.permission.ACCESS_FINE_LOCATION:
            // Both location permissions share one label, as do the two storage permissions, so a
            // list of names built from requested permissions can repeat a label.
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return "定位";
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return "存储";
            case Manifest.permission.READ_PHONE_STATE:
                return "电话";
            case Manifest.permission.SEND_SMS:
                return "短信";
            default:
                return permission;
        }
    }
}
