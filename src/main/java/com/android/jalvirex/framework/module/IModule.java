/*
 * Contract for a registered module: it may answer app messages with a JSON string and it receives
 * messages sent between modules.
 */
package com.android.jalvirex.framework.module;

import com.android.jalvirex.framework.message.AppMessage;

/**
 * 模块：接收应用消息与模块间消息
 */
public interface IModule {

    /** 处理应用消息，返回结果 JSON 串，不处理返回 null */
    String onMessageReceive(AppMessage appMessage);

    void onModuleMessage(ModuleMessage moduleMessage);
}
