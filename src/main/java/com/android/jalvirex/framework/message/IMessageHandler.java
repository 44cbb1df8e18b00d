/*
 * Handlers here return MessageManager's error_no/error_info/results JSON, or a module's own reply
 * string.
 */
package com.android.jalvirex.framework.message;

import android.content.Context;

/**
 * 按功能号处理一条应用消息，返回结果 JSON 串
 */
public interface IMessageHandler {

    String handlerMessage(Context context, AppMessage appMessage);
}
