/*
 * LinearLayout subclass with only the three standard view constructors, so the card it represents
 * is defined entirely by the XML that inflates it.
 */
package com.zalnevex.homepageoldman.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 山西户号非正常使用情况卡片
 */
public class HomePageCardShanXiNoUsed extends LinearLayout {
    public HomePageCardShanXiNoUsed(Context context) {
        super(context);
    }

    public HomePageCardShanXiNoUsed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePageCardShanXiNoUsed(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
