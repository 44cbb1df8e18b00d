/*
 * Passes platform WebView page events first to an optional WebPageEventListener and then to the
 * static TKOpenPluginManager hooks. On a load error it logs a message built from the error code.
 * It then replaces the page with a local error page, chosen by network state, from the directory
 * TKOpenPluginConfig supplies. In URL handling, markers in a URL act as back or reload commands
 * from those error pages and are consumed there, so nothing is navigated.
 */
package com.jalvirex.fxc.open.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.jalvirex.framework.util.NetWorkUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.jalvirex.fxc.open.base.common.TKOpenPluginConfig;
import com.jalvirex.fxc.open.base.common.TKOpenPluginManager;
import com.jalvirex.fxc.open.base.tools.MyLogger;
import com.jalvirex.fxc.open.base.tools.WebViewUtils;

public class OpenWebViewClient extends WebViewClient implements ErrorPageWebViewClient{

	/**
	 * Null until setWebPageEventListener is called; every callback checks for null, while
	 * TKOpenPluginManager is notified either way.
	 */
	private WebPageEventListener webPageEventListener;

	/**
	 * Used for the connectivity check on errors and passed to WebViewUtils when URLs are handled.
	 */
	private Context mContext;

	public OpenWebViewClient(Context context) {
		this.mContext = context;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		MyLogger.e("asos2","onPageFinished == " + url);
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
	public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
		return super.shouldInterceptRequest(view, request);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// The listener and plugin manager hear of the failure before the error page load below
		// starts.
		if(webPageEventListener != null) {
			webPageEventListener.onError(view, errorCode, description, failingUrl);
		}
		TKOpenPluginManager.onError(view, errorCode, description, failingUrl);
		String errorMessage = "web页面异常了：";
		// Codes outside these six cases leave only the prefix in the log message.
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

		// The page path is this directory plus "/nowifi.html" when there is no network connection,
		// otherwise plus "/404.html".
		String dir = TKOpenPluginConfig.getErrorViewDir();
		try {
			if(!NetWorkUtil.isNetworkConnected(mContext)) {
				String url = dir+"/nowifi.html";
				view.loadUrl(url);
				// The error page URL is also passed to the Sensors Data auto-track helper; the X5
				// client does not make this call.
				SensorsDataAutoTrackHelper.loadUrl2(view, url);
			} else {
				String url = dir+"/404.html";
				view.loadUrl(url);
				SensorsDataAutoTrackHelper.loadUrl2(view, url);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		super.onReceivedSslError(view, handler, error);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		MyLogger.e("asos2","shouldOverrideUrlLoading == " + url);
		// Checked before anything else: a URL containing this text is consumed and no listener is
		// told.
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
		// Only URLs that pass every check above reach onUrlLoading, and the base class decides
		// whether they load.
		if(webPageEventListener != null) {
			webPageEventListener.onUrlLoading(view, url);
		}
		TKOpenPluginManager.onUrlLoading(view, url);
		return super.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		return super.shouldInterceptRequest(view, url);
	}

	@Override
	public void setWebPageEventListener(WebPageEventListener webPageEventListener) {
		this.webPageEventListener = webPageEventListener;
	}
}
