// Stand-in for the vendor analytics SDK's com.jalvirex.analytics.message.Message50407: H5 message 50407, switches the user type (TkStatisticAgent.changeUserType).
package com.jalvirex.analytics.message;

import android.content.Context;
import android.text.TextUtils;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.jalvirex.framework.message.MessageManager;
import com.jalvirex.analytics.TkStatisticAgent;

import org.json.JSONObject;

public class Message50407 implements IMessageHandler {

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        JSONObject content = appMessage.getContent();
        String newType = content == null ? "" : content.optString("newType");
        if (TextUtils.isEmpty(newType)) {
            return MessageManager.getInstance().buildMessageReturn(-5040701, "新用户类别不能为空", null);
        }
        TkStatisticAgent.changeUserType(content.optString("oldType"), newType);
        return MessageManager.getInstance().buildMessageReturn(1, null, null);
    }
}
