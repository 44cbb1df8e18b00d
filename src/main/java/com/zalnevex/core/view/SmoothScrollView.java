/*
 * A ScrollView that passes its vertical offset to an optional scroll listener on every change. It
 * also tells an optional over-scroll listener the step size whenever a scroll step would move past
 * the top or bottom. Both listeners are set through setters and may be null, and they add to the
 * normal ScrollView behaviour without changing it.
 */
package com.zalnevex.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scroll position and any pull beyond its ends.
 */
public class SmoothScrollView extends ScrollView {
    private OnScrollListener onScrollListener;
    private OnOverScrollListener onOverScrollListener;

    public SmoothScrollView(Context context) {
        super(context);
    }

    public SmoothScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmoothScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    public void setOnOverScrollListener(OnOverScrollListener listener) {
        this.onOverScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // Only the new vertical offset t is passed on; the horizontal and old values are
            // dropped.
            onScrollListener.onScroll(t);
        }
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // This is where the step would land; scrollRangeY is the largest in-range offset.
        int newScrollY = scrollY + deltaY;
        // Example: at scrollY 0 with deltaY -30 the target is -30, below 0, so onOverScroll(-30)
        // fires. At scrollY 500 with a range of 500 and deltaY 20, the target is 520, so it fires
        // with 20.
        if (onOverScrollListener != null && (newScrollY > scrollRangeY || newScrollY < 0)) {
            onOverScrollListener.onOverScroll(deltaY);
        }
        // The superclass still does the scroll, and its return value is passed on.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    public interface OnOverScrollListener {
        void onOverScroll(int deltaY);
    }
}
