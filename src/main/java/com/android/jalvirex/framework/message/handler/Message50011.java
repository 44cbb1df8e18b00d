/*
 * Answers a message with the application name from AppUtil, wrapped as a single object {"appName":
 * ...} in the data array of a code 1 reply built by MessageManager.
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
 * app信息
 * 
 * 
 */
public class Message50011 implements IMessageHandler {

    @Override
    public String handlerMessage(Context context,AppMessage appMessage) {
        JSONArray jsArray = new JSONArray();
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put("appName", AppUtil.getAppName(context));
            jsArray.put(jsObj);
        } catch (JSONException e) {
            // If the put fails, the array stays empty and a code 1 reply is still returned.
            e.printStackTrace();
        }

        MessageManager mgr = MessageManager.getInstance();
        return mgr.buildMessageReturn(1, null, jsArray);
    }
}
