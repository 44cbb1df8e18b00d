/*
 * Makes the view pulse its transparency. A three-minute CountDownTimer ticks every 50 ms, stepping
 * the alpha field by 0.02 and reversing direction at 1 and at 0.1. It runs until cancelled, or
 * until the timer ends and restores full opacity.
 */
package com.jalvirex.account.v4.android.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class AlphaImageView extends AppCompatEditText {

    float alpha = 1f;

    public AlphaImageView(Context context) {
        this(context, null);
    }

    public AlphaImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlphaImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    CountDownTimer timer;

    /**
     * true : 递增
     * false  : 递减
     */
    boolean isShun = false;

    protected void init() {
        // Starting from 1, about 45 ticks of 0.02 reach 0.1, so each fade out or in takes roughly
        // 2.25 s; the timer allows about 3600 ticks.
        timer = new CountDownTimer(180000,50) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (alpha >= 1) {
                    isShun = false;
                } else if (alpha <= 0.1f){
                    isShun = true;
                }
                if (isShun) {
                    alpha = alpha + 0.02f;
                } else {
                    alpha = alpha - 0.02f;
                }
                setAlpha(alpha);
            }

            @Override
            public void onFinish() {
                setAlpha(1);
            }
        };
    }

    /**
     * 闪烁开始
     */
    public void startAlphaAnim() {
        timer.start();
    }

    /**
     * 闪烁结束
     */
    public void cancelAlphaAnim() {
        timer.cancel();
        // Resetting the field to 1 makes the first tick after a restart begin fading down again.
        alpha = 1;
    }


}
