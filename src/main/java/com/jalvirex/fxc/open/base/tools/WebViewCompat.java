/*
 * Bridges the app's web view to whichever engine MyWebView extends: the platform WebView or the
 * Tencent X5 WebView. It routes debugging, client setup and cookie reads to that engine's API. The
 * two is-checks pick each branch from the class hierarchy, not from a setting. syncCookie reads
 * the engine's cookie for a URL through getWebViewCookie and merges it over the cookie
 * NetWorkService holds for that URL, using formatCookieStrToMap. It then writes the result back,
 * so values set by web pages reach the app's own HTTP layer.
 */
package com.jalvirex.fxc.open.base.tools;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.android.jalvirex.framework.network.NetWorkService;
import com.android.jalvirex.framework.network.http.CookieUtils;
import com.android.jalvirex.framework.view.MyWebView;
import com.jalvirex.fxc.open.base.ErrorPageWebViewClient;
import com.jalvirex.fxc.open.base.OpenWebViewClient;
import com.jalvirex.fxc.open.base.OpenWebViewClientX5;

import java.util.LinkedHashMap;

public class WebViewCompat {
    private static final String TAG = "WebViewCompat";

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        if (isSystemWebView()) {
            // The static debugging switch on the platform WebView exists only from KitKat on, so
            // older devices are skipped silently.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(enabled);
            }
        } else if (isTencentX5WebView()) {
            com.tencent.smtt.sdk.WebView.setWebContentsDebuggingEnabled(enabled);
        }

    }

    /**
     * Casts view to the matching engine's WebView type, so the view passed in must be that
     * engine's WebView; returns null when neither engine matches MyWebView.
     */
    public static ErrorPageWebViewClient setWebViewClient(View view, Activity activity) {
        ErrorPageWebViewClient client = null;
        if (isTencentX5WebView()) {
            OpenWebViewClientX5 openWebViewClientX5 = new OpenWebViewClientX5(activity);
            ((com.tencent.smtt.sdk.WebView) view).setWebViewClient(openWebViewClientX5);
            client = openWebViewClientX5;
        } else if (isSystemWebView()) {
            OpenWebViewClient openWebViewClient = new OpenWebViewClient(activity);
            ((WebView) view).setWebViewClient(openWebViewClient);
            client = openWebViewClient;
        }
        return client;
    }

    public static String getWebViewCookie(String url, Context context) {
        String cookie = null;
        if (isSystemWebView()) {
            // Flushes the engine's cookie store before reading, so cookies set by pages just
            // loaded are included.
            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context);
            cookieSyncManager.sync();
            cookie = CookieManager.getInstance().getCookie(url);
            Log.e(TAG, "sync cookie from system CookieManager");
        } else if (isTencentX5WebView()) {
            com.tencent.smtt.sdk.CookieSyncManager cookieSyncManager = com.tencent.smtt.sdk.CookieSyncManager.createInstance(context);
            cookieSyncManager.sync();
            cookie = com.tencent.smtt.sdk.CookieManager.getInstance().getCookie(url);
            Log.e(TAG, "sync cookie from tencent CookieManager");

        }
        // Null when no engine matches or the store has no cookie for url.
        return cookie;
    }

    public static boolean isSystemWebView() {
        // True when MyWebView is the platform WebView or a subclass of it.
        return WebView.class.isAssignableFrom(MyWebView.class);
    }

    public static boolean isTencentX5WebView() {
        try {
            // Looked up by name, so a missing X5 class ends in the catch and yields false.
            Class<?> aClass = Class.forName("com.tencent.smtt.sdk.WebView");
            return aClass.isAssignableFrom(MyWebView.class);
        } catch (Exception e) {
            return false;
        }
    }

    public static void syncCookie(Context context, String serverUrl) {
        if (serverUrl != null) {
            String cookie = WebViewCompat.getWebViewCookie(serverUrl, context);
            Log.e("WebViewCompat", "serverUrl == " + serverUrl);
            // An empty web view cookie leaves the network cookie untouched.
            if (!TextUtils.isEmpty(cookie)) {
                String urlCookie = NetWorkService.getInstance().getCookie(serverUrl);
                if (urlCookie != null) {
                    // The network cookie goes in first and the web view cookie is laid over it, so
                    // on a name clash the web view value wins while names only the network side
                    // has are kept; e.g. network "a=1; b=2" and web view "b=3; c=4" give the map
                    // a=1, b=3, c=4.
                    LinkedHashMap webViewCookieMap = formatCookieStrToMap(null, urlCookie);
                    webViewCookieMap.putAll(formatCookieStrToMap(null, cookie));
                    cookie = CookieUtils.formatCookieMapToStr(webViewCookieMap);
                }
                NetWorkService.getInstance().setCookie(serverUrl, cookie);
            }
        }
    }

    /**
     * Fills cookieMap, or a new map when it is null, from a semicolon-separated string in
     * first-seen order; a repeated name keeps its first position but takes the last value.
     */
    public static LinkedHashMap<String, String> formatCookieStrToMap(LinkedHashMap<String, String> cookieMap, String cookieString) {
        String[] split = cookieString.split(";");
        if (cookieMap == null) {
            cookieMap = new LinkedHashMap();
        }

        for (int i = 0; i < split.length; ++i) {
            String cookieValue = split[i];
            String[] cookieSplit = cookieValue.split("=");
            if (cookieSplit.length >= 2) {
                // The key is trimmed and the value is everything after the first '=', untrimmed,
                // so "sid=ab=c" gives sid -> "ab=c".
                cookieMap.put(cookieSplit[0].trim(), cookieValue.substring(cookieValue.indexOf("=") + 1));
            } else {
                // A piece with no '=' or with an empty value, such as "flag" or "x=", maps its
                // name to null.
                cookieMap.put(cookieSplit[0].trim(), null);
            }
        }

        return cookieMap;
    }

}
