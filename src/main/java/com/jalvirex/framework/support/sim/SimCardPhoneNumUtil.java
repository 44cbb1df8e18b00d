/*
 * Looks up the verified phone number saved in preferences for a SIM card id.
 */
package com.jalvirex.framework.support.sim;

import android.text.TextUtils;

import com.android.jalvirex.framework.JalvirexInitializer;
import com.android.jalvirex.framework.util.PreferencesUtil;

/**
 * SIM 卡号与已验证手机号的对应（保存在偏好设置中，键为 sim_phone_ + 卡号）
 */
public class SimCardPhoneNumUtil {

    public static String optSimPhoneNum(String simCardId) {
        // A null or empty id returns "" without reading preferences. An unknown id also gives "",
        // so callers cannot tell the two cases apart.
        if (TextUtils.isEmpty(simCardId)) {
            return "";
        }
        return PreferencesUtil.getString(JalvirexInitializer.getInstance().getContext(), "sim_phone_" + simCardId, "");
    }
}
