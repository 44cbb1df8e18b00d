/*
 * Base for home-page card layouts: it keeps the constructing context for subclasses and fixes the
 * contract every card implements, taking HomePowerUserDetailData, running its own inner logic, and
 * reporting clicks on inner child views to one listener.
 */
package com.zalnevex.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnevex.homepage.bean.HomePowerUserDetailData;

public abstract class AbsHomeCardLayout extends LinearLayout {
    protected Context context;

    public AbsHomeCardLayout(Context context) {
        // The shorter constructors chain into the three-argument one, so context is always stored.
        this(context, null);
    }

    public AbsHomeCardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsHomeCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public abstract void setData(HomePowerUserDetailData data);

    public abstract void dealInnerLogic();

    public abstract void setOnInnerItemClickListener(OnInnerItemClickListener listener);

    public interface OnInnerItemClickListener {
        void onInnerItemClick(View childView);
    }
}
