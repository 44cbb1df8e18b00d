// Stand-in for the vendor analytics SDK's com.jalvirex.analytics.message.Message50408: H5 message 50408, sets the H5 statistics version (TkStatisticAgent.setH5Version).
package com.jalvirex.analytics.message;

import android.content.Context;
import android.text.TextUtils;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.jalvirex.framework.message.MessageManager;
import com.jalvirex.analytics.TkStatisticAgent;

import org.json.JSONObject;

public class Message50408 implements IMessageHandler {

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        JSONObject content = appMessage.getContent();
        String version = content == null ? "" : content.optString("version");
        if (TextUtils.isEmpty(version)) {
            return MessageManager.getInstance().buildMessageReturn(-5040801, "版本号不能为空", null);
        }
        TkStatisticAgent.setH5Version(version);
        return MessageManager.getInstance().buildMessageReturn(1, null, null);
    }
}
