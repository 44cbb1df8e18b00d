/*
 * Callback through which a module hands back an asynchronous string result.
 */
package com.android.jalvirex.framework.module;

/**
 * 模块消息的异步回调
 */
public interface ModuleCallback {

    void onModuleMessageCallback(String result);
}
