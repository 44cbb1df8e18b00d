/*
 * Receives the results of a group of speed tests.
 */
package com.android.jalvirex.framework.speed;

import java.util.List;

/**
 * 一组地址测速完成，结果按耗时排序
 */
public interface SpeedResponseListener {

    void onResponseSpeedTime(List<SocketSpeedThread.SocketSpeedResponse> responses);
}
