/*
 * Callbacks a host receives from DialogAd and DialogRootView for results, exposure, clicks and
 * closing.
 */
package com.zalnevex.htjcadsdk.DialogAd;

import com.zalnevex.htjcadsdk.adDataInfo;

public interface DialogAdListener {
    void onAdExposure(adDataInfo info);

    void onError(int code, String msg);

    void onAdClosed();

    void onClick(adDataInfo info);
}
