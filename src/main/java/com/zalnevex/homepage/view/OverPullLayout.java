/*
 * Hosts one content child plus a footer placed just below it, and lets the user pull the whole
 * layout upward once the child can no longer scroll toward its bottom. onInterceptTouchEvent
 * starts a drag after an upward move past a small slop, and onTouchEvent scrolls the layout by a
 * share of the finger travel while the footer text flips past the close height. On release the
 * scroll animates back and the listener learns whether that height was passed. A SmoothScrollView
 * child reports its own overscroll instead, which becomes a short bounce.
 */
package com.zalnevex.homepage.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnevex.core.view.SmoothScrollView;
import com.zalnevex.homepage.R;

/**
 * 上拉进入发现频道的布局；孩子为SmoothScrollView时接管其越界回弹
 */
public class OverPullLayout extends ViewGroup implements SmoothScrollView.OnOverScrollListener {
    public static final int SCROLL_MAX_DURATION_MS = 300;
    public static final int SCROLL_MIN_CLOSE_HEIGHT = 80;
    public static final int SIZE_DEFAULT_HEIGHT = 50;
    // 标识当前事件类型
    private int mCurrentMotionEvent = -1;
    private int mActivePointerId = -1;
    private int mPullUpViewMaxHeight; // px
    private int mPullUpCloseHeight;
    private View mTarget; // 指代孩子View
    private ViewGroup mPullUpView;
    private float mInitialDownY;
    private float mInitialMotionY; // mTouchSlop 满足的deltaY
    private LinearLayout llUp;
    private TextView tvUp;

    private int mTouchSlop = 2; // 定义最小滚动距离
    private boolean mIsBeingDragged;
    /**
     * Changed only by updatePullUpViewState, so it keeps its last value after the scroll animates
     * back.
     */
    private boolean canGo = false; // 上滑是否可以进入发现页面
    private ValueAnimator mAnimator;

    public OverPullLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public OverPullLayout(Context context) {
        this(context, null);
    }

