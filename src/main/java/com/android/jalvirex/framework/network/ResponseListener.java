/*
 * Callback receiving a request's parsed result or the exception it failed with.
 */
package com.android.jalvirex.framework.network;

/**
 * 请求结果回调
 */
public interface ResponseListener<T> {

    void onResponse(T response);

    void onErrorResponse(Exception exception);
}
