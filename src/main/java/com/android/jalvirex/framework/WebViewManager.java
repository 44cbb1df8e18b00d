/*
 * Builds framework WebViews with JavaScript and DOM storage on, and keeps named ones in a map so a
 * page can take over a view preloaded under a module name. Loads go through methods that clear the
 * view's load-complete flag first. releaseWebView drops and destroys a view unless it is marked
 * persistent. The singleton also carries the H5 offline-package unzip state and reads the upgrade
 * switch from ConfigManager.
 */
package com.android.jalvirex.framework;

import android.content.Context;

import com.android.jalvirex.framework.config.ConfigManager;
import com.android.jalvirex.framework.view.MyWebView;
import com.android.jalvirex.framework.view.WrapperTkWebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * WebView 池：新建配置好的框架 WebView，按模块名预加载并常驻，加载 url 或 html
 */
public class WebViewManager {

    /** H5 离线包解压状态 */
    public enum unZipState {
        STATUS_NONE,
        STATUS_UNZIPPING,
        STATUS_FINISHED,
        STATUS_FAILED
    }

    private static WebViewManager sInstance;

    /**
     * Maps a module name to its preloaded view, one entry per name; later preLoad calls with the
     * same name reuse and reload that view.
     */
    private final HashMap<String, MyWebView> mFixedWebViews = new HashMap<String, MyWebView>();
    private unZipState mUnZipState = unZipState.STATUS_NONE;

    public static synchronized WebViewManager getInstance() {
        if (sInstance == null) {
            sInstance = new WebViewManager();
        }
        return sInstance;
    }

    public MyWebView getNewWebView(Context context) {
        MyWebView webView = new MyWebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWrapperChromeClient(new WrapperTkWebChromeClient(context, webView));
        return webView;
    }

    public void doUrlLoad(MyWebView webView, String url) {
        // Cleared before the load starts so the flag describes this load, not the previous page.
        webView.setIsLoadComplete(false);
        webView.loadUrl(url);
    }

    public void doHtmlDataLoad(MyWebView webView, String content) {
        webView.setIsLoadComplete(false);
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    public void preLoad(String url, String name, boolean isPersistence) {
        preLoad(url, name, isPersistence, null);
    }

    /** 按名字预加载一个常驻 WebView（已有则复用） */
    public void preLoad(String url, String name, boolean isPersistence, WebViewClient client) {
        MyWebView webView = mFixedWebViews.get(name);
        if (webView == null) {
            // Pooled views are built with the context held by JalvirexInitializer rather than a
            // caller's context.
            webView = getNewWebView(JalvirexInitializer.getInstance().getContext());
            mFixedWebViews.put(name, webView);
        }
        // Persistence is overwritten on every call, and a null client keeps the existing one. The
        // url is loaded again even when the view was reused.
        webView.setIsPersistence(isPersistence);
        if (client != null) {
            webView.setWebViewClient(client);
        }
        doUrlLoad(webView, url);
    }

    public MyWebView getWebView(String name) {
        return mFixedWebViews.get(name);
    }

    public List<MyWebView> getFixedWebViewList() {
        // Returns a copy, so callers may iterate while views are added or released.
        return new ArrayList<MyWebView>(mFixedWebViews.values());
    }

    /** 不再常驻的 WebView 从池中移除并销毁 */
    public void releaseWebView(MyWebView webView) {
        if (webView == null || webView.isPersistence()) return;
        // Removes only the first entry mapped to this view, and the view is destroyed even if it
        // was never in the map.
        mFixedWebViews.values().remove(webView);
        webView.destroy();
    }

    /** 系统配置 isSupportH5Upgrade 为 true 时支持 H5 离线包升级 */
    public boolean isSupportH5Upgrade() {
        // Case-sensitive match: "TRUE" or a missing value gives false.
        return "true".equals(ConfigManager.getInstance().getSystemConfigValue("isSupportH5Upgrade"));
    }

    public unZipState getH5UnZipState() {
        return mUnZipState;
    }

    public void setH5UnZipState(unZipState state) {
        mUnZipState = state;
    }
}
