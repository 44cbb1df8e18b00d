/*
 * Reads the value stored under a caller-given key from DatabaseStorage and returns it as a
 * one-element JSON array of the form [{"value": ...}]. When isEncrypt is "1", the value is
 * AES-encrypted with the shared constant key and Base64-encoded first. Values that parse as a JSON
 * object or array are embedded as structured JSON, and anything else is embedded as a string. An
 * empty key yields error code -5004201 instead.
 */
package com.android.jalvirex.framework.message.handler;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.jalvirex.framework.message.MessageManager;
import com.android.thinkive.framework.storage.DatabaseStorage;
import com.android.jalvirex.framework.util.AESUtil;
import com.android.jalvirex.framework.util.Constant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取持久化数据
 */
public class Message50043 implements IMessageHandler {
    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        DatabaseStorage databaseStorage = null;
        //校验参数
        JSONObject content = appMessage.getContent();
        String key = content.optString("key");
        // Only the exact string "1" turns on encryption; a missing field defaults to "0", so the
        // value is returned unencrypted.
        String isEncrypt = content.optString("isEncrypt","0");
        if(!TextUtils.isEmpty(key)){
            databaseStorage = new DatabaseStorage(context);
            String value = databaseStorage.getDecryptData(key);
            if(!TextUtils.isEmpty(isEncrypt) && isEncrypt.equals("1")){
                try {
                    byte[] bytes = AESUtil.encrypt(value.getBytes(),Constant.AES_KEY.getBytes());
                    // Base64 output never begins with '{' or '[', so an encrypted value always
                    // falls to the plain-string branch below.
                    value = Base64.encodeToString(bytes,Base64.DEFAULT);
                } catch (Exception e) {
                    // If encryption throws, value is left unencrypted.
                    e.printStackTrace();
                }
            }
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            try {
                if(!TextUtils.isEmpty(value)){
                    // The object test runs before the array test; e.g. stored {"a":1} gives
                    // {"value":{"a":1}}, [1,2] gives {"value":[1,2]}, and abc gives
                    // {"value":"abc"}.
                    if(isJsonObject(value)){
                        JSONObject jsonObject1 = new JSONObject(value);
                        jsonObject.put("value",jsonObject1);
                    }else if(isJsonArray(value)){
                        JSONArray jsonArray1 = new JSONArray(value);
                        jsonObject.put("value",jsonArray1);
                    }else{
                        jsonObject.put("value",value);
                    }
                }else{
                    jsonObject.put("value", value);
                }
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A JSONException above only logs, so the array may come back empty while the status
            // is still 1.
            return MessageManager.getInstance().buildMessageReturn(1, null, jsonArray);
        }
        return MessageManager.getInstance().buildMessageReturn(-5004201, "字段名不能为空", null);
    }

    /**
     * 判断数据是否为json对象
     */
    private boolean isJsonObject(String result){
        // Parses the whole string just to test it and discards the result; the caller parses again
        // when this returns true.
        try{
            JSONObject object = new JSONObject(result);
            return true;
        }catch (JSONException e){
            return false;
        }
    }

    /**
     * 判断数据是否为json数组
     */
    private boolean isJsonArray(String result){
        try{
            JSONArray jsonArray = new JSONArray(result);
            return true;
        }catch (JSONException e){
            return false;
        }
    }
}
