/*
 * Host callbacks for splash exposure, click, close and failure.
 */
package com.zalnevex.htjcadsdk.splash;

import com.zalnevex.htjcadsdk.adDataInfo;

public interface SplashAdListener {
    void onAdExposure(adDataInfo bean);// 曝光回调统计

    void onClick(adDataInfo bean);// 广告点击

    void onAdClosed();

    void onError();
}
