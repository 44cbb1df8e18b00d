/*
 * Holds a static signing helper that takes a parameter map and a secret, but reads neither
 * argument.
 */
package com.zalnevex.networkcomponent.util;

import java.util.Map;

/**
 * 签名工具
 */
public class SignUtil {

    // 签名方法，当前始终返回空字符串
    public static String sign(Map<String, String> params, String secret) {
        return "";
    }
}
