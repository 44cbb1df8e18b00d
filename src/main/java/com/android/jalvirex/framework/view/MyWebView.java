/*
 * WebView subclass that carries per-page state for the framework: load-complete and persistence
 * flags set by callers, the chrome client it was given, and a table of native callbacks keyed by
 * flow number. Callers register a callback under a flow number, look it up when the page answers,
 * and remove it once it is handled.
 */
package com.android.jalvirex.framework.view;

import android.content.Context;
import android.util.AttributeSet;

import com.android.thinkive.framework.js.ICallBack;
import com.tencent.smtt.sdk.WebView;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 框架 WebView：记录加载完成与是否常驻，持有 H5 按流水号回调的登记表
 */
public class MyWebView extends WebView {

    private boolean mIsLoadComplete;
    private boolean mIsPersistence;
    private WrapperTkWebChromeClient mWrapperChromeClient;
    private final H5CallBackManager mH5CallBackManager = new H5CallBackManager();

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isLoadComplete() {
        return mIsLoadComplete;
    }

    public void setIsLoadComplete(boolean isLoadComplete) {
        mIsLoadComplete = isLoadComplete;
    }

    public boolean isPersistence() {
        return mIsPersistence;
    }

    public void setIsPersistence(boolean isPersistence) {
        mIsPersistence = isPersistence;
    }

    /** 设置并挂上框架的 WebChromeClient */
    public void setWrapperChromeClient(WrapperTkWebChromeClient client) {
        mWrapperChromeClient = client;
        // Stores the client and installs it in one step, so the getter returns the client attached
        // through this method.
        setWebChromeClient(client);
    }

    public WrapperTkWebChromeClient getWrapperChromeClient() {
        return mWrapperChromeClient;
    }

    public H5CallBackManager getH5CallBackManager() {
        return mH5CallBackManager;
    }

    /** 流水号 -> 等待 H5 回调的原生回调 */
    public static class H5CallBackManager {

        /**
         * The concurrent map lets callbacks be added and removed from different threads; it
         * rejects null keys and values with NullPointerException.
         */
        private final ConcurrentHashMap<String, ICallBack> mCallBacks = new ConcurrentHashMap<String, ICallBack>();

        public void registerCallBack(String flowNo, ICallBack callBack) {
            // A repeated flow number replaces the earlier callback.
            mCallBacks.put(flowNo, callBack);
        }

        public ICallBack getH5CallBackByFlowNo(String flowNo) {
            // Returns null for an unknown or already removed flow number.
            return mCallBacks.get(flowNo);
        }

        public void removeCallback(String flowNo) {
            mCallBacks.remove(flowNo);
        }
    }
}
