/*
 * Carries a Context into background work and lets that work deliver results to the main thread
 * through a Handler bound to the main Looper.
 */
package com.android.thinkive.framework.compatible;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * 交给后台任务的动作对象：持有 Context，可把结果投回主线程的 MessageCallBack
 */
public class MessageAction {

    private final Context mContext;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public MessageAction(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void transferAction(final int what, final Bundle bundle, final CallBack.MessageCallBack callBack) {
        // Always posts, even when called from the main thread, so the callback runs later from the
        // main queue and never inline.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.handler(mContext, what, bundle);
            }
        });
    }
}
