/*
 * Subclasses RecyclerView and passes each of the three standard view constructors through
 * unchanged. The view can thus be created from code or inflated from a layout, with or without a
 * default style.
 */
package com.zalnevex.views.library.view.swipe;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView for SwipeMenuAdapter items.
 */
public class SwipeMenuRecyclerView extends RecyclerView {
    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
