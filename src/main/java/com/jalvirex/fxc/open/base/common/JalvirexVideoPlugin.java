/*
 * Singleton that starts a video witness activity, choosing the activity class by name from the
 * call parameters. call stores the params and the callback on the instance, where the started
 * screen can read them back through getParams and getVideoCallback. The callback is stored even
 * when the params are rejected.
 */
package com.jalvirex.fxc.open.base.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalvirex.account.support.v3.account.base.IVideoCallback;

import java.util.HashMap;

/**
 * 视频组件
 */

public class JalvirexVideoPlugin {
    /**
     * Built eagerly; each call overwrites the params and callback kept here.
     */
    private static final JalvirexVideoPlugin plugin = new JalvirexVideoPlugin();

    private JalvirexVideoPlugin() {
    }

    public static JalvirexVideoPlugin getInstance() {
        return plugin;
    }

    private HashMap<String, String> params;

    public HashMap<String, String> getParams() {
        return params;
    }

    private IVideoCallback videoCallback;

    public IVideoCallback getVideoCallback() {
        return videoCallback;
    }

    /**
     * 启动视频组件
     *
     * @param context       上下文
     * @param params        参数
     * @param videoCallback 视频回调监听
     */
    public void call(Context context, HashMap<String, String> params, IVideoCallback videoCallback) {
        this.videoCallback = videoCallback;
        // Null or empty params show a toast and return without starting anything, which leaves the
        // params from an earlier call in place.
        if (params == null || params.size() == 0 || params.isEmpty()) {
            Common.tips(context, "启动视频组件参数不能为空！");
            return;
        } else
            this.params = params;

        //tChat、tchat 或 0 表示队列视频
        String videoType = params.get("videoType");
        String videotype = params.get("videotype");
        // Default AnyChat activity. The queue activity replaces it when videoType is "tChat" or
        // "0", or when videotype is "tchat"; for example, {"videoType":"1"} keeps the default.
        String classPath = "com.jalvirex.fxc.anychat.activities.AnyChatApplyWitnessActivity";
        if (!TextUtils.isEmpty(videoType)) {
            if (videoType.equals("tChat")) {
                classPath = "com.jalvirex.presenter.video.queue.JalvirexQueueWitnessVideoActivity";
            }
        }
        if (!TextUtils.isEmpty(videotype)) {
            if (videotype.equals("tchat")) {
                classPath = "com.jalvirex.presenter.video.queue.JalvirexQueueWitnessVideoActivity";
            }
        }
        if (!TextUtils.isEmpty(videoType)) {
            if (videoType.equals("0")) {
                classPath = "com.jalvirex.presenter.video.queue.JalvirexQueueWitnessVideoActivity";
            }
        }
        Intent intent = new Intent();
        // The class is given by name, so it is resolved only when the activity starts. Unlike
        // TKOpenPluginManager.start, no new-task flag is added for a non-Activity context.
        intent.setClassName(context, classPath);
        context.startActivity(intent);
    }
}
