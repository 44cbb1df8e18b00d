package cn.com.zalnevex.pay.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The money stepper used by the withholding and smart-payment pages; same behaviour as
 * NewNumberPickerWidget, whose click listeners are the interfaces declared here.
 */
public class NumberPickerWidget extends NewNumberPickerWidget {

    public NumberPickerWidget(Context context) {
        super(context);
    }

    public NumberPickerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnBtnClickListener {
        void onBtnClick();
    }

    public interface OnBtnDelClickListener {
        void onBtnDelClick();
    }
}
