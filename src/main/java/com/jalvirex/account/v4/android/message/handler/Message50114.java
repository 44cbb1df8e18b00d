/*
 * Closes the calling page: if the message carries a WebView, it clears that view's persistence
 * flag and hands it to WebViewManager for release, then finishes the context, which must be an
 * Activity, and returns status 1.
 */
package com.jalvirex.account.v4.android.message.handler;

import android.app.Activity;
import android.content.Context;

import com.android.jalvirex.framework.WebViewManager;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.jalvirex.framework.message.MessageManager;
import com.android.jalvirex.framework.view.MyWebView;

/**
 * <p>
 * Title: 退出WEBVIEW，供H5调用
 * </p>
 */
public class Message50114 implements IMessageHandler {

	@Override
	public String handlerMessage(Context context, AppMessage appMessage) {
		MyWebView mWebview = appMessage.getWebView();
		if ((mWebview != null)) {
			// Persistence is cleared before the view is handed over, and release happens only when
			// a WebView is attached.
			mWebview.setIsPersistence(false);
			WebViewManager.getInstance().releaseWebView(mWebview);
		}
		((Activity) context).finish();

		// The reply is built after finish() has been requested, so the status still goes back to
		// the caller of this handler.
		return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
	}
}
