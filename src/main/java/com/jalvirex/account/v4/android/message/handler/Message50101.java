/*
 * Handles message 50101 by delegating to the WebView-exit handler Message50114 when moduleName is
 * "exit_open", and otherwise returns status -1.
 */
package com.jalvirex.account.v4.android.message.handler;

import android.content.Context;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.jalvirex.framework.message.MessageManager;

/**
 * 消息50101处理类
 */
public class Message50101 implements IMessageHandler {

	@Override
	public String handlerMessage(Context context, AppMessage appMessage) {
		// 退出开户模块处理
		String moduleName = appMessage.getContent().optString("moduleName");
		// Calling equals on the literal is null-safe, and a missing key reads as "" from
		// optString, so it simply does not match.
		if ("exit_open".equals(moduleName)) {
			return new Message50114().handlerMessage(context, appMessage);
		}
		// Any other module name, including an empty one, gets -1.
		return MessageManager.getInstance(context).buildMessageReturn(-1, null, null);
	}

}
