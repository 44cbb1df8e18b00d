/*
 * Plain LinearLayout container for the add-account footer that adds no behaviour beyond the three
 * standard view constructors, so its content comes entirely from the XML that inflates it.
 */
package com.zalnevex.homepageoldman.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 添加缴费账号
 */
public class HomePageCardAddAccountFooterView extends LinearLayout {
    public HomePageCardAddAccountFooterView(Context context) {
        super(context);
    }

    public HomePageCardAddAccountFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePageCardAddAccountFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}
