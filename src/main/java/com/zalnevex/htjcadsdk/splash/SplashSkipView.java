/*
 * Circular-label skip button that counts down and then reports a skip. On each attach it registers
 * a lifecycle listener through LifecycleFragment_V4 or LifecycleFragment. The host's resume then
 * calls resume(), which builds a Handler and sends the first tick. Each tick updates the label and
 * schedules the next one a second later. Pause and detach drop pending ticks but keep
 * mCurrentTime, so the countdown continues from where it stopped. stop() ends it for good and
 * calls OnSkipListener, whether time ran out or the user tapped.
 */
package com.zalnevex.htjcadsdk.splash;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

public class SplashSkipView extends AppCompatTextView {
    private static final String TAG = "SplashSkipView";
    public static final int INNER_PADDING = 10;
    public static final int ARC_WIDTH = 5;
    public static final int TEXT_SIZE = 36;
    private RectF rectF;
    private float mInnerCircleRadius;
    private float mOutArcRadius;
    Paint mInnerCriclePaint;
    Paint mOutArcPaint;
    Paint mTextPaint;
    private OnSkipListener mOnSkipListener;

    private Handler mHandler;
    /**
     * Elapsed milliseconds, advanced by 1000 after each label update.
     */
    private int mCurrentTime = 0;
    private boolean mFinished = false;
    /**
     * Countdown length in milliseconds.
     */
    private int mTotalTime = 5000;
    /**
     * Message code used for every tick; start and pause test for pending messages with this code.
     */
    private final int SPACE_TIME_ANGLE = 20200106;
    float mMeasuresTextWidth;

    /**
     * Only onResume and onPause act; they restart and suspend the countdown.
     */
    private LifecycleListener mLifeListener = new LifecycleListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {

        }

        @Override
        public void onResume() {
            resume();
        }

        @Override
        public void onPause() {
            pause();
        }

        @Override
        public void onDestroy() {

        }
    };

    public SplashSkipView(Context context) {
        super(context);
    }

    public SplashSkipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Sets up the paints and circle geometry; only the two-argument constructor calls it.
     */
    private void init() {
        mTextPaint = new Paint();
        mTextPaint.setTextSize(TEXT_SIZE);
        mTextPaint.setColor(Color.WHITE);

        mInnerCriclePaint = new Paint();
        mInnerCriclePaint.setColor(Color.GRAY);
        mInnerCriclePaint.setAntiAlias(true);

        mOutArcPaint = new Paint();
        mOutArcPaint.setColor(Color.WHITE);
        mOutArcPaint.setAntiAlias(true);
        mOutArcPaint.setStrokeWidth(ARC_WIDTH);
        mOutArcPaint.setStyle(Paint.Style.STROKE);

        mMeasuresTextWidth = mTextPaint.measureText("跳过");
        // Example: a label width of 72 gives an inner radius of (72 + 20) / 2 = 46 and an outer
        // radius of (92 + 10) / 2 = 51. With ARC_WIDTH / 2 = 2 by integer division, the rect runs
        // from 3 to 102 - 2 - 1 = 99 on each axis.
        mInnerCircleRadius = (mMeasuresTextWidth + 2 * INNER_PADDING) / 2;
        mOutArcRadius = (2 * mInnerCircleRadius + 2 * ARC_WIDTH) / 2;
        rectF = new RectF(ARC_WIDTH / 2 + 1,
                ARC_WIDTH / 2 + 1,
                mOutArcRadius * 2 - ARC_WIDTH / 2 - 1,
                mOutArcRadius * 2 - ARC_WIDTH / 2 - 1);
    }

    private void initHandler() {
        // The no-argument Handler binds to the looper of the thread that calls resume().
        mHandler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                super.handleMessage(msg);
                // With 5000 total, ticks show 5, 4, 3, 2 and 1 while mCurrentTime goes 0 to 5000.
                // The sixth tick, a second later, reaches this check and stops.
                if (mCurrentTime >= mTotalTime) {
                    stop();
                    return;
                }
                // Integer division: (5000 - 1000) / 1000 shows 4.
                setText((mTotalTime - mCurrentTime) / 1000 + " 跳过");
                mCurrentTime += 1000;
                invalidate();
                // Each tick schedules the next one, so only one message is pending at a time.
                mHandler.sendEmptyMessageDelayed(SPACE_TIME_ANGLE, 1000);
            }
        };
    }


    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Returning true consumes every event, so ACTION_UP still arrives after ACTION_DOWN.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_UP:
                stop();
                break;
        }
        return true;
    }

    public void setOnSkipListener(OnSkipListener listener) {
        mOnSkipListener = listener;
    }

    public void start() {
        // Does nothing before the first resume creates mHandler, or while a tick is already
        // pending, which avoids double scheduling.
        if (mHandler != null && !mHandler.hasMessages(SPACE_TIME_ANGLE)) {
            mHandler.sendEmptyMessage(SPACE_TIME_ANGLE);
        }
    }

    public void pause() {
        // Removes all pending messages and callbacks on this handler, not only ticks.
        if (mHandler != null && mHandler.hasMessages(SPACE_TIME_ANGLE)) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * A fresh handler is made on every resume until the countdown ends or is skipped; mCurrentTime
     * is kept, so the countdown continues where it paused.
     */
    public void resume() {
        if (mFinished) {
            return;
        }
        // Drops the old handler's pending tick before a new handler is made, so two handlers never
        // tick at once.
        pause();
        initHandler();
        start();
    }

    public void stop() {
        if (mHandler != null && mHandler.hasMessages(SPACE_TIME_ANGLE)) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // Undoes the 0.5 dimming from ACTION_DOWN.
        setAlpha(1.0f);
        // Once set, resume() will not restart the countdown.
        mFinished = true;
        if (mOnSkipListener == null) {
            return;
        }
        // Every call notifies the listener, both for timeout and for a tap.
        mOnSkipListener.onSkip();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops ticking before the view leaves the window.
        pause();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again on every attach, passing the same mLifeListener.
        setLifecycleListener();
    }

    private void setLifecycleListener() {
        final Activity activity = getActivity();
        if (activity != null) {
            // FragmentActivity hosts get the LifecycleFragment_V4 variant; other activities get
            // LifecycleFragment.
            if (activity instanceof FragmentActivity) {
                LifecycleFragment_V4.createLifecycleListenerFragment((FragmentActivity) activity).setLifecycleListener(mLifeListener);
            } else {
                LifecycleFragment.createLifecycleListenerFragment(activity).setLifecycleListener(mLifeListener);
            }
        } else {
            Log.e(TAG, "setLifecycleListener: ", new Exception("SkipView的Context非Activity"));
        }
    }

    private Activity getActivity() {
        View parent = this;
        Context context;
        // Walks up the parent chain and returns the first context that is itself an Activity. It
        // returns null once a parent is not a View.
        do {
            context = parent.getContext();
            if (context != null && context instanceof Activity) {
                return (Activity) context;
            } else {
                parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
            }
        } while (parent != null);
        return null;
    }

    public interface OnSkipListener {
        void onSkip();
    }
}
