/*
 * Builds the page in onCreate as a vertical layout holding one WebView. That is the view pooled
 * under returnWebViewName() if WebViewManager has one, otherwise a fresh one. A pooled view is
 * first detached from its previous parent, and onDestroy detaches it again when persistent so a
 * later page can reuse it. Background colour and cache settings are read during onCreate, so their
 * setters only take effect when called before it, while setTitleBar only works after it.
 */
package com.android.jalvirex.framework.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.android.jalvirex.framework.WebViewManager;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.view.MyWebView;
import com.jalvirex.framework.support.message.TkSendH5MsgHelper;
import com.tencent.smtt.sdk.WebSettings;

/**
 * H5 页面基类：标题栏 + 框架 WebView（按 returnWebViewName 取预加载的常驻 WebView，没有则新建）
 */
public abstract class BaseWebActivity extends FragmentActivity {
    private LinearLayout mRootLayout;
    private MyWebView mWebView;
    private boolean mDisableWebViewCache;
    private String mRootBgColor;

    /** 该页面 WebView 的名字 */
    public abstract String returnWebViewName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootLayout = new LinearLayout(this);
        mRootLayout.setOrientation(LinearLayout.VERTICAL);
        if (!TextUtils.isEmpty(mRootBgColor)) {
            try {
                // A malformed colour string throws IllegalArgumentException; it is logged and the
                // layout keeps its default background.
                mRootLayout.setBackgroundColor(Color.parseColor(mRootBgColor));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        String name = returnWebViewName();
        mWebView = TextUtils.isEmpty(name) ? null : WebViewManager.getInstance().getWebView(name);
        if (mWebView == null) {
            mWebView = WebViewManager.getInstance().getNewWebView(this);
        } else if (mWebView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        }
        if (mDisableWebViewCache) {
            // Set on the view itself, so a pooled view keeps no-cache mode for later pages too.
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        // Height 0 with weight 1 lets the WebView take all height left after a title bar.
        mRootLayout.addView(mWebView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(mRootLayout);
    }

    public void setDisableWebViewCache(boolean disable) {
        mDisableWebViewCache = disable;
    }

    public void setRootBgColor(String color) {
        mRootBgColor = color;
    }

    /** 标题栏放在 WebView 上方 */
    public void setTitleBar(View titleView) {
        if (mRootLayout != null && titleView != null) {
            mRootLayout.addView(titleView, 0, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public MyWebView getWebView() {
        return mWebView;
    }

    public void loadUrl(String url) {
        if (mWebView != null) {
            WebViewManager.getInstance().doUrlLoad(mWebView, url);
        }
    }

    public void sendMessageToH5(AppMessage appMessage) {
        // After onDestroy has detached a persistent view, mWebView is null, and that null is what
        // gets passed on.
        TkSendH5MsgHelper.getInstance().sendTo(mWebView, appMessage.getMsgId(), appMessage.getContent());
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null && mWebView.isPersistence() && mWebView.getParent() instanceof ViewGroup) {
            // 常驻 WebView 留给下次使用
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            // Dropping the reference keeps the activity from holding the view that now outlives
            // it.
            mWebView = null;
        }
        super.onDestroy();
    }
}
