/*
 * Reports onSuccess, onFair, or an SDK exit that carries a code, a type and a message.
 */
package com.jalvirex.account.support.v3.account.base;

public interface PluginCallback {

    void onSuccess();

    void onExitSdk(String code, String exitType,String msg);

    void onFair();
}
