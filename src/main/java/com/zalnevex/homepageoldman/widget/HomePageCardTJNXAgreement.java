/*
 * Agreement-card container that adds nothing to LinearLayout beyond the standard constructors and
 * a pass-through onFinishInflate, leaving all content to its XML layout.
 */
package com.zalnevex.homepageoldman.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 天津、宁夏三方协议卡片
 */
public class HomePageCardTJNXAgreement extends LinearLayout {
    public HomePageCardTJNXAgreement(Context context) {
        super(context);
    }

    public HomePageCardTJNXAgreement(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePageCardTJNXAgreement(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}
