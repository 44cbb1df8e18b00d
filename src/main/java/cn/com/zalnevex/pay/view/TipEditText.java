/*
 * Wraps one single-line EditText in a vertical LinearLayout and keeps a wrong-value flag for it.
 * setFalse turns the text red, or back to the colour the field had when it was built. While the
 * flag is set, a text watcher clears it on the next change, so the mark lasts only until the text
 * changes. isRight returns the inverse of the flag.
 */
package cn.com.zalnevex.pay.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * An input with a mark for a wrong value: setFalse(true) shows the text in red until it is
 * edited or cleared with setFalse(false).
 */
public class TipEditText extends LinearLayout {
    private final EditText editText;
    private final int normalColor;
    private boolean isFalse;

    public TipEditText(Context context) {
        this(context, null);
    }

    public TipEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        editText = new EditText(context);
        editText.setSingleLine();
        // The colour is read before any red is applied, so setFalse(false) restores the field's
        // original text colour.
        normalColor = editText.getCurrentTextColor();
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Changes from setText also trigger this, so code that fills the field and marks
                // it wrong must call setFalse(true) after setText.
                if (isFalse) setFalse(false);
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setFalse(boolean isFalse) {
        this.isFalse = isFalse;
        editText.setTextColor(isFalse ? Color.RED : normalColor);
    }

    public boolean isRight() {
        return !isFalse;
    }
}
