/*
 * Draws a verification code as an image: each character is rotated and coloured at random over a
 * solid background, then scattered with noise points and lines. The image is rendered into a
 * cached bitmap when the code is set through getValidationCode, and onDraw reuses it until the
 * view's size changes. Static width and height fields carry the size into the bitmap builder and
 * its static point and line helpers. Callers check user input with isEquals or isEqualsIgnoreCase,
 * and refresh hands off to a registered listener.
 */
package cn.com.zalnevex.pay.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import cn.com.zalnevex.pay.R;

import java.util.Random;

public class VerifyCode extends View {

    public interface OnRefreshCodeListener {

        void refreshCode();

    }

    /**
     * Static size shared by all instances and overwritten on every draw; a bitmap built at another
     * size is rebuilt on the next draw.
     */
    private static int mWidth = 225, mHeight = 105;

    private int mCodeBackground = Color.WHITE;
    private int mCodeLength = 4;
    private int mLineNum = 3;
    private int mPointNum = 100;

    private Paint mPaint;
    private String mCodeText;

    /**
     * Used when no codeTextSize attribute is set: 16sp converted to pixels with the display
     * density.
     */
    private int mCodeTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
            getResources().getDisplayMetrics());

    private Rect mBound;

    /**
     * One generator shared by all instances and by the static drawing helpers.
     */
    private static Random mRandom = new Random();

    private boolean isContainChar;

    private Bitmap bitmap;

    private OnRefreshCodeListener onRefreshCodeListener;

    public VerifyCode(Context context) {
        this(context, null);
    }

    public VerifyCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrValues(context, attrs);
        initData();
    }

    /**
     * Only attributes actually set in XML are visited; missing ones keep the field defaults, the
     * same as the defaults given below.
     */
    private void initAttrValues(Context context, AttributeSet attrs) {

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.VerifyCode);

        int indexCount = mTypedArray.getIndexCount();

        for (int i = 0; i < indexCount; i++) {

            switch (mTypedArray.getIndex(i)) {

                case R.styleable.VerifyCode_codeBackgroundColor:

                    mCodeBackground = mTypedArray.getColor(
                            R.styleable.VerifyCode_codeBackgroundColor,
                            Color.WHITE);
                    break;
                case R.styleable.VerifyCode_codeLength:

                    mCodeLength = mTypedArray.getInteger(
                            R.styleable.VerifyCode_codeLength, 4);

                    break;
                case R.styleable.VerifyCode_lineNumber:

                    mLineNum = mTypedArray.getInteger(
                            R.styleable.VerifyCode_lineNumber, 3);

                    break;
                case R.styleable.VerifyCode_codeTextSize:

                    mCodeTextSize = mTypedArray.getDimensionPixelSize(
                            R.styleable.VerifyCode_codeTextSize, (int) TypedValue
                                    .applyDimension(TypedValue.COMPLEX_UNIT_SP,
                                            16, getResources()
                                                    .getDisplayMetrics()));

                    break;
                case R.styleable.VerifyCode_isContainChar:

                    isContainChar = mTypedArray.getBoolean(
                            R.styleable.VerifyCode_isContainChar, false);

                    break;
                case R.styleable.VerifyCode_pointNum:

                    mPointNum = mTypedArray.getInteger(
                            R.styleable.VerifyCode_pointNum, 100);
                    break;
            }
        }

        // The TypedArray must be recycled once read so the framework can reuse it.
        mTypedArray.recycle();

    }

    private void initData() {
        // Starts empty, so until a code is set a wrapping view measures to its padding alone and
        // onDraw draws nothing, not even the background.
        mCodeText = "";
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mBound = new Rect();
        mPaint.getTextBounds(mCodeText, 0, mCodeText.length(), mBound);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int specSizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int specSizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        int minimumWidth = getSuggestedMinimumWidth();
        int minimumHeight = getSuggestedMinimumHeight();

        int realWidth = getDefaultSize(minimumWidth, widthMeasureSpec);
        int realHeight = getDefaultSize(minimumHeight, heightMeasureSpec);

        // When the width is not fixed, it becomes the padding plus the pixel bounds of the current
        // code at mCodeTextSize; an empty code yields just the padding.
        if (specModeWidth != MeasureSpec.EXACTLY) {

            mPaint.setTextSize(mCodeTextSize);
            mPaint.getTextBounds(mCodeText, 0, mCodeText.length(), mBound);

            float textWidth = mBound.width();

            realWidth = (int) (getPaddingLeft() + textWidth + getPaddingRight());
        }

        if (specModeHeight != MeasureSpec.EXACTLY) {

            mPaint.setTextSize(mCodeTextSize);
            mPaint.getTextBounds(mCodeText, 0, mCodeText.length(), mBound);

            // Height follows the same rule using the text bounds' height, which covers the glyphs'
            // ink rather than the font's full line height.
            float textHeight = mBound.height();

            realHeight = (int) (getPaddingTop() + textHeight + getPaddingBottom());
        }

        setMeasuredDimension(realWidth, realHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Stored in the static fields before any rebuild so createBitmapValidate and the helpers
        // work at this view's current size.
        mWidth = getWidth();
        mHeight = getHeight();

        if (!"".equals(mCodeText)) {

            // A bitmap built before layout, or at another view's size, is rebuilt at this view's size.
            if (bitmap == null || bitmap.getWidth() != mWidth || bitmap.getHeight() != mHeight) {

                bitmap = createBitmapValidate();
            }

            canvas.drawBitmap(bitmap, 0, 0, mPaint);
        }

    }

    private Bitmap createBitmapValidate() {

        // The old bitmap is recycled before a new one replaces it, freeing its pixel memory.
        if (bitmap != null && !bitmap.isRecycled()) {

            bitmap.recycle();

            bitmap = null;
        }

        // Built at the static size, which before this view is drawn is the size of whichever
        // VerifyCode was drawn last, or 225 by 105 if none has been.
        Bitmap mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);

        Canvas mCanvas = new Canvas(mBitmap);

        mCanvas.drawColor(mCodeBackground);

        mPaint.setStrokeWidth(3);
        mPaint.setTextSize(mCodeTextSize);

        float textLengh = mPaint.measureText(mCodeText);

        int length = mCodeText.length();

        // Each character gets an equal slot of the measured width: a code 80px wide with 4
        // characters gives 20px slots, placing them at x = 7, 27, 47 and 67.
        float itemWidth = (textLengh / length);

        for (int i = 1; i <= length; i++) {

            // nextInt(15) gives 0 to 14 degrees and a coin flip sets the sign, so each character
            // tilts between -14 and 14 degrees about the bitmap's centre.
            int mRotate = mRandom.nextInt(15);

            if (mRandom.nextInt(2) != 1) {
                mRotate = -mRotate;
            }

            mCanvas.save();
            mCanvas.rotate(mRotate, mWidth / 2, mHeight / 2);
            // Each channel falls in 20 to 219 at full alpha, avoiding pure black and pure white.
            mPaint.setARGB(255, mRandom.nextInt(200) + 20,
                    mRandom.nextInt(200) + 20, mRandom.nextInt(200) + 20);

            // The baseline sits at four sixths of the height, 70px for a 105px-tall bitmap.
            mCanvas.drawText(String.valueOf(mCodeText.charAt(i - 1)),
                    (i - 1) * itemWidth + 7, mHeight * 4 / 6f, mPaint);

            mCanvas.restore();
        }

        mPaint.setARGB(255, mRandom.nextInt(200) + 20,
                mRandom.nextInt(200) + 20, mRandom.nextInt(200) + 20);

        // drawPoint sets the stroke back to 3 on every call, so lines drawn after at least one
        // point also use a width of 3.
        mPaint.setStrokeWidth(1);

        for (int i = 0; i < mPointNum; i++) {

            mPaint.setARGB(255, mRandom.nextInt(200) + 20,
                    mRandom.nextInt(200) + 20, mRandom.nextInt(200) + 20);

            drawPoint(mCanvas, mPaint);

        }

        for (int i = 0; i < mLineNum; i++) {

            mPaint.setARGB(255, mRandom.nextInt(200) + 20,
                    mRandom.nextInt(200) + 20, mRandom.nextInt(200) + 20);

            drawLine(mCanvas, mPaint);
        }

        return mBitmap;
    }

    private static void drawPoint(Canvas canvas, Paint mPaint) {

        // x runs from 10 to mWidth + 9 and y from 10 to mHeight + 9, so points beyond the bitmap
        // are not drawn; a zero width or height makes nextInt throw.
        PointF mPointF = new PointF(mRandom.nextInt(mWidth) + 10, mRandom.nextInt(mHeight) + 10);

        mPaint.setStrokeWidth(3);

        canvas.drawPoint(mPointF.x, mPointF.y, mPaint);
    }

    private static void drawLine(Canvas canvas, Paint mPaint) {

        // Both ends lie anywhere inside the bitmap, so lines cross it at random angles and
        // lengths.
        int startX = mRandom.nextInt(mWidth), startY = mRandom.nextInt(mHeight);

        int stopX = mRandom.nextInt(mWidth), stopY = mRandom.nextInt(mHeight);

        canvas.drawLine(startX, startY, stopX, stopY, mPaint);
    }

    /**
     * Despite the name, this sets the code to show and rebuilds the bitmap at once; a view that
     * wraps its text is measured again for the new code.
     */
    public void getValidationCode(String value) {

        mCodeText = value;

        bitmap = createBitmapValidate();

        requestLayout();
        invalidate();
    }

    /**
     * Case-insensitive match of the input against the shown code; a null input gives false.
     */
    public Boolean isEqualsIgnoreCase(String value) {

        return mCodeText.equalsIgnoreCase(value);
    }

    /**
     * Exact, case-sensitive match; a null input gives false.
     */
    public Boolean isEquals(String value) {

        return mCodeText.equals(value);
    }

    public void refresh() {

        // A listener must be registered first; with none set this call throws
        // NullPointerException.
        onRefreshCodeListener.refreshCode();
    }

    public void setOnReshCodeListener(OnRefreshCodeListener mOnRefreshCodeListener) {

        this.onRefreshCodeListener = mOnRefreshCodeListener;
    }

}
