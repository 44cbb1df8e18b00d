/*
 * setTabData builds one equally weighted TextView per entry, and currentTab holds the single
 * selected index. setCurrentTab recolours every child and swaps its top icon, then invalidates so
 * onDraw paints an underline under the middle half of the selected tab. Each tab's click handler
 * compares its captured index with currentTab to choose between reselect and select. setCurrentTab
 * reads entries by child index, so it relies on setTabData keeping tabs and children in step.
 */
package cn.com.zalnevex.pay.view.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.view.tablayout.listener.CustomTabEntity;
import cn.com.zalnevex.pay.view.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * A row of equal tabs with an underline under the selected one. A tap selects a tab and tells
 * the listener (onTabReselect for the tab already selected).
 */
public class CommonTabLayout extends LinearLayout {
    private final ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    private final Paint indicator = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTabSelectListener listener;
    private int currentTab;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default; clearing this flag lets the underline be drawn.
        setWillNotDraw(false);
        // This paint's colour is also used as the selected tab's text colour.
        indicator.setColor(Color.rgb(0x0D, 0x47, 0xA1));
    }

    public void setTabData(ArrayList<CustomTabEntity> tabData) {
        tabs.clear();
        // Entries are copied, so later changes to the caller's list do not reach the tabs until
        // setTabData runs again.
        tabs.addAll(tabData);
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(tabs.get(i).getTabTitle());
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentTab == position) {
                        if (listener != null) listener.onTabReselect(position);
                    } else {
                        setCurrentTab(position);
                        if (listener != null) listener.onTabSelect(position);
                    }
                }
            });
            // Width 0 with weight 1 gives every tab an equal share, which matches the width onDraw
            // divides by.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Keeps the previous selection if it still exists, otherwise clamps it. With current tab 4
        // and new data of 3 tabs, tab 2 is selected; empty data selects 0. No listener is called
        // here.
        setCurrentTab(Math.min(currentTab, Math.max(0, tabs.size() - 1)));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            CustomTabEntity entity = tabs.get(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(selected ? indicator.getColor() : Color.rgb(0x6E, 0x6E, 0x6E));
            int icon = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            // An icon id of 0 leaves the tab with no top icon.
            tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
        invalidate();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tabs.isEmpty()) return;
        float tabWidth = getWidth() / (float) tabs.size();
        float indicatorHeight = 3 * getResources().getDisplayMetrics().density;
        // The underline runs from a quarter to three quarters of the tab, 3 dp tall at the bottom.
        // With a width of 400, 4 tabs and tab 1 selected, it spans x 125 to 175.
        canvas.drawRect(tabWidth * currentTab + tabWidth / 4, getHeight() - indicatorHeight, tabWidth * currentTab + tabWidth * 3 / 4, getHeight(), indicator);
    }
}
