/*
 * Feature switches arrive as strings and are saved and queried through static methods, and each
 * save/isOld pair shares one key constant. Values go straight to XSharedPref, without the AES step
 * that XSharedPrefUtil applies. They are read back with a default of "0". Every isOld check
 * returns false only when the stored text is exactly "1"; any other value, including an absent
 * entry, gives true.
 */
package com.zalnevex.core.utils.config;

import android.text.TextUtils;

import com.zalnevex.core.BaseApplication;
import com.zalnevex.core.utils.sharePrefContentProvider.XSharedPref;

/**
 * <p>
 * Title: 全局参数首选项
 * </p>
 * <p>
 * Description: 保存获取全局参数
 * </p>
 */
public class SysConfigPreference {

    /**
     * Each key is the literal string itself, so a switch's save and isOld methods must use the
     * same constant, and changing its text leaves values already stored under the old key
     * unreachable.
     */
    private static final String ORDER = "ORDER";
    private static final String PAYMENT = "PAYMENT";
    private static final String BINDCARD = "BINDCARD";

    //电兑转
    private static final String ELECTRIC_SWITCH = "ELECTRIC_SWITCH";

    private static final String WELLS = "WELLS";

    //开关
    public static void saveOrderSwitch(String switchValue) {
        XSharedPref.putString(BaseApplication.getContext(), ORDER, switchValue);
    }

    public static void saveElectricSwitch(String switchValue) {
        XSharedPref.putString(BaseApplication.getContext(), ELECTRIC_SWITCH, switchValue);
    }

    public static boolean isOldElectricSwitch(){

        // Example: a stored "1" gives false, while a stored "0", "", "01" or no entry at all gives
        // true, because the test is an exact string match rather than a numeric one.
        String s = XSharedPref.getString(BaseApplication.getContext(), ELECTRIC_SWITCH, "0");

        if (TextUtils.isEmpty(s) || !"1".equals(s)){

            return true;

        }else {

            return false;
        }

    }

    public static void savePaymentSwitch(String switchValue) {
        XSharedPref.putString(BaseApplication.getContext(), PAYMENT, switchValue);
    }

    public static boolean isOldPaymentSwitch(){

        String s = XSharedPref.getString(BaseApplication.getContext(), PAYMENT, "0");

        if (TextUtils.isEmpty(s) || !"1".equals(s)){
            return true;
        }else {
            return false;
        }

    }

    public static void saveBindCardSwitch(String switchValue) {
        XSharedPref.putString(BaseApplication.getContext(), BINDCARD, switchValue);
    }

    public static boolean isOldBindCardSwitch(){

        String s = XSharedPref.getString(BaseApplication.getContext(), BINDCARD, "0");

        if (TextUtils.isEmpty(s) || !"1".equals(s)){
            return true;
        }else {
            return false;
        }

    }

    public static void saveWellsSwitch(String switchValue) {
        XSharedPref.putString(BaseApplication.getContext(), WELLS, switchValue);
    }

    public static boolean isOldWellsSwitch(){

        String s = XSharedPref.getString(BaseApplication.getContext(), WELLS, "0");

        if (TextUtils.isEmpty(s) || !"1".equals(s)){
            return true;
        }else {
            return false;
        }

    }

    //生活缴费入口控制
    private static final String LIVINGPAY = "LIVINGPAY";

    /**
     * LIVINGPAY follows the same convention as the other switches: only an exact "1" makes
     * isOldLivingPay return false.
     */
    public static void saveLivingPay(String switchValue) {
        XSharedPref.putString(BaseApplication.getContext(), LIVINGPAY, switchValue);
    }

    public static boolean isOldLivingPay() {
        String s = XSharedPref.getString(BaseApplication.getContext(), LIVINGPAY, "0");
        if (TextUtils.isEmpty(s) || !"1".equals(s)) {
            return true;
        } else {
            return false;
        }
    }

}
