// Stand-in for the vendor analytics SDK's com.jalvirex.analytics.message.Message50400: H5 message 50400, records a page visit (TkStatisticAgent.visitPage).
package com.jalvirex.analytics.message;

import android.content.Context;
import android.text.TextUtils;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.jalvirex.framework.message.MessageManager;
import com.jalvirex.analytics.TkStatisticAgent;

import org.json.JSONObject;

public class Message50400 implements IMessageHandler {

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        JSONObject content = appMessage.getContent();
        String pageName = content == null ? "" : content.optString("pageName");
        if (TextUtils.isEmpty(pageName)) {
            return MessageManager.getInstance().buildMessageReturn(-5040001, "页面编号不能为空", null);
        }
        TkStatisticAgent.visitPage(pageName);
        return MessageManager.getInstance().buildMessageReturn(1, null, null);
    }
}
