/*
 * Results of HTTP speed tests across several addresses: per address, all failed, all finished.
 */
package com.android.jalvirex.framework.speed;

/**
 * 多地址 HTTP 测速结果
 */
public interface IOnHttpSpeedResultListener {

    void onSuccess(String address);

    void onFailed(String address);

    void onAllFailed();

    void onAllFinish();
}
