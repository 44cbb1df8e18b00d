/*
 * Pulses a TitanicTextView's alpha until cancel(), which restores full opacity. start() cancels
 * any running pulse first, so one instance drives one view at a time.
 */
package com.jalvirex.fxc.open.base.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * Runs a repeating fade over a TitanicTextView until cancel().
 */
public class Titanic {

    private ObjectAnimator animator;

    public void start(final TitanicTextView textView) {
        cancel();
        // Alpha goes from 1 to 0.35 in 1000 ms and then back in reverse, so one full pulse takes 2
        // s and repeats forever.
        animator = ObjectAnimator.ofFloat(textView, "alpha", 1f, 0.35f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
            Object target = animator.getTarget();
            if (target instanceof TitanicTextView) {
                ((TitanicTextView) target).setAlpha(1f);
            }
            animator = null;
        }
    }
}
