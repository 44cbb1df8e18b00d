/*
 * Draws the 26 letters and "#" in equal-height cells down the view, and turns the vertical touch
 * position into one of them. While a finger moves, each change of cell calls the listener and
 * shows the letter in the optional TextView. Lifting the finger clears the highlight and hides
 * that TextView without calling the listener. The field choose is shared by drawing and touch
 * handling; it holds the highlighted index, with -1 meaning none.
 */
package cn.com.zalnevex.pay.selector;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The A-Z index bar at the right of a sorted list: touching a letter reports it and shows it in
 * the given TextView.
 */
public class SideBar extends View {

    public static String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private int choose = -1;
    private Paint paint = new Paint();
    private TextView mTextDialog;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Cell height is an integer, e.g. 540 px / 27 = 20 px. Text size is 70% of it but never
        // under 12, and each baseline sits at the bottom of its cell.
        int singleHeight = height / letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(Math.max(12, singleHeight * 0.7f));
            float xPos = width / 2f - paint.measureText(letters[i]) / 2f;
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // Reset clears the color, typeface and size, so the next letter is set up from
            // scratch.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final int oldChoose = choose;
        // Maps y proportionally onto the 27 cells: y 100 with height 540 gives (int) 5.0, which is
        // "F". Truncation toward zero sends a touch just above the top to 0. Positions further out
        // fall outside 0..26 and are ignored, and a zero height maps to 0.
        final int letterIndex = getHeight() == 0 ? 0 : (int) (event.getY() / getHeight() * letters.length);
        if (action == MotionEvent.ACTION_UP) {
            choose = -1;
            invalidate();
            if (mTextDialog != null) {
                mTextDialog.setVisibility(View.INVISIBLE);
            }
        } else if (oldChoose != letterIndex && letterIndex >= 0 && letterIndex < letters.length) {
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(letters[letterIndex]);
            }
            if (mTextDialog != null) {
                mTextDialog.setText(letters[letterIndex]);
                mTextDialog.setVisibility(View.VISIBLE);
            }
            choose = letterIndex;
            invalidate();
        }
        // Consuming every event keeps the move and up events of the gesture coming to this view.
        return true;
    }
}
