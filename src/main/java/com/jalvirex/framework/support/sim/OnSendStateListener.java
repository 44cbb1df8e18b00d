/*
 * Reports on an SMS send: success, failure, missing permission and completion.
 */
package com.jalvirex.framework.support.sim;

/**
 * 短信发送状态回调
 */
public interface OnSendStateListener {

    void onSucceed();

    void onFailed();

    /** 没有发送短信权限 */
    void onNorPermiss();

    void onComplete();
}
