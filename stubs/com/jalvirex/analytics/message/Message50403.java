// Stand-in for the vendor analytics SDK's com.jalvirex.analytics.message.Message50403: H5 message 50403, sets the user info from the message fields (TkStatisticAgent.setUserInfo, setSuid, setClientId, setUserType).
package com.jalvirex.analytics.message;

import android.content.Context;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.jalvirex.framework.message.MessageManager;
import com.jalvirex.analytics.TkStatisticAgent;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

public class Message50403 implements IMessageHandler {

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        JSONObject content = appMessage.getContent();
        HashMap<String, String> map = new HashMap<String, String>();
        if (content != null) {
            Iterator<String> keys = content.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, content.optString(key));
            }
        }
        TkStatisticAgent.setUserInfo(map);
        if (map.containsKey("suid")) {
            TkStatisticAgent.setSuid(map.get("suid"));
        }
        if (map.containsKey("clientId")) {
            TkStatisticAgent.setClientId(map.get("clientId"));
        }
        if (map.containsKey("userType")) {
            TkStatisticAgent.setUserType(map.get("userType"));
        }
        return MessageManager.getInstance().buildMessageReturn(1, null, null);
    }
}
