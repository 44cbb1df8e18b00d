/*
 * Wires an EditText to a separate clear ImageView. The image starts hidden and is shown only while
 * the field both has focus and holds text. Text changes and focus changes each recheck that rule,
 * and tapping the image empties the field and hides it.
 */
package cn.com.zalnevex.pay.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Clear button of an input: shown while the field has focus and text, a tap empties the field.
 */
public class ClearEditTextInput {

    public static void clearEditTextInput(final EditText editText, final ImageView clearView, final String hint) {
        // An empty hint leaves the layout's hint unchanged.
        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }
        clearView.setVisibility(View.GONE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checking focus keeps the image hidden when text is set in code on an unfocused
                // field.
                clearView.setVisibility(s.length() > 0 && editText.hasFocus() ? View.VISIBLE : View.GONE);
            }
        });
        // This replaces any focus listener already set on the field.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                clearView.setVisibility(hasFocus && editText.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
                clearView.setVisibility(View.GONE);
            }
        });
    }
}
