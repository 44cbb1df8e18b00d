/*
 * Routes a share result back to the module named as the message's source and returns that module's
 * reply. When there is no usable reply, it falls back to a plain success envelope.
 */
package com.android.jalvirex.framework.message.handler;

import android.content.Context;
import android.text.TextUtils;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.jalvirex.framework.message.MessageManager;
import com.android.jalvirex.framework.module.IModule;
import com.android.jalvirex.framework.module.ModuleManager;

/**
 * 分享结果（shareType, flag: 1成功 0失败 2取消, info），转交发起分享的模块
 */
public class Message50232 implements IMessageHandler {

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        String sourceModule = appMessage.getSourceModule();
        // The lookup is skipped when no source module is set, and a source that ModuleManager does
        // not know also ends in the fallback below.
        if (!TextUtils.isEmpty(sourceModule)) {
            IModule module = ModuleManager.getInstance().getModule(sourceModule);
            if (module != null) {
                String result = module.onMessageReceive(appMessage);
                // A null or empty reply from onMessageReceive counts as no answer, so the fallback
                // success is sent instead.
                if (!TextUtils.isEmpty(result)) {
                    return result;
                }
            }
        }
        // The fallback reply is {"error_no":"1","error_info":"","results":[]}.
        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
    }
}
