/*
 * A route strategy: options are added first, with chaining, then route reports results to the
 * listener.
 */
package com.android.jalvirex.framework.speed;

import com.android.jalvirex.framework.config.AddressConfigBean;

/**
 * 地址路由策略：测速后选出优选地址
 */
public interface IRoute {

    IRoute addOptions(SpeedOptions options);

    void route(AddressConfigBean addressConfigBean, SpeedResponseListener listener);
}
