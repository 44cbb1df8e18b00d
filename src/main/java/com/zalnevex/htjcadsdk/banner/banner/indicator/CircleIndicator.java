/*
 * Custom view that draws count dots in a row: the dot at current is white and the rest are
 * translucent white. Its measured size comes only from count, dot radius and spacing, ignoring the
 * parent's measure specs. Setters that change size request a new layout, while setCurrent only
 * redraws.
 */
package com.zalnevex.htjcadsdk.banner.banner.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.zalnevex.htjcadsdk.banner.banner.util.BannerUtils;

/**
 * A row of dots, one per page, the current one highlighted.
 */
public class CircleIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int current;
    private int space = (int) BannerUtils.dp2px(4);
    private int dotRadius = (int) BannerUtils.dp2px(3);
    private int normalColor = 0x88ffffff;
    private int selectedColor = Color.WHITE;

    public CircleIndicator(Context context) {
        super(context);
    }

    public void setCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    public void setCurrent(int current) {
        this.current = current;
        invalidate();
    }

    public void setSpace(int space) {
        this.space = space;
        requestLayout();
    }

    /** Corner radius of the dots' bounds; dots stay round, so a radius only grows them. */
    public void setRadius(int radius) {
        // A zero or negative value keeps the current radius. A positive one replaces it, whether
        // larger or smaller.
        if (radius > 0) dotRadius = radius;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 3 dots with radius 3 px and space 4 px give 3 * 6 + 2 * 4 = 26 px wide and 6 px
        // tall. A count of 0 or less measures 0 wide.
        int w = count <= 0 ? 0 : count * dotRadius * 2 + (count - 1) * space;
        setMeasuredDimension(w, dotRadius * 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? selectedColor : normalColor);
            // Each dot's center is one radius in from its slot start; with radius 3 and space 4,
            // dot 1 is centered at 3 + 1 * 10 = 13.
            float cx = dotRadius + i * (dotRadius * 2 + space);
            canvas.drawCircle(cx, dotRadius, dotRadius, paint);
        }
    }
}
