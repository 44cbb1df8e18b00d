/*
 * Draws a red stroked circle with a horizontal line through its middle, sized to whatever space
 * the parent offers. The paint is set up once in the constructor and reused on every draw.
 */
package cn.com.zalnevex.pay.business.discountcoupon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CouponTipView extends View {
    private Paint paint;
    private int linePaddingHorizon = 3;
    private Context context;

    public CouponTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaint();
    }

    public CouponTipView(Context context) {
        this(context, null);
    }

    public CouponTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#FF3535"));
        paint.setStrokeWidth(dip2px(context, 1));
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Spec sizes are taken whatever the mode, so wrap_content still fills the parent's
        // maximum.
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: for 40×30 px, the centre is (20,15) and the radius is 15−1 = 14. The radius is
        // pulled in by one pixel so the outer edge of the stroke is not clipped.
        canvas.drawCircle(getMeasuredWidth()/2,getMeasuredHeight()/2,Math.min(getMeasuredWidth(),getMeasuredHeight())/2-1,paint);
        // The line is inset by linePaddingHorizon dp at both ends, so it stays inside the circle
        // when the view is roughly square.
        canvas.drawLine(dip2px(context,linePaddingHorizon),getMeasuredHeight()/2,getMeasuredWidth()-dip2px(context,linePaddingHorizon),getMeasuredHeight()/2,paint);
    }


    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to the nearest pixel. For example, 1 dp at density
        // 2.75 gives 3.25, which becomes 3.
        return (int) (dpValue * scale + 0.5f);
    }
}
