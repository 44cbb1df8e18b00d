/*
 * Cancels a place in the video queue when the scheduler runs it, in the same way as the apply
 * request but with funcNo 501302; the caller's map supplies both the address and the parameters.
 */
package com.jalvirex.fxc.tchat.video.queue.requests;

import com.android.thinkive.framework.compatible.CallBack;
import com.android.thinkive.framework.compatible.MessageAction;
import com.android.jalvirex.framework.network.ResponseListener;
import com.jalvirex.fxc.open.base.tools.NetWorkRequestCompat;

import java.util.HashMap;

import org.json.JSONObject;

public class CancelQueueRequest implements CallBack.SchedulerCallBack {
    private HashMap<String, String> mParameter;
    private ResponseListener<JSONObject> listener;

    public CancelQueueRequest(HashMap<String, String> parameter, ResponseListener<JSONObject> listener) {
        mParameter = parameter;
        this.listener = listener;
    }

    @Override
    public void handler(MessageAction messageAction) {
        // The url key is consumed here, so the map has to be refilled before another run.
        String url = mParameter.get("url");
        mParameter.remove("url");
        mParameter.put("funcNo","501302");
        NetWorkRequestCompat.request(url, mParameter, listener);
    }
}
