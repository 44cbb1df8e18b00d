/*
 * Paints a rounded-rectangle GradientDrawable behind the image. On each draw it raises every
 * padding to at least the corner radius, makes the view's own background transparent when the
 * radius is above zero, and fills the full view with the shape. It then lets ImageView draw the
 * image on top, inside the padding. The three setters configure the shape's radius, color and
 * alpha, and only the radius also affects padding.
 */
package com.android.thinkive.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.jalvirex.framework.util.ScreenUtil;

public class RoundedCornerImageView extends ImageView {

    private GradientDrawable mRoundedCornerBG = new GradientDrawable();
    private int mCornerRadius = 0;

    public RoundedCornerImageView(Context context) {
        super(context);
    }

    public RoundedCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int bottom = getPaddingBottom();
        int right = getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();

        // Each side's padding becomes at least the radius in pixels, so the image stays clear of
        // the curved corners; e.g. a 12 px radius with a left padding of 4 gives a left padding of
        // 12.
        bottom = bottom < mCornerRadius ? mCornerRadius : bottom;
        left = left < mCornerRadius ? mCornerRadius : left;
        right = right < mCornerRadius ? mCornerRadius : right;
        top = top < mCornerRadius ? mCornerRadius : top;
        setPadding(left, top, right, bottom);

        if (mCornerRadius > 0) {
            // Clears any view background so only the rounded shape shows behind the image.
            setBackgroundColor(0x00000000);
        }
        // The bounds span the whole view, padding included, and the shape is drawn before
        // super.onDraw so the image ends up on top of it.
        mRoundedCornerBG.setBounds(0, 0, getWidth(), getHeight());
        mRoundedCornerBG.draw(canvas);

        super.onDraw(canvas);
    }

    /**
     * @param cornerRadius 圆角半径
     */
    @SuppressWarnings("unused")
    public void setCornerRadius(int cornerRadius) {
        // The argument is in dp; the pixel value stored here serves both as the shape's radius and
        // as the minimum padding in onDraw.
        mCornerRadius = (int) ScreenUtil.dpToPx(getContext(), cornerRadius);
        mRoundedCornerBG.setCornerRadius(mCornerRadius);
    }

    /**
     * @param color 圆角背景色
     */
    @SuppressWarnings("unused")
    public void setRoundedCornerBgColor(int color) {
        mRoundedCornerBG.setColor(color);
    }

    /**
     * @param alpha 背景透明度
     */
    @SuppressWarnings("unused")
    public void setRoundedCornerBgAlpha(int alpha) {
        mRoundedCornerBG.setAlpha(alpha);
    }

}
