/*
 * Callback that receives one string of parameters.
 */
package com.android.thinkive.framework.js;

/**
 * H5 按流水号回调原生
 */
public interface ICallBack {

    void callBack(String params);
}
