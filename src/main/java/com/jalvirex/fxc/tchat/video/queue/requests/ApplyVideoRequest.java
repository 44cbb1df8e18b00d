/*
 * Submits a video-queue application when the scheduler runs it: the target address is taken from
 * the caller's parameter map, the remaining entries are sent with funcNo 501301, and the listener
 * gets the JSON reply.
 */
package com.jalvirex.fxc.tchat.video.queue.requests;

import com.android.thinkive.framework.compatible.CallBack;
import com.android.thinkive.framework.compatible.MessageAction;
import com.android.jalvirex.framework.network.ResponseListener;
import com.jalvirex.fxc.open.base.tools.NetWorkRequestCompat;

import java.util.HashMap;

import org.json.JSONObject;

public class ApplyVideoRequest implements CallBack.SchedulerCallBack {
    private HashMap<String, String> mParameter;
    private ResponseListener<JSONObject> listener;

    public ApplyVideoRequest(HashMap<String, String> parameter, ResponseListener<JSONObject> listener) {
        mParameter = parameter;
        this.listener = listener;
    }

    @Override
    public void handler(MessageAction messageAction) {
        String url = mParameter.get("url");
        // Removing url edits the caller's map itself, so a second run of handler would read a null
        // address.
        mParameter.remove("url");
        mParameter.put("funcNo","501301");
        NetWorkRequestCompat.request(url, mParameter, listener);
    }
}
