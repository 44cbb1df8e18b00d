/*
 * Handles message 60016 by asking for storage and camera permission, then opening a scanner
 * activity for album or photo capture. The moduleName, isAlbum and isTake values come from the
 * message content and are passed to that activity as extras. If permission is denied, a tip names
 * the blocked permission. The handler returns a status-1 reply at once, whatever the permission
 * outcome, so no scan result travels back in this reply.
 */
package com.jalvirex.account.v4.android.message.handler;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.jalvirex.framework.JalvirexInitializer;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.jalvirex.framework.message.MessageManager;
import com.jalvirex.fxc.open.base.common.BaseConstant;
import com.jalvirex.fxc.open.base.common.Common;
import com.jalvirex.fxc.open.base.grand.PermissionsManager;
import com.jalvirex.fxc.open.base.grand.PermissionsResultAction;
import com.jalvirex.fxc.open.base.grand.PermissionsUtil;

import java.util.Locale;

import org.json.JSONObject;

/**
 * 相册/拍照
 */

public class Message60016 implements IMessageHandler {

    @Override
    public String handlerMessage(final Context context, AppMessage appMessage) {

        JSONObject json = appMessage.getContent();

        // If the key is missing, optString gives an empty string rather than null.
        final String moduleName = json.optString("moduleName");
        // Both flags stay strings and default to "0" when their key is absent.
        final String isAlbum = json.optString("isAlbum","0");
        final String isTake = json.optString("isTake","0");
        //申请手机存储和拍照权限
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult((Activity)context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA}, new PermissionsResultAction() {
            @Override
            public void onGranted() {

                // The activity launch is posted to the framework handler instead of running
                // directly inside the permission callback.
                JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        // The target is named only by a string, so startActivity throws
                        // ActivityNotFoundException if that class is not registered in the app.
                        intent.setClassName(context, "com.jalvirex.mobile.account.idscaner.activity.TKBankScannerMainActivity");
                        if(moduleName != null) {
                            intent.putExtra(BaseConstant.EXTRA_MODULE_NAME,moduleName);
                        }
                        intent.putExtra("isAlbum",isAlbum);
                        intent.putExtra("isTake",isTake);
                        context.startActivity(intent);
                    }
                });
            }

            @Override
            public void onDenied(String permission) {

                String tipMessage = String.format(Locale.getDefault(), "%s权限已被禁用，无法打开拍照功能", PermissionsUtil.getOpenNeedPermissionsName(permission));
                Common.tips( context, tipMessage);
            }
        });

        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
	}

}
