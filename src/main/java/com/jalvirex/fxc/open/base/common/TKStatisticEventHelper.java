/*
 * Singleton that forwards statistic events to a replaceable handler, which defaults to
 * DefaultStatisticEventHandler. Each onEvent runs the handler on a new thread and logs anything it
 * throws, so the caller is neither blocked nor exposed to handler failures.
 */
package com.jalvirex.fxc.open.base.common;

import android.util.Log;

import java.util.Map;

public class TKStatisticEventHelper {

    private static final String TAG = TKStatisticEventHelper.class.getSimpleName();

    private static TKStatisticEventHelper sInstance = new TKStatisticEventHelper();

    public static TKStatisticEventHelper getInstance() {
        return sInstance;
    }

    /**
     * Can be set to null through setEventHandler, which makes onEvent skip all events.
     */
    private IStatisticEventHandler eventHandler = new DefaultStatisticEventHandler();

    private TKStatisticEventHelper() {

    }

    public void setEventHandler(IStatisticEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public void onEvent(final StatisticEvent event, final Map<String, ?> params) {
        if (eventHandler != null) {
            // Each event gets its own thread, so events can reach the handler in a different order
            // from the one in which they were sent.
            new Thread() {
                @Override
                public void run() {
                    try {
                        eventHandler.onEvent(event, params);
                    } catch (Throwable e) {
                        Log.e(TAG, "埋点异常", e);
                    }
                }
            }.start();

        }
    }

}
