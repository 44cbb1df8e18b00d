package com.android.thinkive.framework.view;

import android.os.Bundle;

import com.android.jalvirex.framework.hybrid.WebViewUrlDispatcher;
import com.android.jalvirex.framework.util.Log;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class TkWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Log.d("执行了：TkWebViewClient.shouldOverrideUrlLoading，" + "url：" + url);
        if (url.startsWith("jalvirex://")) {
            url = url.replace("jalvirex://", "file://");
            webView.loadUrl(url);
            return true;
        }

        // Returning true consumes the navigation, so the current page stays as it is.
        if (url.contains("javascripts:void(0)")) {
            return true;
        }

        return super.shouldOverrideUrlLoading(webView, url);
    }

    /**
     * html请求资源（包括加载html）时回调，拦截thinkivenative://的请求，走本地资源
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest webResourceRequest) {
        // The three overloads differ only in how they read the URL; a null from interceptRequest
        // falls back to the base class.
        Log.d("X5内核问题检测，执行了：TkWebViewClient.shouldInterceptRequest，webResourceRequest的Url：" + webResourceRequest.getUrl().toString());
        WebResourceResponse resourceResponse = interceptRequest(view, webResourceRequest.getUrl().toString());
        if (resourceResponse != null) {
            return resourceResponse;
        } else {
            return super.shouldInterceptRequest(view, webResourceRequest);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest webResourceRequest, Bundle bundle) {
        Log.d("X5内核问题检测，执行了：TkWebViewClient.shouldInterceptRequest，webResourceRequest的Url：" + webResourceRequest.getUrl().toString() + "，Bundle：" + bundle.toString());
        WebResourceResponse resourceResponse = interceptRequest(view, webResourceRequest.getUrl().toString());
        if (resourceResponse != null) {
            return resourceResponse;
        } else {
            return super.shouldInterceptRequest(view, webResourceRequest, bundle);
        }
    }

    /**
     * html请求资源（包括加载html）时回调, 拦截thinkivenative://的请求，走本地资源
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        Log.d("X5内核问题检测，执行了：TkWebViewClient.shouldInterceptRequest，url：" + url);
        WebResourceResponse resourceResponse = interceptRequest(view, url);
        if (resourceResponse != null) {
            return resourceResponse;
        } else {
            return super.shouldInterceptRequest(view, url);
        }
    }

    /**
     * 判断拦截url以及重定向分发
     *
     * @param webView webView
     * @param urlStr  即将请求的url
     * @return 如果url被拦截，则返回分发后的结果；未拦截，则返回null
     */
    private WebResourceResponse interceptRequest(WebView webView, String urlStr) {
        // 形如 "前缀+thinkivenative://xxx.html" 的url，截取最后一个thinkivenative://开始的部分
        String matchStr = "thinkivenative://";
        int reIndex = urlStr.lastIndexOf(matchStr);
        if (reIndex > 1) {
            urlStr = urlStr.substring(reIndex);
        }
        if (!shouldIntercept(urlStr)) {
            return null;
        } else {
            WebResourceResponse resourceResponse = WebViewUrlDispatcher.getInstance().dispatchUrl(urlStr);
            if (resourceResponse != null) {
                return resourceResponse;
            } else {
                // Returning null here lets the WebView request the URL itself.
                Log.e("shouldInterceptRequest中，dispatchUrl返回为null，导致不拦截！！！当前url：" + urlStr);
                return null;
            }
        }
    }

    /**
     * 是否拦截该url
     *
     * @param urlStr 要判断的url
     * @return 是否需要拦截该url
     */
    private boolean shouldIntercept(String urlStr) {
        return urlStr.toLowerCase().startsWith("file://") || urlStr.toLowerCase().startsWith("thinkivenative://");
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        super.onReceivedSslError(webView, sslErrorHandler, sslError);

        // Cancelling after the base call aborts the load, so a page with a certificate error is
        // not shown.
        sslErrorHandler.cancel();// Android默认的处理方式
    }

}
