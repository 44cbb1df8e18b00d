/*
 * Converts the NetWorkState from NetWorkUtil into a one-character code and returns it as
 * networkStatus in a single-record success envelope.
 */
package com.android.jalvirex.framework.message.handler;

import android.content.Context;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.jalvirex.framework.message.MessageManager;
import com.android.jalvirex.framework.network.NetWorkState;
import com.android.jalvirex.framework.util.NetWorkUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前网络状态：0 无网络，1 wifi，2/3/4 移动网络，9 未知
 */
public class Message50022 implements IMessageHandler {

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        NetWorkState state = NetWorkUtil.getNetWorkStatus(context);
        String status;
        // Each listed state maps to a fixed string; for example NET_WORK_3G yields
        // {"networkStatus":"3"} inside results.
        switch (state) {
            case NET_WORK_NONE: status = "0"; break;
            case NET_WORK_WIFI: status = "1"; break;
            case NET_WORK_2G: status = "2"; break;
            case NET_WORK_3G: status = "3"; break;
            case NET_WORK_4G: status = "4"; break;
            // Any other NetWorkState constant falls through to "9", so callers see 9 rather than
            // an error.
            default: status = "9"; break;
        }
        JSONArray jsArray = new JSONArray();
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put("networkStatus", status);
            jsArray.put(jsObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // error_no is 1 whatever the state, so having no network is reported as a successful query
        // that returns "0".
        return MessageManager.getInstance().buildMessageReturn(1, null, jsArray);
    }
}
