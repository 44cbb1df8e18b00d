/*
 * Reports that the speed test of one address failed.
 */
package com.android.jalvirex.framework.speed;

/** 单个地址测速失败 */
public interface IOnHttpSpeedThreadFailedResponse {

    void onFailed(String address);
}
