/*
 * Receives a tracking event with its parameters; the value types in the map are left open.
 */
package com.jalvirex.fxc.open.base.common;

import java.util.Map;

/**
 * 埋点事件处理
 */
public interface IStatisticEventHandler {

    void onEvent(StatisticEvent event, Map<String, ?> params);
}
