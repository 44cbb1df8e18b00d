/*
 * Handles a play-video message: it reads the title, mediaUrl and playback options from the
 * message's JSON content and rejects the call when either string is empty. Otherwise it starts
 * VideoPlayerActivity with each value copied into the Intent extras and reports success.
 */
package com.jalvirex.account.v4.android.message.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.jalvirex.framework.message.MessageManager;
import com.jalvirex.account.v4.android.ui.VideoPlayerActivity;

import org.json.JSONObject;

/**
 *  播放视频
 */
public class Message50275 implements IMessageHandler{

    Activity mMainActivity;
    @Override
    public String handlerMessage(Context context, AppMessage message) {
        // The cast requires the caller to pass an Activity as the context. Any other Context type
        // throws ClassCastException here, before any validation runs.
        mMainActivity = (Activity) context;
        JSONObject jsonObject = message.getContent();
        String title = jsonObject.optString("title");
        String mediaUrl = jsonObject.optString("mediaUrl");
        // These defaults apply only when the key is missing or cannot be read as a number:
        // isAutoClose then falls back to 1 and isHiddenProgress to 0.
        int isAutoClose = jsonObject.optInt("isAutoClose",1);
        int isHiddenProgress = jsonObject.optInt("isHiddenProgress",0);
        String modelName = jsonObject.optString("modelName");
        // optString returns an empty string for a missing key, so an absent title or mediaUrl
        // fails this check the same way an empty one does.
        if (mediaUrl.isEmpty() || title.isEmpty()) {
            return MessageManager.getInstance(context).buildMessageReturn(-5027501, "视频文件地址不能为空", null);
        }
        Intent intent = new Intent(mMainActivity, VideoPlayerActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("mediaUrl", mediaUrl);
        intent.putExtra("isAutoClose", isAutoClose);
        intent.putExtra("isHiddenProgress", isHiddenProgress);
        intent.putExtra("modelName",modelName);
        mMainActivity.startActivity(intent);
        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
    }
}