    public OverPullLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        mPullUpView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_discovery_find_more, null, false);
        // Added in the constructor, so it comes before any children inflated from XML; ensureView
        // skips it when choosing the content child.
        this.addView(mPullUpView);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mPullUpViewMaxHeight = (int) (SIZE_DEFAULT_HEIGHT * dm.density);
        // Both sizes are dp converted to px: at density 3 the footer is 150 px tall and the
        // release threshold is 240 px.
        mPullUpCloseHeight = (int) (SCROLL_MIN_CLOSE_HEIGHT * dm.density);

        llUp = mPullUpView.findViewById(R.id.ll_bottom_more);
        tvUp = mPullUpView.findViewById(R.id.tv_up);

    }

    // 配置孩子大小以及结构
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mTarget == null) {
            ensureView();
        }
        if (mTarget == null) { // 孩子数为0
            return;
        }

        int widthSize = getMeasuredWidth();
        int heightSize = getMeasuredHeight();
        // 测量时要去掉padding区域，因为layout时有去除padding,控制一致
        int targetWidthSize = widthSize - getPaddingLeft() - getPaddingRight();
        int targetHeightSize = heightSize - getPaddingTop() - getPaddingBottom();
        mTarget.measure(MeasureSpec.makeMeasureSpec(targetWidthSize, MeasureSpec.EXACTLY)
                , MeasureSpec.makeMeasureSpec(targetHeightSize, MeasureSpec.EXACTLY)); // 制定大小的确定模式
        // mPullUpView 不影响MeasuredHeight
        mPullUpView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY)
                , MeasureSpec.makeMeasureSpec(mPullUpViewMaxHeight, MeasureSpec.EXACTLY));
    }

    // 将所有的子View重新布局
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (mTarget == null) {
            ensureView();
        }
        if (mTarget == null) {
            return;
        }
        // 这里应该是托管的子View
        mTarget.layout(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(), height - getPaddingBottom());
        // 上拉更多视图放在底部之下
        mPullUpView.layout(0, height - getPaddingBottom(), width, height - getPaddingBottom() + mPullUpView.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        mCurrentMotionEvent = ev.getAction();
        // Drags are considered only once the content child is at its bottom; up and cancel events
        // return false here and are left to onTouchEvent.
        if (!canChildScrollUp() && (mCurrentMotionEvent != MotionEvent.ACTION_CANCEL && mCurrentMotionEvent != MotionEvent.ACTION_UP)) {
            switch (mCurrentMotionEvent) {
                case MotionEvent.ACTION_DOWN:
                    mActivePointerId = ev.getPointerId(0);
                    float initialDownY = getMotionEventY(ev, mActivePointerId);
                    if (initialDownY == -1) {
                        return false;
                    }
                    mInitialDownY = initialDownY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 如果滑动事件存在
                    float y = getMotionEventY(ev, mActivePointerId);
                    if (y == -1) {
                        return false;
                    }
                    // Positive when the finger moved up: down at 1000 and a move to 995 gives 5,
                    // past the 2 px slop, so dragging starts with mInitialMotionY at 1002.
                    float yDiff = mInitialDownY - y;
                    if (yDiff > mTouchSlop && !mIsBeingDragged) { // 向上滑动超过一定距离
                        mInitialMotionY = mInitialDownY + mTouchSlop;
                        mIsBeingDragged = true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    mIsBeingDragged = false;
                    mActivePointerId = -1;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                default:
                    break;
            }
            // Returning true sends the rest of this gesture to onTouchEvent instead of the child.
            return mIsBeingDragged; // 拦截>skip to handler
        } else {
            return false;
        }
    }

    // 手指抬起时mIsBeingDragged置false;
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (canChildScrollUp()) {
            return false; // 放行
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = ev.getPointerId(0);
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int pointerIndex = ev.findPointerIndex(mActivePointerId);
                if (pointerIndex < 0) { // 多点触碰时容易触发
                    return false;
                }
                final float y = ev.getY(pointerIndex);
                // The scroll is 30% of the finger travel from mInitialMotionY: from 1002 to 202
                // gives 240, exactly the close height at density 3, so passing it needs more than
                // 800 px of travel.
                final int overScroll = (int) ((mInitialMotionY - y) * 0.3); // 用户体验
                if (mIsBeingDragged) {
                    // Only drags started in onInterceptTouchEvent move the layout; a down handled
                    // here clears the flag.
                    if (overScroll > 0) {
                        moveSpinner(overScroll);
                    } else {
                        // A drag moving back below the baseline resets the scroll and returns.
                        moveSpinner(0);
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = ev.getActionIndex();
                if (index < 0) {
                    return false;
                }
                mActivePointerId = ev.getPointerId(index);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: // active change
                onSecondaryPointerUp(ev);
                break;
            case MotionEvent.ACTION_UP: {
                // The drag ends and the release logic runs only when the active pointer is still
                // found in this event.
                pointerIndex = ev.findPointerIndex(mActivePointerId); // 手指准备抬起
                if (pointerIndex < 0) {
                    return false;
                }
                mIsBeingDragged = false;
                mActivePointerId = -1;
                finishSpinner();
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                mActivePointerId = -1;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Picks the first child that is not the footer; any further children are never measured or
     * laid out by this layout.
     */
    private void ensureView() {
        if (mTarget == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!child.equals(mPullUpView)) {
                    mTarget = child;
                    if (child instanceof SmoothScrollView) {
                        //禁用回弹，自己实现
                        ((SmoothScrollView) child).setOverScrollMode(OVER_SCROLL_NEVER);
                        ((SmoothScrollView) child).setOnOverScrollListener(this);
                    }
                    break;
                }
            }
        }

    }

    // 孩子是否还能向下滚动（未到底部）
    private boolean canChildScrollUp() {
        // Needs mTarget, so it assumes ensureView found a content child during measure or layout.
        return mTarget.canScrollVertically(1);
    }

    // 获取指定手指的Y坐标，找不到时返回-1
    private float getMotionEventY(MotionEvent ev, int activePointerId) {
        final int index = ev.findPointerIndex(activePointerId);
        if (index < 0) {
            return -1;
        }
        return ev.getY(index);
    }

    private void moveSpinner(int overScrollTop) {
        // 更新上拉view
        scrollBy(0, overScrollTop - getScrollY());
        updatePullUpViewState();
    }

    // 根据上拉距离更新提示文字
    private void updatePullUpViewState() {
        // Text is set only when crossing the threshold, not on every move; a scroll equal to the
        // close height counts as below it.
        if (getScrollY() > mPullUpCloseHeight) {
            if (!canGo && mPullUpView != null) {
                canGo = true;
                tvUp.setText("松手进入发现频道");
            }
        } else {
            if (canGo && mPullUpView != null) {
                canGo = false;
                tvUp.setText("上滑进入发现频道");
            }
        }
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        final int pointerIndex = ev.getActionIndex();
        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == mActivePointerId) {
            // If the lifted finger was the tracked one, tracking moves to the other of the first
            // two pointers: lifting index 0 switches to index 1, any other index switches to 0.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            mActivePointerId = ev.getPointerId(newPointerIndex);
        }
    }

    // 松开手时的动画
    private void finishSpinner() {
        // The listener is called on every release that reaches here, with the current canGo,
        // whether or not any scroll happened.
        if (getScrollY() > 0) {
            scrollBackAnimator(getScrollY());
        }
        // 通知是否进入发现页面
        if (mPullUpListener != null) {
            mPullUpListener.pullUp(canGo);
        }
    }

    // 回弹动画
    private void scrollBackAnimator(final int y) {
        // Jumps to y and eases back to 0 over 300 ms; a running animation is cancelled first so
        // two never drive the scroll at once.
        if (y == 0) return;
        if (mAnimator != null) {
            // clean previous animation
            mAnimator.cancel();
            mAnimator = null;
        }
        mAnimator = ValueAnimator.ofFloat(0, 1);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Object value = animation.getAnimatedValue();
                float fraction = (float) value;
                // 注意y方向不能瞬间换边
                int scrollBalk = (int) (y * (1 - fraction));
                // With y 120 and fraction 0.25 the scroll is 90.
                scrollTo(0, scrollBalk);

            }
        });
        mAnimator.setDuration(SCROLL_MAX_DURATION_MS);
        mAnimator.start();
    }

    public interface OverPullUpListener {
        void pullUp(boolean canGo);
    }

    public OverPullUpListener mPullUpListener;

    public void registerPullUpListener(OverPullUpListener listener) {
        // A null listener is ignored, so this cannot clear an earlier one; only one listener is
        // kept.
        if (listener != null) {
            mPullUpListener = listener;
        }
    }

    @Override
    public void onOverScroll(int deltaY) { // 注意正负
        // At density 3, deltaY 100 gives 150, under the 240 cap, then 225 px; deltaY 200 is capped
        // at 240 and gives 360; a negative delta is not capped and animates from the other side.
        int finalScrollY = (int) (Math.min((int) (deltaY * 1.5), mPullUpCloseHeight) * 1.5);
        scrollBackAnimator(finalScrollY);
    }

}
