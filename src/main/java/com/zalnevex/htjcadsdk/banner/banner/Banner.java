/*
 * A FrameLayout holding a ViewPager2 that pages through a BannerAdapter, with an optional
 * CircleIndicator pinned to its bottom. A posted Runnable advances the page every loopTime
 * milliseconds and re-posts itself, wrapping from the last page to the first. start and stop
 * switch that loop, and detaching from the window cancels the pending turn. Page callbacks from
 * the pager move the indicator's highlighted dot and are passed on to every registered
 * OnPageChangeListener.
 */
package com.zalnevex.htjcadsdk.banner.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.zalnevex.htjcadsdk.banner.banner.adapter.BannerAdapter;
import com.zalnevex.htjcadsdk.banner.banner.indicator.CircleIndicator;
import com.zalnevex.htjcadsdk.banner.banner.listener.OnBannerListener;
import com.zalnevex.htjcadsdk.banner.banner.listener.OnPageChangeListener;
import com.zalnevex.htjcadsdk.banner.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages that turn by themselves every loop time (back to the first after the last), with an
 * indicator at the bottom.
 */
public class Banner extends FrameLayout {
    private final ViewPager2 pager;
    private BannerAdapter adapter;
    private CircleIndicator indicator;
    private long loopTime = 3000;
    private boolean looping = true;
    private final List<OnPageChangeListener> pageListeners = new ArrayList<>();

    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            // Without an adapter the count is 0. With 0 or 1 pages, or after stop, the task does
            // not re-post, so the loop ends until start is called again.
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (count > 1 && looping) {
                // Example: with 3 pages and the current item 2, (2 + 1) % 3 = 0, so it scrolls
                // smoothly back to the first page.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
                postDelayed(this, loopTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                for (OnPageChangeListener l : pageListeners) l.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // The indicator is updated before the listeners run, so they see it already moved.
                if (indicator != null) indicator.setCurrent(position);
                for (OnPageChangeListener l : pageListeners) l.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (OnPageChangeListener l : pageListeners) l.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * The adapter must not be null when an indicator is set, since its count is read. Calling this
     * always restarts the loop, even after stop.
     */
    public Banner setAdapter(BannerAdapter adapter) {
        this.adapter = adapter;
        pager.setAdapter(adapter);
        if (indicator != null) indicator.setCount(adapter.getItemCount());
        start();
        return this;
    }

    public BannerAdapter getAdapter() {
        return adapter;
    }

    public Banner setIndicator(CircleIndicator indicator) {
        // Replacing an indicator removes the old view, so only one is attached.
        if (this.indicator != null) removeView(this.indicator);
        this.indicator = indicator;
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // The indicator sits 8 dp above the bottom edge.
        lp.bottomMargin = (int) BannerUtils.dp2px(8);
        addView(indicator, lp);
        // Without an adapter yet, the count is 0 and setAdapter fills it later, so either call
        // order works.
        indicator.setCount(adapter == null ? 0 : adapter.getItemCount());
        indicator.setCurrent(pager.getCurrentItem());
        return this;
    }

    public Banner setIndicatorSpace(int space) {
        if (indicator != null) indicator.setSpace(space);
        return this;
    }

    public Banner setIndicatorRadius(int radius) {
        if (indicator != null) indicator.setRadius(radius);
        return this;
    }

    /**
     * Takes effect from the next posted turn; an already pending turn keeps its old delay.
     */
    public Banner setLoopTime(long loopTime) {
        this.loopTime = loopTime;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        // Reaches only an adapter already set, so this must be called after setAdapter or the
        // listener is dropped.
        if (adapter != null) adapter.setOnBannerListener(listener);
        return this;
    }

    public Banner addOnPageChangeListener(OnPageChangeListener listener) {
        pageListeners.add(listener);
        return this;
    }

    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    public Banner start() {
        looping = true;
        // Removing before posting keeps a single pending turn however often start is called. The
        // first turn comes after a full loopTime.
        removeCallbacks(loopTask);
        postDelayed(loopTask, loopTime);
        return this;
    }

    public Banner stop() {
        looping = false;
        removeCallbacks(loopTask);
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        // looping stays as it was, but nothing is pending after detach until start or setAdapter
        // posts again.
        removeCallbacks(loopTask);
        super.onDetachedFromWindow();
    }
}
