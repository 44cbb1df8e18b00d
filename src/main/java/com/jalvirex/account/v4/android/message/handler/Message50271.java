/*
 * Opens the QR scanner for H5 after asking for storage and camera permissions. When the
 * permissions are granted, it posts the start of the Activity named
 * "com.jalvirex.qrcode.QRMainActivity", passing moduleName, title, titleColor, statusColor and
 * paramExt as extras. On denial it shows a short Toast naming the denied permission. The reply is
 * status 1 and is returned immediately, whatever the permission result.
 */
package com.jalvirex.account.v4.android.message.handler;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.android.jalvirex.framework.JalvirexInitializer;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.jalvirex.framework.message.MessageManager;
import com.jalvirex.fxc.open.base.grand.PermissionsManager;
import com.jalvirex.fxc.open.base.grand.PermissionsResultAction;

import java.util.Locale;

import org.json.JSONObject;

public class Message50271 implements IMessageHandler {

    @Override
    public String handlerMessage(final Context context, AppMessage appMessage) {
        JSONObject json = appMessage.getContent();
        // Missing keys read as "" and are forwarded as empty extras; the values are final because
        // the callbacks capture them.
        final String moduleName = json.optString("moduleName");
        final String title = json.optString("title");
        final String titleColor = json.optString("titleColor");
        final String statusColor = json.optString("statusColor");
        final String paramExt = json.optString("paramExt");
        // The context must be an Activity, which the permission request needs.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(
                (Activity) context,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        // The start is posted to the framework handler rather than run inside the
                        // grant callback.
                        JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent();
                                // The target is named by a string, so this module has no
                                // compile-time reference to the scanner class.
                                intent.setClassName(context, "com.jalvirex.qrcode.QRMainActivity");
                                intent.putExtra("moduleName", moduleName);
                                intent.putExtra("title", title);
                                intent.putExtra("titleColor", titleColor);
                                intent.putExtra("statusColor", statusColor);
                                intent.putExtra("paramExt", paramExt);
                                context.startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public void onDenied(String permission) {
                        // For example a denied camera permission shows "Permission
                        // android.permission.CAMERA has been denied."
                        String string = String.format(Locale.getDefault(), "Permission %s has been denied.", permission);
                        Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
                    }
                });
        // Returned before the permission outcome is known, so 1 does not mean the scanner opened.
        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
    }

}
