/*
 * Process-wide singleton that holds the application context and forwards messages synchronously to
 * MessageService. It also builds the reply envelope that the handlers here return. Handlers pass a
 * code, optional text and optional results, and the envelope always carries all three keys. Both
 * getInstance overloads are synchronized on the class, so concurrent first calls create only one
 * instance.
 */
package com.android.jalvirex.framework.message;

import android.content.Context;
import android.text.TextUtils;

import com.android.jalvirex.framework.JalvirexInitializer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息入口：发送应用消息（交给 MessageService 分发到模块），组装标准返回
 * {"error_no":..,"error_info":..,"results":[..]}
 */
public class MessageManager {

    private static MessageManager sInstance;

    private Context mContext;

    private MessageManager(Context context) {
        mContext = context;
    }

    public static synchronized MessageManager getInstance() {
        // Takes the initializer's context; if that context is null, the instance keeps a null
        // context until a later call supplies one.
        return getInstance(JalvirexInitializer.getInstance().getContext());
    }

    public static synchronized MessageManager getInstance(Context context) {
        if (sInstance == null) {
            // The first call fixes the instance. Storing getApplicationContext avoids holding on
            // to a short-lived context, and a null argument leaves mContext null.
            sInstance = new MessageManager(context == null ? null : context.getApplicationContext());
        } else if (sInstance.mContext == null && context != null) {
            sInstance.mContext = context.getApplicationContext();
        }
        return sInstance;
    }

    public Context getContext() {
        return mContext;
    }

    /** 同步发送，返回处理结果 */
    public String sendMessage(AppMessage appMessage) {
        // Returns MessageService's result directly; this class adds no wrapping or error handling
        // around it.
        return MessageService.getInstance().handlerMessage(appMessage);
    }

    public JSONObject buildMessageReturnJsonObj(int errorNo, String errorInfo, JSONArray results) {
        JSONObject obj = new JSONObject();
        try {
            // error_no is written as a string, so an errorNo of -5004001 becomes "-5004001".
            obj.put("error_no", String.valueOf(errorNo));
            obj.put("error_info", TextUtils.isEmpty(errorInfo) ? "" : errorInfo);
            // A null or empty errorInfo becomes "" and null results becomes [], so (1, null, null)
            // yields {"error_no":"1","error_info":"","results":[]}.
            obj.put("results", results == null ? new JSONArray() : results);
        } catch (JSONException e) {
            // On a JSONException the stack trace is printed and the partly filled object is still
            // returned.
            e.printStackTrace();
        }
        return obj;
    }

    public String buildMessageReturn(int errorNo, String errorInfo, JSONArray results) {
        return buildMessageReturnJsonObj(errorNo, errorInfo, results).toString();
    }
}
