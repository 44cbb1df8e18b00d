/*
 * Starts one speed test per address, each on its own thread or in the shared thread pool, and
 * combines the per-thread callbacks into overall results for one listener. A ping test is used
 * when no speed path is set, and an HTTP GET test otherwise. Both callbacks lock the router and
 * compare their counters with the size of the thread list. The list and the counters are never
 * reset, so they cover every address started through this router. When mIsNeedAllResult is false,
 * the first success interrupts every thread in the list.
 */
package com.android.jalvirex.framework.speed;

import android.text.TextUtils;

import com.android.jalvirex.framework.ThreadManager;
import com.android.jalvirex.framework.config.ConfigManager;
import com.android.jalvirex.framework.util.Log;

import java.util.ArrayList;

/**
 * HTTP测速.
 */
class HttpSpeedRouter {
    /**
     * 测速结果是否全部返回
     */
    private boolean mIsNeedAllResult = false;
    private IOnHttpSpeedResultListener mOnSpeedResultListener;
    /**
     * 测速路径，传入的话将由ping测速变成HTTP连接测速、
     */
    private String mSpeedPath;

    /**
     * Read once from the system config; only the exact string true enables pool submission, and
     * any other value starts plain threads.
     */
    protected boolean isSpeedThreadPoolMode = false;

    HttpSpeedRouter(boolean isNeedAllResult) {
        mIsNeedAllResult = isNeedAllResult;
        isSpeedThreadPoolMode = "true".equals(ConfigManager.getInstance().getSystemConfigValue("isSpeedThreadPoolMode", "false"));
    }

    /**
     * setSpeedPath must be called before this method for the HTTP test to be chosen, because the
     * path is checked as each thread is created.
     */
    synchronized void speedMultiAddress(IOnHttpSpeedResultListener onSpeedResultListener, ArrayList<String> addressList) {
        mOnSpeedResultListener = onSpeedResultListener;
        for (String address : addressList) {
            boolean tagPing = TextUtils.isEmpty(mSpeedPath);
            BaseSpeedThread speedThread = tagPing ? BaseSpeedThread.getPingSpeedThread(address, mIOnHttpSpeedThreadResponse, mIOnHttpSpeedThreadFailedResponse) : BaseSpeedThread.getHttpConnectSpeedThread(address, mSpeedPath, mIOnHttpSpeedThreadResponse, mIOnHttpSpeedThreadFailedResponse);
            // Added before starting so the size used by the callbacks already includes this
            // thread; the callbacks wait on the router lock until every thread has been added.
            mSpeedThreads.add(speedThread);
            if (isSpeedThreadPoolMode) {
                ThreadManager.getInstance().submit(speedThread);
            } else {
                speedThread.start();
            }
            Log.d("新版地址测速，开始对地址[" + address + "]进行测速");
        }
    }

    private ArrayList<BaseSpeedThread> mSpeedThreads = new ArrayList<>();

    /**
     * Synchronized on the router, so success and failure callbacks share one lock while both
     * update the finish count.
     */
    private IOnHttpSpeedThreadResponse mIOnHttpSpeedThreadResponse = new IOnHttpSpeedThreadResponse() {
        @Override
        public void onSpeedResponse(String address) {
            synchronized (HttpSpeedRouter.this) {
            Log.d("新版地址测速，Http地址测速成功，地址：" + address);
            mOnSpeedResultListener.onSuccess(address);
            // The success is still counted after the interrupts, so onAllFinish fires only when
            // the finish count reaches the list size.
            if (!mIsNeedAllResult) {
                for (BaseSpeedThread speedThread : mSpeedThreads) {
                    speedThread.interrupt();
                }
            }
            mThreadFinishCount++;
            // Example: three addresses with one success and two failures. The third report raises
            // the finish count to 3 and fires onAllFinish, while the failed count stops at 2 and
            // onAllFailed is not called.
            if (mThreadFinishCount >= mSpeedThreads.size()) {
                //所有线程都返回结果
                mOnSpeedResultListener.onAllFinish();
            }
            }
        }
    };
    /**
     * 完成线程计数，无论成功失败都进行计增
     */
    private int mThreadFinishCount = 0;
    private IOnHttpSpeedThreadFailedResponse mIOnHttpSpeedThreadFailedResponse = new IOnHttpSpeedThreadFailedResponse() {
        @Override
        public void onFailed(String address) {
            synchronized (HttpSpeedRouter.this) {
            Log.d("新版地址测速，Http地址测速失败，地址：" + address);
            mThreadFinishCount++;
            mOnSpeedResultListener.onFailed(address);
            mThreadFailedCount++;
            // Only failures are counted here, so one success prevents onAllFailed. When every
            // thread fails, the last report sends onAllFailed before onAllFinish.
            if (mThreadFailedCount >= mSpeedThreads.size()) {
                //所有线程测速失败
                mOnSpeedResultListener.onAllFailed();
            }
            if (mThreadFinishCount >= mSpeedThreads.size()) {
                //所有线程都返回结果
                mOnSpeedResultListener.onAllFinish();
            }
            }
        }
    };
    /**
     * 测速线程失败计数
     */
    private int mThreadFailedCount = 0;

    /**
     * 设置测速路径，有值时通过http连接方式测速，无值时通过ping方式测速.
     * @param speedPath 测速地址
     */
    void setSpeedPath(String speedPath) {
        // Empty or null selects the ping test for threads started afterward.
        this.mSpeedPath = speedPath;
    }
}
