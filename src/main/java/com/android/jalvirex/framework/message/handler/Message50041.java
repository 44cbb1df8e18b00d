/*
 * Reads a named value from MemoryStorage and returns it in a code 1 reply as {"value": ...},
 * optionally AES-encrypting it first. The content must hold a non-empty "key", or error -5004001
 * is returned. "isEncrypt" defaults to "0", and only "1" turns encryption on.
 */
package com.android.jalvirex.framework.message.handler;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.jalvirex.framework.message.MessageManager;
import com.android.thinkive.framework.storage.MemoryStorage;
import com.android.jalvirex.framework.util.AESUtil;
import com.android.jalvirex.framework.util.Constant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取system数据
 * 
 * 
 */
public class Message50041 implements IMessageHandler {

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        JSONObject msgContent = appMessage.getContent();
        String key = msgContent.optString("key");
        String isEncrypt = msgContent.optString("isEncrypt", "0"); // 是否加密,0.不加密，1.加密
        if (TextUtils.isEmpty(key)) {
            return MessageManager.getInstance().buildMessageReturn(-5004001, "字段名不能为空", null);
        }
        MemoryStorage memoryStorage = new MemoryStorage();
        String result = memoryStorage.getDecryptData(key);
        if (!TextUtils.isEmpty(isEncrypt) && isEncrypt.equals("1")) {
            try {
                // Encrypts with Constant.AES_KEY and Base64-encodes with DEFAULT flags, which
                // insert line breaks. On any failure, including a null stored value, result keeps
                // its unencrypted value.
                result = Base64.encodeToString(AESUtil.encrypt(result.getBytes(), Constant.AES_KEY.getBytes()), Base64.DEFAULT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        JSONArray dataArray = new JSONArray();
        JSONObject dataObj = new JSONObject();
        try {
            // JSON格式的值按对象或数组返回，其余按字符串返回
            if (!TextUtils.isEmpty(result)) {
                if (isJsonObject(result)) {
                    dataObj.put("value", new JSONObject(result));
                } else if (isJsonArray(result)) {
                    dataObj.put("value", new JSONArray(result));
                } else {
                    dataObj.put("value", result);
                }
            } else {
                // A null stored value is sent as an empty string.
                dataObj.put("value", result == null ? "" : result);
            }
            dataArray.put(dataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return MessageManager.getInstance().buildMessageReturn(1, null,
                dataArray);
    }

    /**
     * Tests by attempting a full parse, so a valid string is parsed twice: once here and once when
     * it is nested.
     */
    private boolean isJsonObject(String value) {
        try {
            new JSONObject(value);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    private boolean isJsonArray(String value) {
        try {
            new JSONArray(value);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

}
