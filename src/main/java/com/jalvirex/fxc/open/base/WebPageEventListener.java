package com.jalvirex.fxc.open.base;

import android.view.View;

/**
 * Callbacks a host receives from the open web view clients; the view is passed as View so both the
 * system and X5 clients can share it.
 */
public interface WebPageEventListener {

	/**
	 * 页面开始加载
	 */
	void onPageStarted(View view, String url);

	/**
	 * 页面加载完成
	 */
	void onPageFinished(View view , String url);

	/**
	 * 当错误页面，点击刷新当前页面
	 */
	void onReload(View view);

	/**
	 * 当错误页面，点击返回
	 */
	void onErrorPageBack(View view);

	/**
	 * 开始重定向
	 */
	void onUrlLoading(View view, String url);

	/**
	 * webview加载出错
	 * @param errorCode 错误码
	 * @param description 描述
	 * @param failingUrl 加载异常的url
	 */
	void onError(View view, int errorCode, String description, String failingUrl);
}
