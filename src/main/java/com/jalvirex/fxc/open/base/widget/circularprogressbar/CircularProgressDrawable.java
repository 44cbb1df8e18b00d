/*
 * Draws a spinning arc for indeterminate progress. Two endless animators run side by side: one
 * turns the arc's start angle through 360°, and the other swings its sweep between MIN_SWEEP and
 * MAX_SWEEP and back. Each reversal of the sweep advances the paint to the next colour. The
 * animators only write fields and invalidate, and draw() reads those fields, so each frame shows
 * the latest values. Instances come only from Builder, which supplies defaults for every setting.
 */
package com.jalvirex.fxc.open.base.widget.circularprogressbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * A rotating arc whose sweep grows and shrinks, changing colour on each sweep.
 */
public class CircularProgressDrawable extends Drawable implements Animatable {

    public static final int STYLE_NORMAL = 0;
    public static final int STYLE_ROUNDED = 1;

    /**
     * Arc lengths in degrees, passed straight to drawArc.
     */
    private static final int MIN_SWEEP = 20;
    private static final int MAX_SWEEP = 300;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private final int[] mColors;
    private final float mBorderWidth;
    private final ValueAnimator mRotationAnimator;
    private final ValueAnimator mSweepAnimator;
    /**
     * Index of the current paint colour in mColors; it wraps modulo the array length.
     */
    private int mColorIndex;
    private float mRotation;
    private float mSweep = MIN_SWEEP;
    private boolean mRunning;

    private CircularProgressDrawable(int[] colors, float borderWidth, float sweepSpeed, float rotationSpeed,
                                     int style, Interpolator sweepInterpolator) {
        mColors = colors;
        mBorderWidth = borderWidth;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(borderWidth);
        mPaint.setStrokeCap(style == STYLE_ROUNDED ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        mPaint.setColor(colors[0]);

        mRotationAnimator = ValueAnimator.ofFloat(0f, 360f);
        mRotationAnimator.setInterpolator(new LinearInterpolator());
        // The duration is 2000 ms divided by the speed: rotationSpeed 1 gives one turn every 2 s,
        // and 2 gives one every 1 s.
        mRotationAnimator.setDuration((long) (2000 / rotationSpeed));
        mRotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mRotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mRotation = (Float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });

        mSweepAnimator = ValueAnimator.ofFloat(MIN_SWEEP, MAX_SWEEP);
        mSweepAnimator.setInterpolator(sweepInterpolator);
        // One grow or shrink phase takes 600 ms divided by sweepSpeed, so at speed 1 a full
        // grow-and-shrink cycle lasts 1.2 s.
        mSweepAnimator.setDuration((long) (600 / sweepSpeed));
        mSweepAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mSweepAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mSweepAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mSweep = (Float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
        mSweepAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                // In REVERSE mode a repeat fires at each turning point, so the colour changes both
                // when the arc is longest and when it is shortest. With three colours the index
                // runs 0, 1, 2, 0.
                mColorIndex = (mColorIndex + 1) % mColors.length;
                mPaint.setColor(mColors[mColorIndex]);
            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        // With useCenter false only the stroked arc is drawn, starting mRotation degrees clockwise
        // from the 3 o'clock position.
        canvas.drawArc(mBounds, mRotation, mSweep, false, mPaint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Half the stroke width plus half a pixel is taken off each side so the stroke stays
        // inside the bounds. For example, bounds 0–100 with an 8 px stroke give an arc rectangle
        // of 4.5–95.5.
        mBounds.set(bounds.left + mBorderWidth / 2f + .5f, bounds.top + mBorderWidth / 2f + .5f,
                bounds.right - mBorderWidth / 2f - .5f, bounds.bottom - mBorderWidth / 2f - .5f);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        // This guard stops a second start from restarting the animators from their first values.
        if (mRunning) {
            return;
        }
        mRunning = true;
        mRotationAnimator.start();
        mSweepAnimator.start();
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (!mRunning) {
            return;
        }
        mRunning = false;
        mRotationAnimator.cancel();
        mSweepAnimator.cancel();
        invalidateSelf();
    }

    /** Lets the arc shrink to its minimum, then stops. */
    public void progressiveStop() {
        if (!mRunning) {
            return;
        }
        // The sweep stops changing, while the rotation keeps running as the arc shrinks.
        mSweepAnimator.cancel();
        // Shrinks from the current sweep down to 0 over 200 ms.
        ValueAnimator end = ValueAnimator.ofFloat(mSweep, 0f);
        end.setDuration(200);
        end.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mSweep = (Float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
        end.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                stop();
                // stop() cancels the animators but leaves mSweep at 0, so it is put back to
                // MIN_SWEEP for the next start.
                mSweep = MIN_SWEEP;
            }
        });
        end.start();
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }

    public static class Builder {
        /**
         * A single blue colour is used when colors() never receives a non-empty array. This keeps
         * colors[0] and the modulo in the colour change valid.
         */
        private int[] mColors = new int[]{0xFF33B5E5};
        private float mSweepSpeed = 1f;
        private float mRotationSpeed = 1f;
        private float mStrokeWidth;
        private int mStyle = STYLE_ROUNDED;
        private Interpolator mSweepInterpolator = new LinearInterpolator();

        public Builder(Context context) {
            // Converts 4 dp to pixels, for example 8 px at density 2.
            mStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                    context.getResources().getDisplayMetrics());
        }

        public Builder colors(int[] colors) {
            if (colors != null && colors.length > 0) {
                mColors = colors;
            }
            return this;
        }

        public Builder sweepSpeed(float sweepSpeed) {
            mSweepSpeed = sweepSpeed;
            return this;
        }

        public Builder rotationSpeed(float rotationSpeed) {
            mRotationSpeed = rotationSpeed;
            return this;
        }

        public Builder strokeWidth(float strokeWidth) {
            mStrokeWidth = strokeWidth;
            return this;
        }

        public Builder style(int style) {
            mStyle = style;
            return this;
        }

        public Builder sweepInterpolator(Interpolator interpolator) {
            mSweepInterpolator = interpolator;
            return this;
        }

        public CircularProgressDrawable build() {
            return new CircularProgressDrawable(mColors, mStrokeWidth, mSweepSpeed, mRotationSpeed,
                    mStyle, mSweepInterpolator);
        }
    }
}
