/*
 * Returns the device model from DeviceUtil and the Android release string from
 * Build.VERSION.RELEASE as a single record in a success envelope with error_no 1.
 */
package com.android.jalvirex.framework.message.handler;

import android.content.Context;
import android.os.Build;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.jalvirex.framework.message.MessageManager;
import com.android.jalvirex.framework.util.DeviceUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备型号及系统版本
 */
public class Message50020 implements IMessageHandler {

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        JSONArray jsArray = new JSONArray();
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put("deviceModel", DeviceUtil.getDeviceModel());
            jsObj.put("osVersion", Build.VERSION.RELEASE);
            jsArray.put(jsObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put throws, the stack trace is printed and the results array may be left empty, yet
        // the reply still reports error_no 1.
        return MessageManager.getInstance().buildMessageReturn(1, null, jsArray);
    }
}
