/*
 * Base FragmentActivity that declares four setup steps for subclasses and runs background tasks
 * through ThreadManager with a MessageAction bound to this activity.
 */
package com.android.thinkive.framework.compatible;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.android.jalvirex.framework.ThreadManager;

/**
 * 插件页面基类：子类分步实现查找控件、初始化数据/控件、设置监听
 */
public abstract class TKActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Adds nothing beyond the super call; this class never invokes the four abstract steps, so
        // subclasses must call them.
        super.onCreate(savedInstanceState);
    }

    protected abstract void findViews();

    protected abstract void initData();

    protected abstract void initViews();

    protected abstract void setListeners();

    /** 是否着色状态栏 */
    protected boolean enableStatusBarColor() {
        return true;
    }

    /** 在后台线程执行任务（任务自己把结果投回主线程） */
    public void startTask(final CallBack.SchedulerCallBack task) {
        // The action keeps this activity as its Context for the whole task, which can outlive the
        // screen.
        final MessageAction action = new MessageAction(this);
        ThreadManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                task.handler(action);
            }
        });
    }
}
