/*
 * Draws text between rounded-rectangle GradientDrawables: a base layer and a colored layer below
 * the text, and a foreground layer above it. In onDraw, each padding is raised to at least the
 * corner radius so the text stays inside the rounded area. The view's own background is then
 * cleared, the two lower layers are painted, the text is drawn, and the foreground layer is
 * painted last over the full bounds. setCornerRadius converts a dp value and applies it to all
 * three layers. Until it is called, the radius is 0 and padding is unchanged.
 */
package com.android.jalvirex.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.jalvirex.framework.util.ScreenUtil;

public class IOSRoundedCornerTextView extends TextView {
    /**
     * Base layer, given its fixed color in init and sized to the whole view.
     */
    private GradientDrawable mRoundedCornerBG0 = new GradientDrawable();

    private GradientDrawable mRoundedCornerBG = new GradientDrawable();

    /**
     * Foreground layer painted over the text, so a translucent color here tints the text.
     */
    private GradientDrawable mRoundedCornerFG = new GradientDrawable();

    public IOSRoundedCornerTextView(Context context) {
        super(context);
        init();
    }

    public IOSRoundedCornerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IOSRoundedCornerTextView(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Corner radius in pixels, shared by all three layers and the padding rule.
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
        // Example with a radius of 12 px: a padding of 5 becomes 12, while a padding of 30 stays
        // 30.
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
        // The raised values are written back, so later draws start from them and padding never
        // shrinks again if the radius is reduced.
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

        // Painted after super.onDraw so that it covers the text rather than sitting under it.
        mRoundedCornerFG.setBounds(0, 0, getWidth(), getHeight());
        mRoundedCornerFG.draw(canvas);
    }

    public void setCornerRadius(int radiusDP) {
        // The converted pixel value is truncated to an int and then given to all three layers, so
        // they always share one radius.
        mCornerRadius = (int) ScreenUtil.dpToPx(getContext(), radiusDP);
        mRoundedCornerBG0.setCornerRadius(mCornerRadius);
        mRoundedCornerBG.setCornerRadius(mCornerRadius);
        mRoundedCornerFG.setCornerRadius(mCornerRadius);
    }

    public void setRoundedCornerBgColor(int color) {
        mRoundedCornerBG.setColor(color);
    }

    public void setRoundedCornerFgColor(int color) {
        mRoundedCornerFG.setColor(color);
    }

    public void setRoundedCornerShadowBg(int color) {

    }

    /**
     * Affects only the layer below the text; the base and foreground layers keep their own alpha.
     */
    public void setRoundedCornerBgAlpha(int alpha) {
        mRoundedCornerBG.setAlpha(alpha);
    }

    /**
     * The foreground layer's alpha sets how strongly it covers the text.
     */
    public void setRoundedCornerFgAlpha(int alpha) {
        mRoundedCornerFG.setAlpha(alpha);
    }
}
