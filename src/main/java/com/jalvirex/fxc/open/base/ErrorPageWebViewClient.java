package com.jalvirex.fxc.open.base;

/**
 * A WebViewClient (system or X5) that reports page events and error-page clicks to a listener.
 */
public interface ErrorPageWebViewClient {

	void setWebPageEventListener(WebPageEventListener webPageEventListener);
}
