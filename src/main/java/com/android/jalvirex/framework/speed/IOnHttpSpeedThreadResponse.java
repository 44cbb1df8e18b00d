/*
 * Reports that the speed test of one address succeeded.
 */
package com.android.jalvirex.framework.speed;

/** 单个地址测速成功 */
public interface IOnHttpSpeedThreadResponse {

    void onSpeedResponse(String address);
}
