/*
 * Maps a config name to a route strategy, ignoring case; null or any other name gives BaseRouter.
 */
package com.android.jalvirex.framework.speed;

import com.android.thinkive.framework.speed.StandardPattern;

/**
 * 按配置名创建路由策略："load" 为负载模式，"standard" 为标准模式，其它为基础测速路由
 */
public class RouteStrategyFactory {

    public static IRoute createRouteStrategy(String name) {
        if ("load".equalsIgnoreCase(name)) {
            return new LoadPattern();
        }
        if ("standard".equalsIgnoreCase(name)) {
            return new StandardPattern();
        }
        return new BaseRouter();
    }
}
