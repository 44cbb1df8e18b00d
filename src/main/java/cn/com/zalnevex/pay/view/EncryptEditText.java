package cn.com.zalnevex.pay.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zalreria.iprotect.service.CKeyBoardFinishCallBack;

/**
 * A password field (hidden text) with an icon on the right (e.g. to show the text).
 */
public class EncryptEditText extends LinearLayout {
    private final EditText commonEdit;
    private final ImageView rightIcon;

    public EncryptEditText(Context context) {
        this(context, null);
    }

    public EncryptEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        commonEdit = new EditText(context);
        commonEdit.setSingleLine();
        commonEdit.setBackground(null);
        // the field's hint and right picture come from the layout's android:hint and android:src (ids in ascending order)
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.hint});
        commonEdit.setHint(a.getText(1));
        rightIcon = new ImageView(context);
        rightIcon.setImageDrawable(a.getDrawable(0));
        a.recycle();
        addView(commonEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(rightIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Makes the field a password field; the callback (may be null) is told when input is done. */
    public void initEncryptView(final CKeyBoardFinishCallBack callback) {
        commonEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        commonEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        commonEdit.setOnEditorActionListener((v, actionId, event) ->
                actionId == EditorInfo.IME_ACTION_DONE && callback != null && callback.onFinish());
    }

    public EditText getCommonEdit() {
        return commonEdit;
    }

    public ImageView getRightIcon() {
        return rightIcon;
    }
}
