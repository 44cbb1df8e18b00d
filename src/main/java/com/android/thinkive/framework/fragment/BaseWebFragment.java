/*
 * Hosts an H5 page in a WebView for this fragment. onCreateView asks WebViewManager for the view
 * registered under returnWebViewName(), builds a new one when there is none, and attaches it full
 * size to a fresh FrameLayout. loadUrl and sendMessageToH5 then act on that view. onDestroyView
 * detaches it and hands non-persistent views back to the manager through releaseWebView.
 */
package com.android.thinkive.framework.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.android.jalvirex.framework.WebViewManager;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.view.MyWebView;
import com.jalvirex.framework.support.message.TkSendH5MsgHelper;

/**
 * H5 Fragment 基类：按 returnWebViewName 取预加载的常驻 WebView，没有则新建
 */
public abstract class BaseWebFragment extends Fragment {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null before the view exists and
     * after it is torn down.
     */
    private MyWebView mWebView;

    /** 该页面 WebView 的名字 */
    public abstract String returnWebViewName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The FrameLayout is owned by this fragment, so the shared web view can later be pulled
        // out of it and put into another fragment's root.
        FrameLayout root = new FrameLayout(inflater.getContext());
        String name = returnWebViewName();
        mWebView = TextUtils.isEmpty(name) ? null : WebViewManager.getInstance().getWebView(name);
        // A pooled view may still sit in an earlier parent; it is detached first because adding a
        // View that already has a parent throws IllegalStateException.
        if (mWebView == null) {
            mWebView = WebViewManager.getInstance().getNewWebView(inflater.getContext());
        } else if (mWebView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        }
        root.addView(mWebView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    public MyWebView getWebView() {
        return mWebView;
    }

    public void loadUrl(String url) {
        // Does nothing before onCreateView, after onDestroyView, or for a null or empty url.
        if (mWebView != null && !TextUtils.isEmpty(url)) {
            WebViewManager.getInstance().doUrlLoad(mWebView, url);
        }
    }

    public void sendMessageToH5(AppMessage appMessage) {
        // appMessage must be non-null; mWebView is passed as it stands, even when null.
        TkSendH5MsgHelper.getInstance().sendTo(mWebView, appMessage.getMsgId(), appMessage.getContent());
    }

    @Override
    public void onDestroyView() {
        // Detaching from this fragment's root lets the next onCreateView add the same view to a
        // new parent.
        if (mWebView != null && mWebView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        }
        // Only non-persistent views go back to the manager; a persistent view stays intact for
        // reuse under its name.
        if (mWebView != null && !mWebView.isPersistence()) {
            WebViewManager.getInstance().releaseWebView(mWebView);
        }
        mWebView = null;
        super.onDestroyView();
    }
}
