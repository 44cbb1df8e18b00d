/*
 * Draws its own round check box: unchecked is a light grey ring, and checked is a filled circle
 * with a white three-point hook. A click flips the state through setCheck and then passes the new
 * state to the listener. Calling setCheck directly only redraws and does not notify.
 */
package com.zalnevex.views.library.view.coupon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round check box drawing a hook when checked; a click toggles it and tells the listener.
 */
public class HookCheckBox extends View {
    public interface OnCheckChangeListener {
        void onCheckChange(boolean isCheck);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path hook = new Path();
    private boolean checked;
    private OnCheckChangeListener listener;

    public HookCheckBox(Context context) {
        this(context, null);
    }

    public HookCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheck(!checked);
                if (listener != null) listener.onCheckChange(checked);
            }
        });
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        this.listener = listener;
    }

    public void setCheck(Boolean check) {
        // A null Boolean counts as unchecked.
        checked = check != null && check;
        invalidate();
    }

    public boolean isCheck() {
        return checked;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wants a 20 dp square, which the parent's measure spec may override.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The 2 px inset keeps the 3 px stroke, 1.5 px on each side of the outline, inside the
        // bounds. For a 40 px square r is 18 and the centre is (20, 20).
        float r = Math.min(getWidth(), getHeight()) / 2f - 2;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setStrokeWidth(3);
        if (checked) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(0xFF, 0x5A, 0x3C));
            canvas.drawCircle(cx, cy, r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            // The path is reused across draws, so it is reset before the hook is rebuilt. With r =
            // 18 the hook runs from (11, 20) down to (18.2, 27.2) and up to (29, 13.7).
            hook.reset();
            hook.moveTo(cx - r * 0.5f, cy);
            hook.lineTo(cx - r * 0.1f, cy + r * 0.4f);
            hook.lineTo(cx + r * 0.5f, cy - r * 0.35f);
            canvas.drawPath(hook, paint);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.LTGRAY);
            canvas.drawCircle(cx, cy, r, paint);
        }
    }
}
