/*
 * Keeps one process-wide web view that loads URLs or HTML and, when a page first reports full
 * progress, sends a prepared data string into it by JavaScript. The expected order is
 * setInitDatas, then loadUrl or loadHtmlData: the load marks the view incomplete, and progress 100
 * marks it complete and sends the data once.
 */
package com.android.jalvirex.framework.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.jalvirex.framework.WebViewManager;
import com.android.jalvirex.framework.view.MyWebView;
import com.android.jalvirex.framework.view.WrapperTkWebChromeClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.smtt.sdk.WebView;

public class TkWebViewHelper {
    private Context                mContext;
    private MyWebView              mWebView;
    private boolean                isInitFlag = false;
    private String                 mInitDatas;
    private WrapperTkWebChromeClient              mWebChromeClient;
    /**
     * Created on the first builder call; the Context from that call is kept and later ones are
     * ignored.
     */
    private static TkWebViewHelper tkWebViewHelper;
    public static String content;

    public static TkWebViewHelper builder(Context context){
        if(tkWebViewHelper == null){
            synchronized (TkWebViewHelper.class){
                if(tkWebViewHelper == null){
                    tkWebViewHelper = new TkWebViewHelper(context);
                }
            }
        }
        return tkWebViewHelper;
    }

    public TkWebViewHelper(Context context) {
        this.mContext = context;
        initWebView();
    }

    private void initWebView() {
        mWebView = WebViewManager.getInstance().getNewWebView(mContext);
        mWebChromeClient = new WrapperTkWebChromeClient(mContext,mWebView) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView webView, int progress) {
                super.onProgressChanged(webView, progress);
                // One-shot: after the data is sent, later 100% reports do nothing until
                // setInitDatas clears the flag; with empty data the flag stays false.
                if (progress == 100 && !isInitFlag) {
                    mWebView.setIsLoadComplete(true);
                    if (!TextUtils.isEmpty(mInitDatas)) {
                        isInitFlag = true;
                        // The page must define callMessagePlug; the same URL is also given to the
                        // Sensors Data tracking helper.
                        String url = "javascript:callMessagePlug('"+mInitDatas+"')";
                        mWebView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(mWebView, url);
                    }
                }
            }
        };
        mWebChromeClient.setContext(mContext);
        mWebView.setWrapperChromeClient(mWebChromeClient);
    }

    public TkWebViewHelper setInitDatas(String datas) {
        mInitDatas = datas;
        isInitFlag = false;
        return this;
    }

    /**
     * 加载网页
     */
    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            Log.d("load url error, url is empty!!!");
            return;
        }
        mWebView.setIsLoadComplete(false);
        WebViewManager.getInstance().doUrlLoad(mWebView, url);
    }

    /**
     * 加载HTML数据
     */
    public void loadHtmlData(String content) {
        // Here content is the parameter, which hides the static field, so the static field is not
        // changed.
        if (TextUtils.isEmpty(content)) {
            Log.d("load content error, content is empty!!!");
            return;
        }
        mWebView.setIsLoadComplete(false);
        WebViewManager.getInstance().doHtmlDataLoad(mWebView, content);
    }

    /**
     * 加载HTML数据
     */
    public void loadHtmlData() {
        if (TextUtils.isEmpty(content)) {
            Log.d("load content error, content is empty!!!");
            return;
        }
        mWebView.setIsLoadComplete(false);
        WebViewManager.getInstance().doHtmlDataLoad(mWebView, content);
    }
}
