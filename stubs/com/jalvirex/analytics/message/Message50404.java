// Stand-in for the vendor analytics SDK's com.jalvirex.analytics.message.Message50404: H5 message 50404, records a user login (TkStatisticAgent.setUserLogin).
package com.jalvirex.analytics.message;

import android.content.Context;
import android.text.TextUtils;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.jalvirex.framework.message.MessageManager;
import com.jalvirex.analytics.TkStatisticAgent;

import org.json.JSONObject;

public class Message50404 implements IMessageHandler {

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        JSONObject content = appMessage.getContent();
        String clientId = content == null ? "" : content.optString("clientId");
        if (!TextUtils.isEmpty(clientId)) {
            TkStatisticAgent.setClientId(clientId);
        }
        TkStatisticAgent.setUserLogin();
        return MessageManager.getInstance().buildMessageReturn(1, null, null);
    }
}
