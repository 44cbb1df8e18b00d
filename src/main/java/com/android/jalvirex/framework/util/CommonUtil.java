/*
 * Reads the WebView cookie string for a URL, giving an empty string in place of null.
 */
package com.android.jalvirex.framework.util;

import android.content.Context;
import android.webkit.CookieManager;

public class CommonUtil {

    /** WebView 中 url 对应的 cookie，无则为空串 */
    public static String getWebviewCookies(Context context, String url) {
        String cookie = CookieManager.getInstance().getCookie(url);
        return cookie == null ? "" : cookie;
    }
}
