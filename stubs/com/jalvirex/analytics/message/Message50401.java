// Stand-in for the vendor analytics SDK's com.jalvirex.analytics.message.Message50401: H5 message 50401, ends the current page visit (TkStatisticAgent.visitPageFinish).
package com.jalvirex.analytics.message;

import android.content.Context;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.jalvirex.framework.message.MessageManager;
import com.jalvirex.analytics.TkStatisticAgent;

public class Message50401 implements IMessageHandler {

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        TkStatisticAgent.visitPageFinish();
        return MessageManager.getInstance().buildMessageReturn(1, null, null);
    }
}
