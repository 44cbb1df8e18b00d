/*
 * Opens a URL from H5 in WebViewActivity. It reads moduleName, url, statusColor and title from the
 * message and rejects the request with -5011501 when moduleName or url is empty. Otherwise it
 * posts the Activity start to the framework handler and returns status 1 at once, before the new
 * screen has started.
 */
package com.jalvirex.account.v4.android.message.handler;

import android.content.Context;
import android.content.Intent;

import com.android.jalvirex.framework.JalvirexInitializer;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.jalvirex.framework.message.MessageManager;
import com.jalvirex.account.v4.android.ui.WebViewActivity;

import org.json.JSONObject;

/**
 * <p>
 * Title: webview显示网址，供H5调用
 * </p>
 */
public class Message50115 implements IMessageHandler {

	/**
	 * context is final because the posted Runnable captures it and uses it later to start the
	 * Activity.
	 */
	public String handlerMessage(final Context context, AppMessage appMessage) {
		JSONObject json = appMessage.getContent();
		String moduleName = json.optString("moduleName");
		final String url = json.optString("url");
		final String statusColor = json.optString("statusColor");
		final String title = json.optString("title");
		// optString returns "" for absent keys, so this check also covers missing fields; an empty
		// title or statusColor is not rejected and is passed along as is.
		if (moduleName.isEmpty() || url.isEmpty()) {
			return MessageManager.getInstance(context).buildMessageReturn(-5011501, "链接地址不能为空", null);
		} else {
			// The start is posted rather than run here, so the return below happens first and 1
			// means only that the start was scheduled.
			JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
				@Override
				public void run() {
					// The extras keys "url", "title" and "statusColor" carry the values read above
					// to WebViewActivity.
					Intent intent = new Intent(context, WebViewActivity.class);
					intent.putExtra("url", url);
					intent.putExtra("title", title);
					intent.putExtra("statusColor", statusColor);
					context.startActivity(intent);
				}
			});
			return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
		}
	}
}
