package com.zalnevex.core.utils.java;

import java.util.regex.Pattern;

/**
 * Input checks.
 */
public class ValidateUtils {
    private static final Pattern CHINESE_MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * True for an 11-digit mainland mobile number (1, then 3-9, then nine digits).
     */
    public static boolean isChineseMobileNO(String mobile) {
        return mobile != null && CHINESE_MOBILE.matcher(mobile.trim()).matches();
    }
}
