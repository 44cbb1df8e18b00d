/*
 * Reports the app's version name and numeric version code as one record inside a success envelope,
 * taking both values from AppUtil with the caller's context.
 */
package com.android.jalvirex.framework.message.handler;

import android.content.Context;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.jalvirex.framework.message.MessageManager;
import com.android.jalvirex.framework.util.AppUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * app版本信息
 */
public class Message50010 implements IMessageHandler {

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        JSONArray jsArray = new JSONArray();
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put("versionName", AppUtil.getVersionName(context));
            // The code is stored as a string, so a version code of 12 appears as "12", in line
            // with the string-valued error_no.
            jsObj.put("versionCode", String.valueOf(AppUtil.getVersionCode(context)));
            jsArray.put(jsObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // error_no 1 marks success. This getInstance() overload takes its context from
        // JalvirexInitializer rather than from the handler's context argument.
        return MessageManager.getInstance().buildMessageReturn(1, null, jsArray);
    }
}
