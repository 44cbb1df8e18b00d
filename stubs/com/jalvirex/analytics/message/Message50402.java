// Stand-in for the vendor analytics SDK's com.jalvirex.analytics.message.Message50402: H5 message 50402, records an event (TkStatisticAgent.onEvent).
package com.jalvirex.analytics.message;

import android.content.Context;
import android.text.TextUtils;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.jalvirex.framework.message.MessageManager;
import com.jalvirex.analytics.TkStatisticAgent;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

public class Message50402 implements IMessageHandler {

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        JSONObject content = appMessage.getContent();
        String eventId = content == null ? "" : content.optString("eventId");
        if (TextUtils.isEmpty(eventId)) {
            return MessageManager.getInstance().buildMessageReturn(-5040201, "事件编号不能为空", null);
        }
        HashMap<String, String> map = new HashMap<String, String>();
        JSONObject params = content.optJSONObject("params");
        if (params != null) {
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, params.optString(key));
            }
        }
        TkStatisticAgent.onEvent(eventId, content.optString("pageName"), content.optString("widgetName"), map);
        return MessageManager.getInstance().buildMessageReturn(1, null, null);
    }
}
