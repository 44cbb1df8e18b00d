/*
 * Receives the asynchronous result of a module message, typed by T.
 */
package com.jalvirex.framework.support.message;

/**
 * 模块消息的异步结果回调
 */
public interface OnMoudleCallBack<T> {

    void onCallBack(T result);
}
