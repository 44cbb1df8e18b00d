/*
 * Passes page events from the Tencent X5 WebView first to an optional WebPageEventListener and
 * then to the static TKOpenPluginManager hooks, mirroring the platform client. On a load error it
 * logs a message built from the error code. It then loads a local error page from the
 * TKOpenPluginConfig directory: nowifi.html without a network connection, 404.html otherwise. In
 * URL handling, back and reload markers from those error pages are consumed and forwarded instead
 * of loaded. This version does not pass error page loads to the analytics helper.
 */
package com.jalvirex.fxc.open.base;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.jalvirex.framework.util.NetWorkUtil;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.jalvirex.fxc.open.base.common.TKOpenPluginConfig;
import com.jalvirex.fxc.open.base.common.TKOpenPluginManager;
import com.jalvirex.fxc.open.base.tools.MyLogger;
import com.jalvirex.fxc.open.base.tools.WebViewUtils;

public class OpenWebViewClientX5 extends WebViewClient implements ErrorPageWebViewClient{

    /**
     * Null until setWebPageEventListener runs; each callback checks for null, while
     * TKOpenPluginManager is always notified.
     */
    private WebPageEventListener webPageEventListener;

    /**
     * Used for the connectivity check on errors and handed to WebViewUtils for URL handling.
     */
    private Context mContext;

    public OpenWebViewClientX5(Context context) {
        this.mContext = context;
    }

    @Override
    public void setWebPageEventListener(WebPageEventListener pageEventListener) {
        this.webPageEventListener = pageEventListener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        MyLogger.e("asos2","onPageFinished == " + url);
        // The base class runs before the listener and plugin manager are notified, in the same
        // order as onPageStarted.
        super.onPageFinished(view, url);
        if(webPageEventListener != null) {
            webPageEventListener.onPageFinished(view, url);
        }
        TKOpenPluginManager.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        MyLogger.e("asos2","onPageStarted == " + url);
        super.onPageStarted(view, url, favicon);
        if(webPageEventListener != null) {
            webPageEventListener.onPageStarted(view, url);
        }
        TKOpenPluginManager.onPageStarted(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // The listener and plugin manager receive the original failing URL before the error page
        // replaces the content.
        if(webPageEventListener != null) {
            webPageEventListener.onError(webView, errorCode, description, failingUrl);
        }
        TKOpenPluginManager.onError(webView, errorCode, description, failingUrl);
        String errorMessage = "web页面异常了：";
        // The constants come from the X5 WebViewClient; codes not listed add nothing after the
        // prefix.
        switch (errorCode){
            case WebViewClient.ERROR_HOST_LOOKUP:
                errorMessage+="Server or proxy hostname lookup failed";
                break;
            case WebViewClient.ERROR_UNKNOWN:
                errorMessage+="Generic error";
                break;
            case WebViewClient.ERROR_FILE_NOT_FOUND:
                errorMessage+="File not found";
                break;
            case WebViewClient.ERROR_TIMEOUT:
                errorMessage+="Connection timed out";
                break;
            case WebViewClient.ERROR_CONNECT:
                errorMessage+="Failed to connect to the server";
                break;
            case WebViewClient.ERROR_IO:
                errorMessage+="Failed to read or write to the server";
                break;
			default:
				break;
		}
		MyLogger.e(errorMessage);

		// The directory is joined to the file name with a slash, so a directory ending in a slash
		// yields a double slash in the URL.
		String dir = TKOpenPluginConfig.getErrorViewDir();
		try {
			if(!NetWorkUtil.isNetworkConnected(mContext)) {
				webView.loadUrl(dir+"/nowifi.html");
			} else {
				webView.loadUrl(dir+"/404.html");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        super.onReceivedError(webView, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        MyLogger.e("asos2","shouldOverrideUrlLoading == " + url);
        // This text is consumed before WebViewUtils or any listener sees the URL.
        if(url.contains("javascripts:void(0)")) {
            return true;
        }
        //url处理
        if(WebViewUtils.handleOverrideUrlLoading(mContext, url)){
            return true;
        }
        //错误页面回退按钮
        if(url.contains("fxc_kh_error_back") || url.contains("tk_web_error_back")) {
            if(webPageEventListener != null) {
                webPageEventListener.onErrorPageBack(view);
            }
            TKOpenPluginManager.onErrorPageBack(view);
            return true;
        }
        //错误页面重新加载当前地址按钮
        if(url.contains("fxc_kh_error_reload") || url.contains("tk_web_error_reload")) {
            if(webPageEventListener != null) {
                webPageEventListener.onReload(view);
            }
            TKOpenPluginManager.onReload(view);
            return true;
        }
        // Reached only by URLs that match none of the markers above; the base class decides the
        // return value.
        if(webPageEventListener != null) {
            webPageEventListener.onUrlLoading(view, url);
        }
        TKOpenPluginManager.onUrlLoading(view, url);
        return super.shouldOverrideUrlLoading(view, url);
    }
}
