/*
 * Handles a request to send an SMS to telNo with the given content. With sendType "0" (the default
 * when empty) SendSmsHelper sends it in the background and reports success, failure or a missing
 * permission asynchronously; with "1" it hands telNo, content and paramExt to the system SMS
 * screen from the current activity. handlerMessage returns code 1 right away, before any sending
 * result is known, and the later outcome travels separately as described below.
 */
package com.android.jalvirex.framework.message.handler;

import android.content.Context;
import android.text.TextUtils;

import com.android.jalvirex.framework.JalvirexInitializer;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.jalvirex.framework.message.MessageManager;
import com.jalvirex.framework.support.message.TkSendH5MsgHelper;
import com.jalvirex.framework.support.sim.OnSendStateListener;
import com.jalvirex.framework.support.sim.SendSmsHelper;

import org.json.JSONObject;

/**
 * 发送短信
 */
public class Message50221 implements IMessageHandler {

    /**
     * Set on every call and read by the listener callbacks to find the WebView that should receive
     * the outcome.
     */
    private AppMessage mAppMessage;

    @Override
    public String handlerMessage(Context context, final AppMessage appMessage) {
        mAppMessage = appMessage;
        JSONObject contentObj = appMessage.getContent();
        String telNo = contentObj.optString("telNo");
        String content = contentObj.optString("content");
        String paramExt = contentObj.optString("paramExt");
        String sendType = contentObj.optString("sendType");
        if (TextUtils.isEmpty(sendType)) {
            sendType = "0";
        }
        if (TextUtils.isEmpty(telNo)) {
            return MessageManager.getInstance().buildMessageReturn(-5022001, "电话号码不能为空", null);
        }
        //系统自动发送
        if("0".equals(sendType)){
            // Each listener outcome builds a result object with its own code and text and delivers
            // it the same way: to the message's WebView as message 50227 when one exists,
            // otherwise as a JSON string to the message callback if that is set; with neither, the
            // result is dropped.
            SendSmsHelper.getInstance().autoSendSMSForGetPermission(telNo, content, new OnSendStateListener() {
                @Override
                public void onSucceed() {
                    JSONObject jsonObject = MessageManager.getInstance().buildMessageReturnJsonObj(0, "发送成功", null);
                    if (mAppMessage.getWebView() != null) {
                        TkSendH5MsgHelper.getInstance().sendTo(mAppMessage.getWebView(), 50227, jsonObject);
                    } else {
                        if (appMessage.getCallBack() != null) {
                            appMessage.getCallBack().callback(jsonObject.toString());
                        }
                    }
                }

                @Override
                public void onFailed() {
                    JSONObject jsonObject = MessageManager.getInstance().buildMessageReturnJsonObj(-5022104, "发送失败", null);
                    if (mAppMessage.getWebView() != null) {
                        TkSendH5MsgHelper.getInstance().sendTo(mAppMessage.getWebView(), 50227, jsonObject);
                    } else {
                        if (appMessage.getCallBack() != null) {
                            appMessage.getCallBack().callback(jsonObject.toString());
                        }
                    }
                }

                @Override
                public void onNorPermiss() {
                    JSONObject jsonObject = MessageManager.getInstance().buildMessageReturnJsonObj(-5022102, "没有短信发送权限", null);
                    if (mAppMessage.getWebView() != null) {
                        TkSendH5MsgHelper.getInstance().sendTo(mAppMessage.getWebView(), 50227, jsonObject);
                    } else {
                        if (appMessage.getCallBack() != null) {
                            appMessage.getCallBack().callback(jsonObject.toString());
                        }
                    }
                }

                // Completion carries no result of its own, so nothing is sent here.
                @Override
                public void onComplete() {

                }
            });

        }else if("1".equals(sendType)){
            // paramExt is used only on this path; a sendType other than "0" or "1" sends nothing
            // yet still returns code 1.
            SendSmsHelper.getInstance().systemSendSMSForResult(JalvirexInitializer.getInstance().getCurActivity(), telNo, content, paramExt);
        }

        return MessageManager.getInstance().buildMessageReturn(1, null, null);

    }


}
