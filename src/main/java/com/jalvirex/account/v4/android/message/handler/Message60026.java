/*
 * Starts a one-way video recording screen from a page message. Gson maps the message JSON onto an
 * OneWayVideoTransformer, and seven required string fields are checked in turn; the first empty
 * one returns its own code, from -6002601 to -6002607. After that the network layer is set up from
 * the message, and storage, camera and microphone permissions are requested. SmartVideoActivity is
 * opened with the transformer only if all are granted. The page gets reply 1 once the request is
 * made, whatever the user then decides.
 */
package com.jalvirex.account.v4.android.message.handler;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.jalvirex.framework.message.MessageManager;
import com.google.gson.Gson;
import com.jalvirex.fxc.open.base.common.Common;
import com.jalvirex.fxc.open.base.grand.PermissionsManager;
import com.jalvirex.fxc.open.base.grand.PermissionsResultAction;
import com.jalvirex.fxc.open.base.grand.PermissionsUtil;
import com.jalvirex.fxc.open.base.tools.NetWorkRequestCompat;
import com.jalvirex.onewayvideo.OneWayVideoTransformer;
import com.jalvirex.onewayvideo.SmartVideoActivity;

import java.util.Locale;

import org.json.JSONObject;

public class Message60026 implements IMessageHandler {
    @Override
    public String handlerMessage(final Context context, final AppMessage appMessage) {
        JSONObject jsonObject = appMessage.getContent();
        // Gson fills the transformer by matching JSON keys to its field names. A key it does not
        // know is skipped and a missing key leaves that field unset, which the checks below catch.
        final OneWayVideoTransformer transformer = new Gson().fromJson(jsonObject.toString(), OneWayVideoTransformer.class);
        // The checks run in a fixed order and stop at the first failure, so a message missing
        // several fields reports only the earliest one.
        if (TextUtils.isEmpty(transformer.getUrl())) {
            Common.tips(context, "url不能为空");
            return MessageManager.getInstance(context).buildMessageReturn(-6002601, "url不能为空", null);
        }
        if (TextUtils.isEmpty(transformer.getRequestParam())) {
            Common.tips(context, "requestParam不能为空");
            return MessageManager.getInstance(context).buildMessageReturn(-6002602, "requestParam不能为空", null);
        }
        if (TextUtils.isEmpty(transformer.getQuestionWords())) {
            Common.tips(context, "questionWords不能为空");
            return MessageManager.getInstance(context).buildMessageReturn(-6002603, "questionWords不能为空", null);
        }
        if (TextUtils.isEmpty(transformer.getSenseTimeKey())) {
            Common.tips(context, "senseTimeKey不能为空");
            return MessageManager.getInstance(context).buildMessageReturn(-6002604, "senseTimeKey不能为空", null);
        }
        if (TextUtils.isEmpty(transformer.getSenseTimeSecret())) {
            Common.tips(context, "senseTimeSecret不能为空");
            return MessageManager.getInstance(context).buildMessageReturn(-6002605, "senseTimeSecret不能为空", null);
        }
        if (TextUtils.isEmpty(transformer.getAliYunKey())) {
            Common.tips(context, "aliYunKey不能为空");
            return MessageManager.getInstance(context).buildMessageReturn(-6002606, "aliYunKey不能为空", null);
        }
        if (TextUtils.isEmpty(transformer.getAliYunToken())) {
            Common.tips(context, "aliYunToken不能为空");
            return MessageManager.getInstance(context).buildMessageReturn(-6002607, "aliYunToken不能为空", null);
        }
        // This runs before the permission request, so it happens even when the user then denies
        // access.
        NetWorkRequestCompat.initFromH5Message(appMessage);
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult((Activity) context, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, new PermissionsResultAction() {

            @Override
            public void onGranted() {
                // putExtra stores the transformer as an object extra, so the transformer type must
                // be Serializable or Parcelable for this call to compile.
                Intent intent = new Intent(context, SmartVideoActivity.class);
                intent.putExtra("transformer", transformer);
                context.startActivity(intent);
            }

            @Override
            public void onDenied(String permission) {
                // onDenied receives the permission that was refused, and its display name goes
                // into the tip; the video screen is not opened.
                String tip = String.format(Locale.getDefault(), "%s权限已被禁用，无法使用视频录制功能", PermissionsUtil.getOpenNeedPermissionsName(permission));
                Common.tips(context, tip);
            }
        });
        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
    }
}
