/*
 * Answers a message with the device network IP from DeviceUtil, placed as {"ip": ...} in the data
 * array of a code 1 reply built by MessageManager; the message content is not read.
 */
package com.android.jalvirex.framework.message.handler;

import android.content.Context;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.jalvirex.framework.message.MessageManager;
import com.android.jalvirex.framework.util.DeviceUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取本机ip地址
 * 
 * 
 */
public class Message50023 implements IMessageHandler {

    @Override
    public String handlerMessage(Context context,AppMessage appMessage) {
        JSONArray jsArray = new JSONArray();
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put("ip", DeviceUtil.getNetWorkIpAddress());
            jsArray.put(jsObj);
        } catch (JSONException e) {
            // A failed put leaves the array empty; the reply code is still 1.
            e.printStackTrace();
        }
        MessageManager mgr = MessageManager.getInstance();
        return mgr.buildMessageReturn(1, null, jsArray);
    }

}
