package com.jalvirex.account.v4.mobile.account.requests;

import com.android.thinkive.framework.compatible.CallBack;
import com.android.thinkive.framework.compatible.MessageAction;
import com.android.jalvirex.framework.network.ResponseListener;
import com.jalvirex.fxc.open.base.tools.NetWorkRequestCompat;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Scheduler task that posts the final check of the uploaded one-way video (video_file_secret_key, video_file_path); the map's "url" names the endpoint, the rest (with the
 * funcNo the H5 page gave) goes as form fields.
 */
public class SingleFinalRequest implements CallBack.SchedulerCallBack {
    private HashMap<String, String> mParameter;
    private ResponseListener<JSONObject> listener;

    public SingleFinalRequest(HashMap<String, String> parameter, ResponseListener<JSONObject> listener) {
        mParameter = parameter;
        this.listener = listener;
    }

    @Override
    public void handler(MessageAction messageAction) {
        String url = mParameter.remove("url");
        NetWorkRequestCompat.request(url, mParameter, listener);
    }
}
