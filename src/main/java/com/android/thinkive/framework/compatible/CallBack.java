/*
 * Groups two callback shapes: a background task that receives a MessageAction, and a handler for a
 * result code with a Bundle.
 */
package com.android.thinkive.framework.compatible;

import android.content.Context;
import android.os.Bundle;

/**
 * 兼容旧接口的回调：后台任务与消息结果
 */
public interface CallBack {

    /** 在调度线程上执行的任务 */
    interface SchedulerCallBack extends CallBack {
        void handler(MessageAction messageAction);
    }

    /** 收到一个结果消息（what 为结果码，bundle 为数据） */
    interface MessageCallBack extends CallBack {
        void handler(Context context, int what, Bundle bundle);
    }
}
