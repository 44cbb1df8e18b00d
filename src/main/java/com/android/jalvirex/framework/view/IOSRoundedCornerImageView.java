/*
 * Draws an image over two stacked rounded-rectangle GradientDrawables. In onDraw, each padding is
 * raised to at least the corner radius so the image stays inside the rounded area. The view's own
 * background is then made transparent, a base layer is painted over the full bounds and a colored
 * layer slightly shorter on top, and last the image. setCornerRadius must be called for any
 * rounding to happen: until then the radius is 0, padding is untouched and the corners stay
 * square.
 */
package com.android.jalvirex.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.jalvirex.framework.util.ScreenUtil;

public class IOSRoundedCornerImageView extends ImageView {
    /**
     * Base layer, given its fixed color in init and sized to the whole view.
     */
    private GradientDrawable mRoundedCornerBG0 = new GradientDrawable();

    /**
     * Upper layer whose color and alpha callers control.
     */
    private GradientDrawable mRoundedCornerBG = new GradientDrawable();

    public IOSRoundedCornerImageView(Context context) {
        super(context);
        init();
    }

    public IOSRoundedCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IOSRoundedCornerImageView(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Corner radius in pixels, shared by both layers and the padding rule.
     */
    private int mCornerRadius = 0;

    private void init() {
        mRoundedCornerBG0.setColor(0xff88888c);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int bottomPadding = getPaddingBottom();
        int rightPadding = getPaddingRight();
        int leftPadding = getPaddingLeft();
        int topPadding = getPaddingTop();
        // Example with a radius of 16 px: a padding of 4 becomes 16, while a padding of 20 stays
        // 20.
        if (bottomPadding < mCornerRadius) {
            bottomPadding = mCornerRadius;
        }
        if (leftPadding < mCornerRadius) {
            leftPadding = mCornerRadius;
        }
        if (rightPadding < mCornerRadius) {
            rightPadding = mCornerRadius;
        }
        if (topPadding < mCornerRadius) {
            topPadding = mCornerRadius;
        }
        // The raised values are written back, so the next draw reads them as the current padding,
        // and padding never drops back if the radius is later reduced.
        setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
        // The view background is drawn before onDraw, so a square background would show around the
        // rounded layers.
        if (mCornerRadius > 0) {
            setBackgroundColor(Color.TRANSPARENT);
        }
        mRoundedCornerBG0.setBounds(0, 0, getWidth(), getHeight());
        mRoundedCornerBG0.draw(canvas);

        // Ending 2 px above the bottom leaves a strip of the base layer visible below this layer.
        mRoundedCornerBG.setBounds(0, 0, this.getWidth(), this.getHeight() - 2);
        mRoundedCornerBG.draw(canvas);
        // Finally draw the actual view
        super.onDraw(canvas);
    }

    public void setCornerRadius(int radiusDP) {
        // The converted pixel value is truncated to an int.
        mCornerRadius = (int) ScreenUtil.dpToPx(getContext(), radiusDP);
        mRoundedCornerBG0.setCornerRadius(mCornerRadius);
        mRoundedCornerBG.setCornerRadius(mCornerRadius);
    }

    public void setRoundedCornerBgColor(int color) {
        mRoundedCornerBG.setColor(color);
    }

    public void setRoundedCornerBgAlpha(int alpha) {
        // Only the upper layer takes this alpha; the base layer keeps its own.
        mRoundedCornerBG.setAlpha(alpha);
    }
}
