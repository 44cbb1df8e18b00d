/*
 * Draws a small filled circle beneath a line of day text, with a chosen radius and an optional
 * color that is applied to the shared paint only for this draw.
 */
package cn.com.zalnevex.pay.utils.calendarutil.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

/**
 * Display a little dot below a calendar day
 */
public class DotSpan implements LineBackgroundSpan {

    public static final float DEFAULT_RADIUS = 3;

    private final float radius;
    private final int color;

    public DotSpan() {
        this.radius = DEFAULT_RADIUS;
        color = 0;
    }

    public DotSpan(int color) {
        this.radius = DEFAULT_RADIUS;
        this.color = color;
    }

    public DotSpan(float radius) {
        this.radius = radius;
        color = 0;
    }

    public DotSpan(float radius, int color) {
        this.radius = radius;
        this.color = color;
    }

    @Override
    public void drawBackground(
            Canvas c, Paint p,
            int left, int right, int top, int baseline, int bottom,
            CharSequence charSequence,
            int start, int end, int lineNum) {
        int oldColor = p.getColor();
        // A color of 0 means none was set, so the paint's own color is kept.
        if (color != 0) {
            p.setColor(color);
        }
        // With bottom 40 and radius 3 the centre lands at y 43, so the dot spans 40 to 46 below
        // the text.
        c.drawCircle((left + right) / 2, bottom + radius, radius, p);
        p.setColor(oldColor);
    }

}
