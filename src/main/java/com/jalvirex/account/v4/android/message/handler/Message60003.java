/*
 * Handles a key-pair request. It checks rodam, key and userId in that order and, for the first
 * empty one, shows a tip and returns a distinct negative code. When all three are present, it gets
 * a CertificateManager for the configured LICENSE value and calls createP10 for the user with
 * SHA1WithRSA and 1024. It then returns a one-element JSON array holding the encoded rodam and
 * key, the createP10 result, and rodam itself.
 */
package com.jalvirex.account.v4.android.message.handler;

import android.content.Context;
import android.text.TextUtils;

import com.android.jalvirex.framework.config.ConfigManager;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.jalvirex.framework.message.MessageManager;
import com.android.jalvirex.framework.util.Log;
import com.jalvirex.account.v4.mobile.account.certificate.CertificateManager;
import com.jalvirex.account.v4.mobile.account.certificate.util.EncryptUtil;
import com.jalvirex.fxc.open.base.common.Common;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 生成公私钥
 */
public class Message60003 implements IMessageHandler {
    @Override
    public String handlerMessage(Context context, AppMessage message) {
        JSONObject params = message.getContent();
        // The key read here is "rodam", unlike the "r" key that Message60002 uses.
        String rodam = params.optString("rodam");
        String key = params.optString("key");
        String userid = params.optString("userId");
        // The array stays empty unless every step in the try block below succeeds, and its length
        // is later the only test of success.
        JSONArray array = new JSONArray();
        if(TextUtils.isEmpty(rodam)){
            Common.tips(context,"rodam不能为空");
            return MessageManager.getInstance(context).buildMessageReturn(-6000301,
                    "rodam不能为空", null);
        }else if(TextUtils.isEmpty(key)){
            Common.tips(context,"key不能为空");
            return MessageManager.getInstance(context).buildMessageReturn(-6000302,
                    "key不能为空", null);
        }else if(TextUtils.isEmpty(userid)){
            Common.tips(context,"userId不能为空");
            return MessageManager.getInstance(context).buildMessageReturn(-6000303,
                    "userId不能为空", null);
        }else {
            CertificateManager ctfManager = CertificateManager.getInstance(context, ConfigManager.getInstance().
                    getSystemConfigValue("LICENSE"));
            // A null manager gives code -6000304, with a tip asking to confirm the license.
            if (ctfManager != null) {
                String p10 = null;
                // Both catch blocks only log. Nothing is rethrown, so a failure in createP10,
                // EncryptUtil.encode or any put call leaves the array empty.
                try {
                    p10 = ctfManager.createP10(context,userid,"SHA1WithRSA",1024);
                    JSONObject object = new JSONObject();
                    try {
                        object.put("code", EncryptUtil.encode(rodam,key));
                        object.put("pkcs10", p10);
                        object.put("r", rodam);
                        array.put(object);
                    } catch (Exception e2) {
                        Log.e("创建公私钥调用结果异常");
                    }
                } catch (Exception e1) {
                    Log.e("创建公私钥调用结果异常");
                }
                // An empty array here means one of the caught exceptions occurred, so the caller
                // receives -6000305 instead of data.
                if (array.length() == 0) {
                    return MessageManager.getInstance(context).buildMessageReturn(-6000305,
                            "创建公私钥失败", null);
                }
                // On success the array holds exactly one object, with keys code, pkcs10 and r.
                return MessageManager.getInstance(context).buildMessageReturn(1, null, array);
            }else {
                Common.tips(context, "ctfManager为空,请确认license是否正确");
                return MessageManager.getInstance(context).buildMessageReturn(-6000304,
                        "ctfManager为空", null);
            }
        }
    }
}
