/*
 * Text view that fades in new text from animateText and, in LINE mode, draws an underline whose
 * length follows the same progress value. The animator writes progress and sets the alpha from it,
 * and onDraw reads progress to size the line.
 */
package com.jalvirex.fxc.open.base.widget.htextview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * Text view that animates a new text in. LINE: the text fades in while a line is drawn
 * under it from left to right.
 */
public class HTextView extends TextView {

    private HTextViewType animateType = HTextViewType.LINE;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stays 1 until animateText runs, so a view whose text was set normally shows a full-width
     * line.
     */
    private float progress = 1f;

    public HTextView(Context context) {
        super(context);
    }

    public HTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnimateType(HTextViewType type) {
        this.animateType = type;
    }

    public void animateText(CharSequence text) {
        setText(text);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                setAlpha(progress);
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Other types draw nothing beyond the text.
        if (animateType == HTextViewType.LINE) {
            linePaint.setColor(getCurrentTextColor());
            linePaint.setStrokeWidth(2f);
            float y = getHeight() - 2f;
            // The line spans progress × width; at 0.5 on a 300 px view it ends at 150 px.
            canvas.drawLine(0, y, getWidth() * progress, y, linePaint);
        }
    }
}
