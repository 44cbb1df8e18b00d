/*
 * Draws one filled circle at the centre of the view, black by default, and asks for a size equal
 * to its diameter.
 */
package cn.zalreria.iprotect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * A filled circle, centred in the view; used as the dot of one entered pay-password digit.
 */
public class CircleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int radius = 10;

    public CircleView(Context context) {
        super(context);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setCircleRadius(int radius) {
        this.radius = radius;
        // This only invalidates, so a new size from onMeasure waits for the next layout pass.
        invalidate();
    }

    public void setCirCleColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for the diameter in both directions, so radius 10 asks for 20x20; resolveSize lets
        // an exact or smaller parent spec win.
        int size = radius * 2;
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is not clamped to the view, so a view smaller than the diameter clips the
        // circle.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
