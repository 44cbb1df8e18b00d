/*
 * Handles a request to phone a number: it reads telNo and callType from the message content,
 * builds a tel: URI and either opens the dialer with the number filled in or, with CALL_PHONE
 * granted, places the call directly. For a direct call without the permission it asks for it
 * through TKPermission against the current activity and calls only once it is granted. The return
 * value reports only that the request was accepted, not whether a call happened.
 */
package com.android.jalvirex.framework.message.handler;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.jalvirex.framework.JalvirexInitializer;
import com.android.jalvirex.framework.grand.IPermissionCallback;
import com.android.jalvirex.framework.grand.TKPermission;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.jalvirex.framework.message.MessageManager;

import java.util.List;

import org.json.JSONObject;

/**
 * 拨打电话
 */
public class Message50220 implements IMessageHandler{
    /**
     * Holds the most recently built intent; the permission callback assigns it later, after
     * handlerMessage has already returned.
     */
    Intent intent = null;
    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        JSONObject contentObj = appMessage.getContent();
        String telNo = contentObj.optString("telNo");    //被呼叫方的电话号码
        String callType = contentObj.optString("callType");  //发起调用类型：0-打开拨号界面/1-直接拨打电话
        // A missing or empty callType falls back to "0", so the dialer opens by default.
        if (TextUtils.isEmpty(callType)) {
            callType = "0";
        }
        if (TextUtils.isEmpty(telNo)) {
            return MessageManager.getInstance().buildMessageReturn(-5022001, "电话号码不能为空", null);
        }
        Uri data = Uri.parse("tel:" + telNo);

        // FLAG_ACTIVITY_NEW_TASK is added in each branch because context need not be an Activity.
        // A callType other than "0" or "1" launches nothing but still returns code 1.
        if("0".equals(callType)) {
            intent = new Intent(Intent.ACTION_DIAL,data);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }else if("1".equals(callType)){
            Activity activity = JalvirexInitializer.getInstance().getCurActivity();
            if(TKPermission.isGranted(Manifest.permission.CALL_PHONE,activity)){
                intent = new Intent(Intent.ACTION_CALL,data);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }else{
                TKPermission.with(activity).permissions(new String[]{Manifest.permission.CALL_PHONE}).request(new IPermissionCallback() {
                    @Override
                    public void onGrant() {
                        intent = new Intent(Intent.ACTION_CALL,data);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }

                    @Override
                    public void needShowRationale(List<String> permissions) {

                    }

                    @Override
                    public void onDenied(List<String> permissions) {

                    }
                });
            }
        }
        return MessageManager.getInstance().buildMessageReturn(1, null, null);
    }
}
