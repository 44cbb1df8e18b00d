/*
 * Builds a single horizontal row of TiconView icons from an IconListAdapter, each icon a fifth of
 * the row's width. setAdapter registers the view as the adapter's only observer. Each call to the
 * adapter's notifyDataChange removes every child and rebuilds one icon per position, with a click
 * handler that forwards to onItemClick and lets enableTrace decide whether ProxyListener counts
 * the click.
 */
package com.zalnevex.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalnevex.homepage.proxy.ProxyListener;

/**
 * 首页卡片菜单视图，单行5个平均分配
 */
public class HomeCardMenuListView extends LinearLayout {
    private IconListAdapter iconListAdapter;
    private boolean enableTrace = true;

    public HomeCardMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // With weightSum 5 and weight 1 per icon, each takes a fifth of the width whatever the
        // count; three icons on a 1000 px row take 200 px each and leave 400 px empty.
        setWeightSum(5);
    }

    public HomeCardMenuListView(Context context) {
        this(context, null);
    }

    public HomeCardMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setAdapter(IconListAdapter iconListAdapter) {
        this.iconListAdapter = iconListAdapter;
        // Nothing is built here; children appear only after the adapter's notifyDataChange, which
        // must come after this call because the observer it uses is set only here.
        iconListAdapter.registerObserver(new IconObserver() {
            @Override
            public void notifyDataChange() {
                nofityDataChange();
            }
        });
    }

    private void nofityDataChange() {
        if (this.getChildCount() != 0) {
            removeAllViews();
        }
        updateItem();
    }

    public void setEnableTrace(boolean enableTrace) {
        this.enableTrace = enableTrace;
    }

    private void updateItem() {
        for (int i = 0; i < iconListAdapter.getIconCount(); i++) {
            TiconView tv = new TiconView(getContext());
            // Set before onBindView so the flag is already in place when the adapter binds the
            // icon.
            tv.setEnableLoadFromUrl(iconListAdapter.enableLoadFromUrl());
            LayoutParams layoutParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            this.addView(tv, layoutParams);
            iconListAdapter.onBindView(tv, i);
            int finalI = i;
            tv.setOnClickListener(new ProxyListener() {
                @Override
                public boolean doClick(View v) {
                    if (iconListAdapter != null) {
                        iconListAdapter.onItemClick(v, finalI);
                    }
                    // 返回true时进行点击统计
                    return enableTrace;
                }
            });
        }

    }

    // 监听ChildView的变化(父子间观察者模式)
    public static abstract class IconListAdapter {
        private IconObserver iconObserver;

        private void registerObserver(IconObserver observer) {
            iconObserver = observer;
        }

        public abstract int getIconCount();

        public abstract void onBindView(TiconView ticonView, int position);

        public abstract void onItemClick(View view, int position);

        public abstract boolean enableLoadFromUrl();


        public final void notifyDataChange() {
            iconObserver.notifyDataChange();
        }
    }

    // 观察者
    public static abstract class IconObserver {
        public abstract void notifyDataChange();
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Used only for children whose params are not LinearLayout params; icons from updateItem
        // keep their zero width and weight.
        LayoutParams lp = super.generateLayoutParams(p);
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        return lp;
    }
}
