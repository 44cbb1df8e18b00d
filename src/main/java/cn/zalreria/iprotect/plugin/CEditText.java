package cn.zalreria.iprotect.plugin;

import android.content.Context;
import android.util.AttributeSet;

import cn.zalreria.iprotect.view.CEditTextView;

/**
 * Secure input field of the plugin API: a CEditTextView whose getValue reports failure as null
 * instead of throwing.
 */
public class CEditText extends CEditTextView {
    public CEditText(Context context) {
        super(context);
    }

    public CEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public String getValue(String strOaep) {
        try {
            return super.getValue(strOaep);
        } catch (Exception e) {
            return null;
        }
    }
}
