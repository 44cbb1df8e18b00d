/*
 * Builds the request signature from a parameter map. The TreeMap copy orders the keys in natural
 * String order before they are joined.
 */
package com.zalnevex.authorizationLogin.networkData;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signature of the OAuth SDK: the non-empty parameters sorted by name, joined as
 * "k1=v1&k2=v2", MD5 in lower-case hex.
 */
public class apiSignUtils {

    public static String getSignContent(Map<String, String> params) {
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            // An empty or null value drops its key too. For example, {b=2, a=1, c=""} signs
            // "a=1&b=2".
            if (e.getValue() == null || e.getValue().isEmpty()) continue;
            if (content.length() > 0) content.append('&');
            content.append(e.getKey()).append('=').append(e.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            // For a byte, %02x gives its unsigned value, so -1 becomes "ff".
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            // Checked failures, such as a missing algorithm or charset, are rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
