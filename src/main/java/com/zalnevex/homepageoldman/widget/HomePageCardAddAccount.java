/*
 * Card whose add-account button, once the layout is inflated, routes to the "/business/addAcc"
 * scheme path through SchemerProcessor and then reports the click to the analytics auto-tracker.
 */
package com.zalnevex.homepageoldman.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalnevex.homepageoldman.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.ARouterSchemer.SchemerProcessor;

public class HomePageCardAddAccount extends LinearLayout {
    public HomePageCardAddAccount(Context context) {
        super(context);
    }

    public HomePageCardAddAccount(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePageCardAddAccount(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must contain a button with id btn_add_account, otherwise
        // findViewById returns null and setting the listener fails.
        Button btnAddAccount = findViewById(R.id.btn_add_account);
        btnAddAccount.setOnClickListener(v -> {
            String scheme = "/business/addAcc";
            SchemerProcessor.processSchemeWithoutHost(scheme);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
