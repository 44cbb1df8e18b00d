/*
 * Handles app message 50272 by returning the shared not-handled reply, without looking at the
 * incoming message or its fields.
 */
package com.android.jalvirex.framework.message.handler;

import android.content.Context;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.jalvirex.framework.message.MessageManager;

/**
 * 消息50272：本框架未提供该功能，按未处理消息回复
 */
public class Message50272 implements IMessageHandler {

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        // The -1 code and two nulls go to MessageManager's builder, which turns them into the
        // reply string handed back to the caller.
        return MessageManager.getInstance(context).buildMessageReturn(-1, null, null);
    }
}
