/*
 * Keeps one static map of gray-control request parameters, reached through a lazily created
 * singleton. initGrayControlParam clears the map, adds an optional caller entry, fills in device,
 * network, phone and app details, then sets paramType to 0. Until that has run, get returns null
 * and put drops its input. Because the map is shared, each init call discards everything stored
 * before it.
 */
package com.jalvirex.framework.support.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.jalvirex.framework.JalvirexInitializer;
import com.android.thinkive.framework.storage.DatabaseStorage;
import com.android.jalvirex.framework.util.AppUtil;
import com.android.jalvirex.framework.util.DeviceUtil;
import com.android.jalvirex.framework.util.ScreenUtil;

import java.util.HashMap;

/**
 * 网络请求参数
 */
public class TKNetReqParams {
    /**
     * Static, so every TKNetReqParams object reads and writes the same map.
     */
    private static HashMap<String, String> grayControlParams = new HashMap<>();
    /**
     * 参数类型
     */
    private int paramType = -1;

    /**
     * The holder class is only initialized on first access, and the JVM makes that initialization
     * thread-safe.
     */
    public static TKNetReqParams getInstance() {
        return HOLDER.HOLDER;
    }

    static class HOLDER {
        static TKNetReqParams HOLDER = new TKNetReqParams();
    }

    /**
     * Returns the live shared map, not a copy, so changes by the caller alter later requests.
     */
    public HashMap<String, String> get() {
        if (paramType == 0) {
            return grayControlParams;
        }
        return null;
    }

    /**
     * Silently ignored before initialization; a repeated key overwrites the old value.
     */
    public TKNetReqParams put(String key, String value) {
        if (paramType == 0) {
            grayControlParams.put(key, value);
        }
        return this;
    }

    /**
     * 初始化灰度控制参数
     * @param key
     * @param value
     */
    public TKNetReqParams initGrayControlParam(String key, String value) {
        // 清除读取新数据
        grayControlParams.clear();
        // A null or empty key is skipped.
        if (!TextUtils.isEmpty(key)) {
            grayControlParams.put(key, value);
        }
        // Needs JalvirexInitializer to hold a context already, or the calls below will fail.
        Context context = JalvirexInitializer.getInstance().getContext();
        DatabaseStorage instance = new DatabaseStorage(JalvirexInitializer.getInstance().getContext());
        String phone = instance.loadData("activePhone");

        // These fixed keys are written after the caller's entry, so a caller key with the same
        // name is overwritten.
        grayControlParams.put("channel", "1");
        grayControlParams.put("soft_no", context.getPackageName());
        grayControlParams.put("ip", DeviceUtil.getNetWorkIpAddress());
        grayControlParams.put("device_id", DeviceUtil.getDeviceId(context));
        // A null or empty stored phone becomes an empty string.
        grayControlParams.put("phone_num", (TextUtils.isEmpty(phone) ? "" : phone));
        // Network state ordinal, or 9 when unknown; the operator code below ranges from -1 to 3.
        grayControlParams.put("device_network_type", "" + TKNetWorkUtil.getNetWorkStatusTypeValue(context));
        grayControlParams.put("device_model", DeviceUtil.getDeviceModel());
        // Height first, e.g. "2340*1080".
        grayControlParams.put("device_showp", "" + ScreenUtil.getScreenHeight(context) + "*" + ScreenUtil.getScreenWidth(context));
        grayControlParams.put("device_os_version", Build.VERSION.RELEASE);
        grayControlParams.put("device_os_sdk_code", Build.VERSION.SDK);
        grayControlParams.put("device_network_operator", "" + TKNetWorkUtil.getNetWorkAgentCode(context));
        grayControlParams.put("version_code", String.valueOf(AppUtil.getVersionCode(context)));
        grayControlParams.put("version_name", String.valueOf(AppUtil.getVersionName(context)));
        grayControlParams.put("native_version", String.valueOf(AppUtil.getAppName(context)));
        grayControlParams.put("native_version_code", String.valueOf(AppUtil.getVersionCode(context)));

        // Set last, so get and put only act once the map has been filled.
        paramType = 0;
        return this;
    }
}
