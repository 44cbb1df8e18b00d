/*
 * A process-wide singleton that initialze sets up. It keeps the application context, registers
 * activity lifecycle tracking when given an Application, loads configuration, sets the debug flag
 * and registers the common module once. getCurActivity reads two activity records: the tracker's
 * current activity first, then a named stack kept by pushActivity and popActivity, which exit()
 * finishes. Scheduler runs callbacks on ThreadManager threads with a MessageAction built from the
 * stored context, so initialze must run first.
 */
package com.android.jalvirex.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.jalvirex.framework.config.ConfigManager;
import com.android.jalvirex.framework.module.ModuleManager;
import com.android.jalvirex.framework.util.Log;
import com.android.thinkive.framework.compatible.CallBack;
import com.android.thinkive.framework.compatible.MessageAction;
import com.android.thinkive.framework.module.CommonModule;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 框架初始化入口：保存应用 Context 和主线程 Handler，读取配置，登记公共模块，记录 Activity 栈
 */
public class JalvirexInitializer {

    /** 公共消息模块名 */
    public static final String COMMON_MODULE_NAME = "common";

    /**
     * Created lazily under the class lock by getInstance.
     */
    private static JalvirexInitializer sInstance;

    private Context mContext;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Insertion order stands in for stack order, so the last entry is the top.
     */
    private final LinkedHashMap<String, Activity> mActivityStack = new LinkedHashMap<String, Activity>();

    private Activity mCurActivity;

    private Scheduler mScheduler;

    private JalvirexInitializer() {
    }

    public static synchronized JalvirexInitializer getInstance() {
        if (sInstance == null) {
            sInstance = new JalvirexInitializer();
        }
        return sInstance;
    }

    public void initialze(Context context) {
        // Uses the application context, so no single activity is held; the given context is used
        // only when it has none.
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        // Only an Application can register lifecycle callbacks; otherwise mCurActivity stays null
        // and getCurActivity falls back to the stack.
        if (mContext instanceof Application) {
            ((Application) mContext).registerActivityLifecycleCallbacks(new CurActivityTracker());
        }
        ConfigManager.getInstance().init(mContext);
        String logSwitch = ConfigManager.getInstance().getSystemConfigValue("isDebug");
        if (!TextUtils.isEmpty(logSwitch)) {
            // "true" in any case, or "1", turns debug on, and any other non-empty value turns it
            // off; a missing or empty value leaves Log.isDebug unchanged.
            Log.isDebug = "true".equalsIgnoreCase(logSwitch) || "1".equals(logSwitch);
        }
        // Registers only when no "common" module exists yet, so a repeated initialze does not
        // replace it.
        if (ModuleManager.getInstance().getModule(COMMON_MODULE_NAME) == null) {
            ModuleManager.getInstance().registerModule(new CommonModule(mContext), COMMON_MODULE_NAME,
                    ModuleManager.MODULE_PRIORITY_LOW);
        }
        Log.d("JalvirexInitializer initialze finished");
    }

    public Context getContext() {
        return mContext;
    }

    public Handler getHandler() {
        return mHandler;
    }

    /** 当前显示的 Activity（前台，没有时取栈顶） */
    public Activity getCurActivity() {
        // The tracked activity is kept after pause, so this can return an activity that is no
        // longer in front.
        if (mCurActivity != null) {
            return mCurActivity;
        }
        Activity top = null;
        // Walks to the end to reach the most recent entry; an empty stack gives null.
        for (Activity a : mActivityStack.values()) {
            top = a;
        }
        return top;
    }

    public synchronized void pushActivity(String name, Activity activity) {
        // Removing first moves an existing name to the end, since put alone keeps its old
        // position.
        mActivityStack.remove(name);
        mActivityStack.put(name, activity);
    }

    public synchronized void popActivity(String name) {
        mActivityStack.remove(name);
    }

    /** 结束栈中所有 Activity */
    public synchronized void exit() {
        // Iterates over a copy so that a popActivity made during finish() cannot disturb the loop.
        for (Map.Entry<String, Activity> e : new ArrayList<Map.Entry<String, Activity>>(mActivityStack.entrySet())) {
            if (!e.getValue().isFinishing()) {
                e.getValue().finish();
            }
        }
        mActivityStack.clear();
    }

    public synchronized Scheduler getScheduler() {
        if (mScheduler == null) {
            mScheduler = new Scheduler();
        }
        return mScheduler;
    }

    /**
     * 后台执行 SchedulerCallBack 任务
     */
    public class Scheduler {

        public void start(final CallBack.SchedulerCallBack callBack) {
            ThreadManager.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    // Runs on a ThreadManager thread, not the main thread, and reads mContext at
                    // run time.
                    callBack.handler(new MessageAction(mContext));
                }
            });
        }
    }

    private class CurActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Set on both create and resume, so the most recent of either event wins.
            mCurActivity = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            mCurActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Clears only when the destroyed activity is the tracked one, so destroying an older
            // activity keeps the current one.
            if (mCurActivity == activity) {
                mCurActivity = null;
            }
        }
    }
}
