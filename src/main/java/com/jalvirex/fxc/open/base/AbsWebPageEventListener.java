/*
 * Implements each WebPageEventListener callback shown here with an empty body, so a subclass
 * overrides only the page, URL, error and reload events it handles.
 */
package com.jalvirex.fxc.open.base;

import android.view.View;

public abstract class AbsWebPageEventListener implements WebPageEventListener {
	@Override
	public void onPageStarted(View webView, String url) {

	}

	@Override
	public void onPageFinished(View webView, String url) {

	}

	@Override
	public void onUrlLoading(View webView, String url) {

	}

	@Override
	public void onError(View webView, int errorCode, String description, String failingUrl) {

	}

	@Override
	public void onErrorPageBack(View webView) {

	}

	@Override
	public void onReload(View view) {

	}
}
