/*
 * Converts between a cookie header string and a name-to-value map that keeps order.
 */
package com.android.jalvirex.framework.network.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class CookieUtils {

    /** {a=1,b=2} -> "a=1; b=2" */
    public static String formatCookieMapToStr(LinkedHashMap<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : map.entrySet()) {
            if (sb.length() > 0) sb.append("; ");
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    /** "a=1; b=2" -> {a=1,b=2}，保持顺序 */
    public static LinkedHashMap<String, String> formatCookieStrToMap(String cookie) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        // A null string gives an empty map, never null.
        if (cookie == null) return map;
        for (String pair : cookie.split(";")) {
            // Only the first '=' splits, so "a=b=c" maps a to "b=c".
            int idx = pair.indexOf('=');
            // Pieces with no '=', or with '=' first such as "=x", are dropped.
            if (idx > 0) {
                map.put(pair.substring(0, idx).trim(), pair.substring(idx + 1).trim());
            }
        }
        return map;
    }
}
