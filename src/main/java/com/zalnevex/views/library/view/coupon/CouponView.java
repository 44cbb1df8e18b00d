/*
 * Draws a whole coupon card in onDraw, with no child views: a gradient block on the left 30% of
 * the width holds the amount, and a white block on the right holds three lines of text. Each
 * setter stores its value, turning a null string into an empty one, and then calls invalidate.
 * Setters can therefore be called in any order, and the next draw shows all of them. The two
 * gradient colours come from colorFrom and colorEnd, and the due flag only adds a marker drawn in
 * the end colour.
 */
package com.zalnevex.views.library.view.coupon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A coupon: on the left the amount and its condition over a colour gradient, on the right the
 * title, validity, stacking and payment limits. Colour types: 1 orange, 2 red (orange when due
 * within three days), 3 used and 4 expired (grey). A due coupon is marked.
 */
public class CouponView extends View {
    /**
     * One paint serves every step of a draw. onDraw resets shader, colour, size and alignment
     * before each use, so later steps depend on that order.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mLeftTextType = 1;
    private String mLeftMoneyValue = "";
    private String mLeftMoneyCondition = "";
    private String mMainTitle = "";
    private String mSubtitle = "";
    private String mSuperposition = "";
    private String mPaymentLimite = "";
    private boolean due;
    /**
     * Both gradient ends start as the type 1 orange pair.
     */
    private int gradientFrom = colorFrom(1, true);
    private int gradientEnd = colorEnd(1, true);

    public CouponView(Context context) {
        super(context);
    }

    public CouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Maps a colour type to the gradient start. Type 2 gives the red start only when moreThreeDay
     * is true and the orange one otherwise. Types 3 and 4 share one grey, and any other value,
     * such as 0 or 5, falls back to orange.
     */
    private static int colorFrom(int type, boolean moreThreeDay) {
        switch (type) {
            case 2:
                return moreThreeDay ? Color.rgb(0xFF, 0x6A, 0x5B) : Color.rgb(0xFF, 0xA2, 0x3A);
            case 3:
            case 4:
                return Color.rgb(0xCC, 0xCC, 0xCC);
            default:
                return Color.rgb(0xFF, 0xA2, 0x3A);
        }
    }

    /**
     * Uses the same mapping as colorFrom for the gradient end, so calling both with the same
     * arguments gives a matching pair.
     */
    private static int colorEnd(int type, boolean moreThreeDay) {
        switch (type) {
            case 2:
                return moreThreeDay ? Color.rgb(0xF5, 0x3C, 0x3C) : Color.rgb(0xFF, 0x7E, 0x1E);
            case 3:
            case 4:
                return Color.rgb(0xAA, 0xAA, 0xAA);
            default:
                return Color.rgb(0xFF, 0x7E, 0x1E);
        }
    }

    /** 1: amount only, 2: amount above its condition. */
    public void setmLeftTextType(int type) {
        mLeftTextType = type;
        invalidate();
    }

    public void setmLeftMoneyValue(String value) {
        mLeftMoneyValue = value == null ? "" : value;
        invalidate();
    }

    public void setmLeftMoneyCondition(String condition) {
        mLeftMoneyCondition = condition == null ? "" : condition;
        invalidate();
    }

    public void setmMainTitle(String title) {
        mMainTitle = title == null ? "" : title;
        invalidate();
    }

    public void setmSubtitle(String subtitle) {
        mSubtitle = subtitle == null ? "" : subtitle;
        invalidate();
    }

    public void setmSuperposition(String superposition) {
        mSuperposition = superposition == null ? "" : superposition;
        invalidate();
    }

    public void setmPaymentLimite(String limit) {
        mPaymentLimite = limit == null ? "" : limit;
        invalidate();
    }

    public void setDue(boolean due) {
        this.due = due;
        invalidate();
    }

    /**
     * The one-argument form passes moreThreeDay as true, so type 2 here always yields the red
     * colour.
     */
    public void setmGradientColorFrom(int type) {
        setmGradientColorFrom(type, true);
    }

    public void setmGradientColorFrom(int type, boolean moreThreeDay) {
        gradientFrom = colorFrom(type, moreThreeDay);
        invalidate();
    }

    public void setmGradientColorEnd(int type) {
        setmGradientColorEnd(type, true);
    }

    public void setmGradientColorEnd(int type, boolean moreThreeDay) {
        gradientEnd = colorEnd(type, moreThreeDay);
        invalidate();
    }

    public String getmMainTitle() {
        return mMainTitle;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 340 by 96 dp, and resolveSize keeps that unless the parent's spec limits or
        // fixes it. At density 2 the wish is 680 by 192 px, and an exact width of 600 px from the
        // parent wins.
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (340 * d), widthMeasureSpec), resolveSize((int) (96 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float d = getResources().getDisplayMetrics().density;
        // The left block takes 30% of the width: a 680 px card gives left = 204, so the amount is
        // centred at x = 102.
        float w = getWidth(), h = getHeight(), left = w * 0.3f;
        paint.setShader(new LinearGradient(0, 0, left, h, gradientFrom, gradientEnd, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, left, h), 8 * d, 8 * d, paint);
        // The shader must be cleared here, or the white block would also be filled with the
        // gradient.
        paint.setShader(null);
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(new RectF(left, 0, w, h), 8 * d, 8 * d, paint);
        paint.setTextAlign(Paint.Align.CENTER);
        // The paint colour is still white from the block above, so the amount text comes out white
        // on the gradient.
        paint.setTextSize(24 * d);
        // Type 2 raises the amount to leave room for the condition. With a 192 px height the
        // baseline is 86.4 px for type 2 and 115.2 px for every other type, and the condition sits
        // at 144 px.
        canvas.drawText("\u00a5" + mLeftMoneyValue, left / 2, mLeftTextType == 2 ? h * 0.45f : h * 0.6f, paint);
        if (mLeftTextType == 2) {
            paint.setTextSize(11 * d);
            canvas.drawText(mLeftMoneyCondition, left / 2, h * 0.75f, paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(Color.DKGRAY);
        // Right-side text starts 12 dp past the left block, left-aligned, with the title larger
        // and darker than the two grey lines below it.
        float x = left + 12 * d;
        paint.setTextSize(15 * d);
        canvas.drawText(mMainTitle, x, h * 0.3f, paint);
        paint.setTextSize(11 * d);
        paint.setColor(Color.GRAY);
        canvas.drawText(mSubtitle, x, h * 0.52f, paint);
        // The stacking rule and the payment limit share one line joined by two spaces, and the
        // spaces are drawn even when both strings are empty.
        canvas.drawText(mSuperposition + "  " + mPaymentLimite, x, h * 0.74f, paint);
        if (due) {
            // The marker keeps the 11 dp size from the lines above and uses the gradient end
            // colour. It is right-aligned 8 dp from the card's edge on the title's baseline.
            paint.setColor(gradientEnd);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText("\u5373\u5c06\u8fc7\u671f", w - 8 * d, h * 0.3f, paint);
        }
    }
}
