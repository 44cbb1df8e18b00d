/*
 * Receives the asynchronous result of a plug-in message, typed by T.
 */
package com.jalvirex.framework.support.message;

/**
 * 插件消息的异步结果回调
 */
public interface OnPlugCallBack<T> {

    void onCallBack(T result);
}
