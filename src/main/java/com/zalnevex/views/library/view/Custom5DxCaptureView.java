/*
 * A captcha view whose constructor swaps the context on API levels 21 and 22 before passing it to
 * DXCaptchaView.
 */
package com.zalnevex.views.library.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;

import com.dx.mobile.captcha.DXCaptchaView;

public class Custom5DxCaptureView extends DXCaptchaView {
    public Custom5DxCaptureView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    /**
     * On SDK 21 and 22 this returns a context created from an empty Configuration. On every other
     * level the given context is returned as is.
     */
    public static Context getFixedContext(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }
}
