/*
 * Turns a null string into an empty one for display and returns any other value unchanged.
 */
package cn.com.zalnevex.pay.utils;

/**
 * 显示用值：null 显示为空串
 */
public class DataUiUtils {

    public static String getUiValue(String value) {
        return value == null ? "" : value;
    }
}
