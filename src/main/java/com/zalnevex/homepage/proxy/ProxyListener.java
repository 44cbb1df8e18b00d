/*
 * Wraps click handling so subclasses only supply doClick, while a static flag shared by all
 * instances ignores further clicks for 500 ms after each accepted one. When doClick returns true
 * on a TiconView, its function number is queued for click counting on a pool thread.
 */
package com.zalnevex.homepage.proxy;

import android.view.View;

import com.zalnevex.homepage.ThreadPool;
import com.zalnevex.homepage.ViewInfoQueue;
import com.zalnevex.homepage.view.TiconView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public abstract class ProxyListener implements View.OnClickListener {
    // 是否可以进行点击跳转
    static boolean enabledClick = true;
    // 重新允许点击
    private static final Runnable ENABLE_AGAIN = () -> enabledClick = true;

    @Override
    public final void onClick(View v) {
        if (enabledClick) {
            enabledClick = false;
            boolean intercept = doClick(v);
            v.postDelayed(ENABLE_AGAIN, 500);
            if (intercept) {
                if (v instanceof TiconView) {
                    // 点击统计
                    String functionNo = ((TiconView) v).getFunctionNo();
                    if (!"C00000".equals(functionNo) && !"00000".equals(functionNo)) {
                        ThreadPool.getPool().execute(() -> {
                            ViewInfoQueue.getInstance().addInfo(functionNo, true);

                        });
                    }
                }
            }
        }
        // Reached on every click, including ones the flag ignored, so the analytics helper sees
        // them all.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public abstract boolean doClick(View v);
}
