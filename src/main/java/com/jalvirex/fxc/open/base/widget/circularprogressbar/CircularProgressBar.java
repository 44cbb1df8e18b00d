/*
 * Progress bar preset to indeterminate mode, with a default CircularProgressDrawable as its
 * spinner.
 */
package com.jalvirex.fxc.open.base.widget.circularprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Indeterminate progress bar drawn by a CircularProgressDrawable.
 */
public class CircularProgressBar extends ProgressBar {

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
        // The layout editor preview skips the custom drawable and keeps the inherited one.
        if (!isInEditMode()) {
            setIndeterminateDrawable(new CircularProgressDrawable.Builder(context).build());
        }
    }
}
