/*
 * Copies the cookies of whichever WebView engine MyWebView extends, platform or Tencent X5, into
 * NetWorkService's cookie store for one URL. syncCookie reads them through getWebViewCookie, which
 * syncs that engine's CookieSyncManager before reading, then merges them with any cookie already
 * stored.
 */
package com.jalvirex.account.support.v3.account.tools;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.android.jalvirex.framework.network.NetWorkService;
import com.android.jalvirex.framework.view.MyWebView;

import com.android.jalvirex.framework.network.http.CookieUtils;

import java.util.LinkedHashMap;

public class WebViewCompat {
    private static final String TAG = "WebViewCompat";

    /**
     * Checked before X5 in getWebViewCookie, so the platform engine wins if both match.
     */
    public static boolean isSystemWebView() {
        return WebView.class.isAssignableFrom(MyWebView.class);
    }

    public static boolean isTencentX5WebView() {
        try {
            // If the X5 class cannot be loaded, the exception is caught and the check reports
            // false.
            return Class.forName("com.tencent.smtt.sdk.WebView").isAssignableFrom(MyWebView.class);
        } catch (Exception e) {
            return false;
        }
    }

    public static String getWebViewCookie(String str, Context context) {
        if (isSystemWebView()) {
            CookieSyncManager.createInstance(context).sync();
            String cookie = CookieManager.getInstance().getCookie(str);
            Log.e(TAG, "sync cookie from system CookieManager");
            return cookie;
        } else if (!isTencentX5WebView()) {
            // No matching engine means no cookie source; syncCookie then stores nothing.
            return null;
        } else {
            com.tencent.smtt.sdk.CookieSyncManager.createInstance(context).sync();
            String cookie2 = com.tencent.smtt.sdk.CookieManager.getInstance().getCookie(str);
            Log.e(TAG, "sync cookie from tencent CookieManager");
            return cookie2;
        }
    }

    public static void syncCookie(Context context, String str) {
        if (str != null) {
            String webViewCookie = getWebViewCookie(str, context);
            Log.e(TAG, "serverUrl == " + str);
            // A null or empty WebView cookie leaves the stored cookie unchanged.
            if (!TextUtils.isEmpty(webViewCookie)) {
                String cookie = NetWorkService.getInstance().getCookie(str);
                if (cookie != null) {
                    LinkedHashMap formatCookieStrToMap = CookieUtils.formatCookieStrToMap(cookie);
                    // putAll lets WebView entries replace stored entries with the same key, while
                    // keys found only in the stored cookie are kept.
                    formatCookieStrToMap.putAll(CookieUtils.formatCookieStrToMap(webViewCookie));
                    webViewCookie = CookieUtils.formatCookieMapToStr(formatCookieStrToMap);
                }
                NetWorkService.getInstance().setCookie(str, webViewCookie);
            }
        }
    }
}
