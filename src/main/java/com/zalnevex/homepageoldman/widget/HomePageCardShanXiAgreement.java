/*
 * Container for the agreement card layout that only forwards the standard view constructors and
 * the inflation callback to LinearLayout, so its look and content come wholly from XML.
 */
package com.zalnevex.homepageoldman.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 山西三方协议卡片
 */
public class HomePageCardShanXiAgreement extends LinearLayout {
    public HomePageCardShanXiAgreement(Context context) {
        super(context);
    }

    public HomePageCardShanXiAgreement(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePageCardShanXiAgreement(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}
