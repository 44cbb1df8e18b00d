/*
 * Reads the WebView cookies for the login_url in the message content and stores them in a static
 * map keyed by that URL, from which getUrlCookie later returns them; type and moduleName are only
 * logged.
 */
package com.android.jalvirex.framework.message.handler;

import android.content.Context;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.jalvirex.framework.message.MessageManager;
import com.android.jalvirex.framework.util.CommonUtil;
import com.android.jalvirex.framework.util.Log;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 获取并缓存登录地址对应的 WebView cookie
 */

public class Message70010 implements IMessageHandler {
    /**
     * Static, so the cache is shared by every instance and lasts for the process; a repeated
     * login_url replaces the earlier cookie.
     */
    private static HashMap<String, String> sUrlCookieMap = new HashMap<>();

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        JSONObject contentObj = appMessage.getContent();
        String loginUrl = contentObj.optString("login_url");
        String type = contentObj.optString("type");
        String moduleName = contentObj.optString("moduleName");
        String cookie = CommonUtil.getWebviewCookies(context, loginUrl);
        Log.d("70010 msg loginUrl = " + loginUrl + " type = " + type + " moduleName = " + moduleName);
        sUrlCookieMap.put(loginUrl, cookie);
        return MessageManager.getInstance().buildMessageReturn(1, null, null);
    }

    /**
     * Returns null for a URL that no message has stored yet.
     */
    public static String getUrlCookie(String loginUrl) {
        return sUrlCookieMap.get(loginUrl);
    }
}
