/*
 * Callbacks a host receives from BannerAd and BannerRootView for results, exposure and clicks.
 */
package com.zalnevex.htjcadsdk.banner;

import com.zalnevex.htjcadsdk.adDataInfo;

public interface BannerAdListener {
    void onAdExposure(adDataInfo info);

    void onError(int code, String msg);

    void onClick(adDataInfo info);
}
