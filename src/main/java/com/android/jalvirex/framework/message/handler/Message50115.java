/*
 * Opens a URL in an in-app web activity for a message, after optionally splicing extra query text
 * in front of the URL fragment and optionally URL-encoding the whole string. The launch is posted
 * to the initializer's handler, so success code 1 is returned before the activity actually starts.
 * Both moduleName and url must be non-empty, otherwise -5011501 is returned. The target activity
 * is the class given to the constructor, or JalvirexWebActivity when none was given.
 */
package com.android.jalvirex.framework.message.handler;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.jalvirex.framework.JalvirexInitializer;
import com.android.jalvirex.framework.activity.JalvirexWebActivity;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.jalvirex.framework.message.MessageManager;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 默认模块消息50115
 * 打开网页消息
 */
public class Message50115 implements IMessageHandler {
    /**
     * Set on each call and read by the posted Runnable only when it runs.
     */
    private String url;
    private Class<JalvirexWebActivity> tagActivity;

    public Message50115(){
    }

    public Message50115(Class<JalvirexWebActivity> tagActivity){
        this.tagActivity = tagActivity;
    }

    @Override
    public String handlerMessage(final Context context, AppMessage appMessage) {
        //校验参数
        JSONObject content = appMessage.getContent();
        String moduleName = content.optString("moduleName");
        url = content.optString("url", "");
        final String title = content.optString("title");
        final String bgColor = content.optString("bgColor");
        String isEncodeURL = content.optString("isEncodeURL","0");
        String exParamFlagChars = content.optString("exParamFlagChars");

        if(!TextUtils.isEmpty(exParamFlagChars) && url.indexOf("#")>0){
            StringBuilder sb = new StringBuilder();
            String front = url.substring(0,url.indexOf("#"));
            String back = url.substring(url.indexOf("#"),url.length());
            sb.append(front);
            if(!front.contains("?")){
                sb.append("?");
            }
            sb.append(exParamFlagChars).append(back);
            url = sb.toString();
        }

        //isEncodeURL=1 时对url进行编码
        if("1".equals(isEncodeURL)){
            try {
                // Encodes the entire URL, scheme and separators included, so "://" becomes
                // %3A%2F%2F; on failure url keeps its previous value.
                url = URLEncoder.encode(url,"utf-8");
            }catch (Exception e){

            }
        }

        // moduleName is only checked here and is not otherwise used.
        if(!moduleName.isEmpty() && !url.isEmpty()){
            JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(context, getTagActivity());
                    intent.putExtra("url", url);
                    intent.putExtra("title", title);
                    intent.putExtra("bgColor", bgColor);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
            return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
        }
        return MessageManager.getInstance(context).buildMessageReturn(-5011501, "链接地址不能为空", null);
    }

    private Class<?> getTagActivity(){
        return this.tagActivity == null ? JalvirexWebActivity.class : this.tagActivity;
    }
}
