/*
 * Changes the status bar of the calling Activity on H5 request. It acts only when moduleName
 * equals BaseConstant.OPEN_MODEL_NAME and context is non-null; otherwise it returns null instead
 * of a built reply. A non-empty color switches the root view to fit system windows and then sets
 * the bar color. style "0" turns on the dark status-bar theme, and any other value turns it off.
 */
package com.jalvirex.account.v4.android.message.handler;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.jalvirex.framework.message.MessageManager;
import com.jalvirex.fxc.open.base.common.BaseConstant;
import com.jalvirex.fxc.open.base.tools.StatusBarUtil;

import org.json.JSONObject;

/**
 * <p>
 * Title: 修改状态栏的设置，供H5调用
 * </p>
 */
public class Message50119 implements IMessageHandler {

	@Override
	public String handlerMessage(Context context, AppMessage appMessage) {
		JSONObject json = appMessage.getContent();
		String moduleName = json.optString("moduleName");
		// Both rejection paths return null, not a reply from buildMessageReturn.
		if (!BaseConstant.OPEN_MODEL_NAME.equals(moduleName)) {
			return null;
		}
		if (context == null) {
			return null;
		}
		String color = json.optString("color");
		// The color string is parsed with Color.parseColor, which accepts forms such as "#RRGGBB",
		// "#AARRGGBB" or a color name.
		if (!TextUtils.isEmpty(color)) {
			StatusBarUtil.setRootViewFitsSystemWindows((Activity) context, true);
			StatusBarUtil.setStatusBarColor((Activity) context, Color.parseColor(color));
		}
		String style = json.optString("style");
		// optString gives "" for a missing style, so the theme is always set here; only "0" passes
		// true, and "", "1" or anything else passes false.
		if (style != null) {
			StatusBarUtil.setStatusBarDarkTheme((Activity) context, "0".equals(style));
		}
		return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
	}

}
