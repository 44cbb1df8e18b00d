/*
 * Handles a take-or-choose-photo message. It requires eight string fields in the JSON content and
 * checks them one by one, so the first empty field decides the error text. It then maps the whole
 * content onto an IntentTransformer with Gson. Only the action values "pai" and "phone" go
 * further: they request storage and camera permissions and, once those are granted, post the
 * launch of IdentityPhotoActivity to the framework handler with the transformer as an extra.
 */
package com.jalvirex.account.v4.android.message.handler;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.jalvirex.framework.JalvirexInitializer;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.jalvirex.framework.message.MessageManager;
import com.google.gson.Gson;
import com.jalvirex.account.v4.mobile.account.activitys.IdentityPhotoActivity;
import com.jalvirex.fxc.open.base.IntentTransformer;
import com.jalvirex.fxc.open.base.common.BaseConstant;
import com.jalvirex.fxc.open.base.grand.PermissionsManager;
import com.jalvirex.fxc.open.base.grand.PermissionsResultAction;

import java.util.Locale;

import org.json.JSONObject;

/**
 * 拍照或选择照片  入口
 */
public class Message60002 implements IMessageHandler {

    /**
     * Every validation failure returns code 0 with a message naming the field, and a started
     * request returns code 1.
     */
    @Override
    public String handlerMessage(final Context context, AppMessage message) {
        final JSONObject params = message.getContent();
        String uuid = params.optString("uuid");
        if(TextUtils.isEmpty(uuid)){
            return MessageManager.getInstance(context).buildMessageReturn(0,
                    "uuid不能为空", null);
        }
        String userId = params.optString("userId");
        if(TextUtils.isEmpty(userId)){
            return MessageManager.getInstance(context).buildMessageReturn(0,
                    "userId不能为空", null);
        }
        // The value is read from key "r", but its error text calls it rodam.
        String rodam = params.optString("r");
        if(TextUtils.isEmpty(rodam)){
            return MessageManager.getInstance(context).buildMessageReturn(0,
                    "rodam不能为空", null);
        }
        String imgType = params.optString("imgType");
        if(TextUtils.isEmpty(imgType)){
            return MessageManager.getInstance(context).buildMessageReturn(0,
                    "imgType不能为空", null);
        }
        // The value is read from key "funcNum", while its error text says funcNo.
        String funcNo = params.optString("funcNum");
        if(TextUtils.isEmpty(funcNo)){
            return MessageManager.getInstance(context).buildMessageReturn(0,
                    "funcNo不能为空", null);
        }
        // The key is "photoType", but the variable is named phoneType and the error says
        // phototype.
        String phoneType = params.optString("photoType");
        if(TextUtils.isEmpty(phoneType)){
            return MessageManager.getInstance(context).buildMessageReturn(0,
                    "phototype不能为空", null);
        }
        String action = params.optString("action");
        if(TextUtils.isEmpty(action)){
            return MessageManager.getInstance(context).buildMessageReturn(0,
                    "action不能为空", null);
        }
        String url = params.optString("url");
        if(TextUtils.isEmpty(url)){
            return MessageManager.getInstance(context).buildMessageReturn(0,
                    "url不能为空", null);
        }


        // The photo screen reads the page's params as its transformer (url, action, imgType, ...), mapped by name.
        final IntentTransformer transformer = new Gson().fromJson(params.toString(), IntentTransformer.class);
        // Any other non-empty action passes the check above but lands in the else branch and
        // returns code 0 without asking for permissions.
        if (action.equals("pai") || action.equals("phone")){
                // The context must be an Activity for this request. The outcome arrives through
                // the callback, which may run after this method has already returned.
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult((Activity)context,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA}, new PermissionsResultAction() {
                            @Override
                            public void onGranted() {
                                // The launch is posted to the framework handler, so it runs as a
                                // separate message on that handler's thread rather than inside the
                                // permission callback.
                                JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(context, IdentityPhotoActivity.class);
                                        // The transformer is built from the full content, so it
                                        // carries the validated fields plus any other keys Gson
                                        // can map by name.
                                        intent.putExtra(BaseConstant.INTENT_TRANS_PARAMS, transformer);
                                        context.startActivity(intent);
                                    }
                                });
                            }

                            @Override
                            public void onDenied(String permission) {
                                // A denial only shows a toast naming the denied permission. The
                                // caller has already received success and gets no further result.
                                String message = String.format(Locale.getDefault(),
                                        "Permission %s has been denied.", permission);
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }
                        });

                // Code 1 is returned as soon as the permission request is made, whatever the user
                // decides later.
                return MessageManager.getInstance(context).buildMessageReturn(1,null,null);
            }else {
                return MessageManager.getInstance(context).buildMessageReturn(0,
                        "选择照片选项不能为空", null);
            }
    }
}
