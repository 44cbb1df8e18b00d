/*
 * Tapping this card's login button posts the string "login_activity" on the LiveEventBus channel
 * "key" for whichever observer handles it, then logs the click with the analytics auto-tracker.
 */
package com.zalnevex.homepageoldman.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalnevex.homepageoldman.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class HomePageNoLogin extends LinearLayout {
    public HomePageNoLogin(Context context) {
        super(context);
    }

    public HomePageNoLogin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePageNoLogin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Requires a button with id btn_login in the inflated layout.
        Button btnLogin = findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(v -> {
            LiveEventBus.get("key").post("login_activity");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
