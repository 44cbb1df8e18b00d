/*
 * Validates a key, then stores, encrypts and stores, or removes a string in DatabaseStorage built
 * from the caller's context, depending on the value and isEncrypt fields of the content.
 */
package com.android.jalvirex.framework.message.handler;

import android.content.Context;
import android.text.TextUtils;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.jalvirex.framework.message.MessageManager;
import com.android.thinkive.framework.storage.DatabaseStorage;

import org.json.JSONObject;

/**
 * 保存持久化数据；isEncrypt=1 时加密保存，value 为空时删除该字段
 */
public class Message50042 implements IMessageHandler {

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        JSONObject content = appMessage.getContent();
        // Missing key or value fields read as empty strings through optString, which routes them
        // to the checks below.
        String key = content.optString("key");
        String value = content.optString("value");
        String isEncrypt = content.optString("isEncrypt", "0"); // 是否加密,0.不加密，1.加密
        // An empty key returns error -5004201 before the database storage is opened.
        if (TextUtils.isEmpty(key)) {
            return MessageManager.getInstance().buildMessageReturn(-5004201, "字段名不能为空", null);
        }
        DatabaseStorage storage = new DatabaseStorage(context);
        // An empty value deletes the key: {"key":"b"} removes b instead of saving an empty string.
        if (TextUtils.isEmpty(value)) {
            storage.removeData(key);
        } else if ("1".equals(isEncrypt)) {
            storage.saveEncryptData(key, value);
        } else {
            storage.saveData(key, value);
        }
        return MessageManager.getInstance().buildMessageReturn(1, null, null);
    }
}
