package com.jalvirex.account.support.v3.account.base;

/**
 * Receives the outcome of a video session started through JalvirexVideoPlugin.call.
 */
public interface IVideoCallback {

    void onVideoFinish(String result);

    void onError(String msg);
}
