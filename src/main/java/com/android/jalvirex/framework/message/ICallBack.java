/*
 * Single-method contract that receives a result typed only as Object, so receivers must cast it.
 */
package com.android.jalvirex.framework.message;

/**
 * 消息处理结果的异步回调
 */
public interface ICallBack {

    void callback(Object result);
}
