/*
 * Passes the message's JSON content unchanged to TKOpenPluginManager._notifyAction with the
 * caller's context. The reply is always 1, so the page gets no result from that action.
 */
package com.jalvirex.account.v4.android.message.handler;

import android.content.Context;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.jalvirex.framework.message.MessageManager;
import com.jalvirex.fxc.open.base.common.TKOpenPluginManager;

import org.json.JSONObject;

public class Message60099 implements IMessageHandler {
    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        JSONObject jsonObject = appMessage.getContent();
        TKOpenPluginManager._notifyAction(context, jsonObject);
        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
    }
}
