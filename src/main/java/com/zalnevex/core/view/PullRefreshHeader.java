/*
 * A ClassicsHeader whose setheaderPadding adds the system status bar height to its top padding,
 * keeping its content below the status bar.
 */
package com.zalnevex.core.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * Refresh header of the home page, placed below the status bar (setheaderPadding).
 */
public class PullRefreshHeader extends ClassicsHeader {

    public PullRefreshHeader(Context context) {
        super(context);
    }

    public PullRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setheaderPadding() {
        int statusBar = 0;
        // If the platform has no such dimension the id is 0 and nothing is added.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            statusBar = getResources().getDimensionPixelSize(id);
        }
        // The height is added to the current top padding, so each call grows the padding by one
        // more status bar height.
        setPadding(getPaddingLeft(), getPaddingTop() + statusBar, getPaddingRight(), getPaddingBottom());
    }
}
