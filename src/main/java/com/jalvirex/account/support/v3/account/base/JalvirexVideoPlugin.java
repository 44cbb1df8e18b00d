/*
 * Starts a video session activity and keeps the caller's IVideoCallback in a process-wide
 * singleton. call checks that the required entries are present in the parameter map. If any is
 * absent or empty, it reports through the callback's onError and shows a toast. Otherwise
 * startVideo registers a VideoReceiver for the "com.jalvirex.mobile.video" broadcast and launches
 * ApplyVideoActivity with the parameters copied as extras. The stored callback stays reachable
 * through getVideoCallback until it is replaced.
 */
package com.jalvirex.account.support.v3.account.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalvirex.account.support.v3.video.activities.ApplyVideoActivity;
import com.jalvirex.account.support.v3.video.receivers.VideoReceiver;

import java.util.Map;

public class JalvirexVideoPlugin {

    private static final JalvirexVideoPlugin plugin = new JalvirexVideoPlugin();
    private IVideoCallback videoCallback;

    public IVideoCallback getVideoCallback() {
        return videoCallback;
    }

    public void setVideoCallback(IVideoCallback videoCallback) {
        this.videoCallback = videoCallback;
    }

    public static JalvirexVideoPlugin getInstance() {
        return plugin;
    }

    private JalvirexVideoPlugin() {

    }

    public void call(Context context, Map<String, String> params, IVideoCallback videoCallback) {

        // With no callback, only a toast is shown; nothing is stored or started, and any callback
        // stored earlier is kept.
        if (videoCallback == null) {
            Toast.makeText(context, "please set IVideoCallback", Toast.LENGTH_SHORT).show();
            return;
        }
        // The callback is stored before validation, so a call that then fails on missing
        // parameters still replaces the previous callback.
        this.videoCallback = videoCallback;
        String jsessionId = params.get("jsessionid");
        String userId = params.get("user_id");
        String userName = params.get("user_name");
        String orgId = params.get("org_id");
        String url = params.get("url");
        if (TextUtils.isEmpty(jsessionId) || TextUtils.isEmpty(userId) || TextUtils.isEmpty
                (userName) || TextUtils.isEmpty(orgId) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(url)) {
            videoCallback.onError("\u7f3a\u5c11\u542f\u52a8\u53c2\u6570\uff01");
            Toast.makeText(context, "\u7f3a\u5c11\u542f\u52a8\u53c2\u6570\uff01", Toast.LENGTH_SHORT).show();
            return;
        }
        startVideo(context,params);
    }
    private void startVideo(Context context, Map<String, String> params){

        Intent it = new Intent(context,ApplyVideoActivity.class);
        // A new receiver instance is registered on every start.
        context.registerReceiver(new VideoReceiver(),new IntentFilter("com.jalvirex.mobile.video"));
        String user_id=params.get("user_id");
        String user_name=params.get("user_name");
        String org_id=params.get("org_id");
        String url=params.get("url");
        String jsessionid=params.get("jsessionid");
        String user_type = params.get("user_type");
        // user_type is optional: an absent or empty value becomes "1", and the other values are
        // passed on as they are.
        if(TextUtils.isEmpty(user_type)){
            user_type="1";
        }
        it.putExtra("user_id",user_id);
        it.putExtra("user_name",user_name);
        it.putExtra("org_id",org_id);
        it.putExtra("url",url);
        it.putExtra("jsessionid",jsessionid);
        it.putExtra("user_type",user_type);
        context.startActivity(it);
    }



}
