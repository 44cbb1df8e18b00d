/*
 * Fallback statistic handler that only logs each event with its params at info level;
 * TKStatisticEventHelper uses it until another handler is set.
 */
package com.jalvirex.fxc.open.base.common;

import com.jalvirex.fxc.open.base.tools.MyLogger;

import java.util.Map;

/**
 * 默认实现
 */
public class DefaultStatisticEventHandler implements IStatisticEventHandler{

    private static final String TAG = DefaultStatisticEventHandler.class.getSimpleName();

    @Override
    public void onEvent(StatisticEvent event, Map<String, ?> params) {
        MyLogger.i(TAG, "onEvent : " + event + ", params = " + params);
    }
}
