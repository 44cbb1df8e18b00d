package com.jalvirex.account.v4.mobile.account.requests;

import com.android.thinkive.framework.compatible.CallBack;
import com.android.thinkive.framework.compatible.MessageAction;
import com.android.jalvirex.framework.network.ResponseListener;
import com.jalvirex.fxc.open.base.tools.NetWorkRequestCompat;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Scheduler task that posts the face comparison of the uploaded photo (img_secret_key, img_path); the map's "url" names the endpoint, the rest (with the
 * funcNo the H5 page gave) goes as form fields.
 */
public class FaceVerifyRequest implements CallBack.SchedulerCallBack {
    private HashMap<String, String> mParameter;
    private ResponseListener<JSONObject> listener;

    public FaceVerifyRequest(HashMap<String, String> parameter, ResponseListener<JSONObject> listener) {
        mParameter = parameter;
        this.listener = listener;
    }

    @Override
    public void handler(MessageAction messageAction) {
        String url = mParameter.remove("url");
        NetWorkRequestCompat.request(url, mParameter, listener);
    }
}
