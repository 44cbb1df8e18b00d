/*
 * Error card with a retry button that forwards clicks to the listener set through
 * setOnReQueryListener and logs each click with the analytics auto-tracker.
 */
package com.zalnevex.homepageoldman.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalnevex.homepageoldman.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class HomePageCardError extends LinearLayout {
    private Button btnReQuery;

    //重新查询数据接口
    public interface onReQueryListener {
        void onReQuery();
    }

    private onReQueryListener onRQListener;

    public HomePageCardError(Context context) {
        super(context);
    }

    public HomePageCardError(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePageCardError(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnReQueryListener(onReQueryListener listener) {
        onRQListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        btnReQuery = findViewById(R.id.btn_reQuery);
        // The listener is called without a null check, so setOnReQueryListener must run before the
        // button can be tapped. HomePageCardContainer sets it right after inflating this card.
        btnReQuery.setOnClickListener((view) -> {
            onRQListener.onReQuery();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }
}
