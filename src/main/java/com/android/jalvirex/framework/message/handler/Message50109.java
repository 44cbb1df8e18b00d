/*
 * Handles a message that opens its url field in whichever external app answers a VIEW intent,
 * returning code 1 once the launch is attempted or -5010901 when url is empty.
 */
package com.android.jalvirex.framework.message.handler;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.jalvirex.framework.message.MessageManager;

import org.json.JSONObject;

/**
 * 用系统浏览器打开网页
 */
public class Message50109 implements IMessageHandler {
    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        //校验参数 url
        JSONObject content = appMessage.getContent();
        String url = content.optString("url");
        if(!TextUtils.isEmpty(url)) {
            browseUrl(context,url);
            return MessageManager.getInstance().buildMessageReturn(1, null, null);
        }
            return MessageManager.getInstance().buildMessageReturn(-5010901, "网页地址不能为空", null);
    }

    private void browseUrl(Context context,String url){
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        // Needed because context may not be an Activity, and starting an activity from a
        // non-Activity context without a new task throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app can handle the URI the error is only logged, and the caller still
            // receives success.
            e.printStackTrace();
        }
    }
}
