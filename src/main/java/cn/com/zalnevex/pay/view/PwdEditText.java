/*
 * Collects a numeric password of up to six digits in an edit field whose own text is invisible,
 * and draws the field itself. onDraw outlines a row of six equal boxes and fills one dot per
 * character typed. A text watcher hands the whole text to the listener on every change that leaves
 * exactly six characters. The length filter and the watcher share LENGTH, so the text can never
 * pass the length that triggers the listener.
 */
package cn.com.zalnevex.pay.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Six-box digit password input: each entered digit shows as a dot in its box; when all boxes are
 * filled the listener gets the text.
 */
public class PwdEditText extends AppCompatEditText {
    public interface OnInputFinishListener {
        void onInputFinish(String password);
    }

    private static final int LENGTH = 6;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnInputFinishListener listener;

    public PwdEditText(Context context) {
        this(context, null);
    }

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The number-password type keeps the keyboard numeric, and the length filter drops any
        // seventh character, so the text never exceeds six.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        setBackground(null);
        // Transparent text, no cursor and no background leave the boxes and dots from onDraw as
        // the only visible content.
        setTextColor(Color.TRANSPARENT);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == LENGTH && listener != null) listener.onInputFinish(s.toString());
            }
        });
    }

    public void setOnInputFinishListener(OnInputFinishListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each box is a sixth of the width: a 300 px wide view gives 50 px boxes, dividers at 50,
        // 100 … 250 and dot centres at 25, 75 … 275.
        float box = getWidth() / (float) LENGTH;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(2);
        // The outline is inset by 1 px so the 2 px stroke is not half clipped at the view's edges.
        canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, paint);
        for (int i = 1; i < LENGTH; i++) canvas.drawLine(box * i, 0, box * i, getHeight(), paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        int typed = getText() == null ? 0 : getText().length();
        for (int i = 0; i < typed; i++) {
            // The dot radius is an eighth of the smaller of box width and view height, so dots
            // stay inside both tall and flat boxes.
            canvas.drawCircle(box * (i + 0.5f), getHeight() / 2f, Math.min(box, getHeight()) / 8f, paint);
        }
    }
}
