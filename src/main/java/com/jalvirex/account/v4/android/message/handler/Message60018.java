/*
 * Copies the message's copyText to the system clipboard and shows a tip. An empty or missing value
 * is rejected with -60018 before the clipboard is touched; otherwise the reply is 1.
 */
package com.jalvirex.account.v4.android.message.handler;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.jalvirex.framework.message.MessageManager;
import com.jalvirex.fxc.open.base.common.Common;

import org.json.JSONObject;

public class Message60018 implements IMessageHandler {

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        JSONObject jsonObject = appMessage.getContent();
        String copyText = jsonObject.optString("copyText");
        // optString gives "" for a missing key, so this one check covers both an absent and an
        // empty copyText.
        if (TextUtils.isEmpty(copyText)) {
            Common.tips(context, "复制的文本内容不能为空！");
            return MessageManager.getInstance(context).buildMessageReturn(-60018, "复制的文本内容不能为空！", null);
        }
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(copyText);
        Common.tips(context, "内容已复制到剪贴板");
        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
    }

}
