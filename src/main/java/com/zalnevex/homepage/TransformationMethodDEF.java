/*
 * Masks any text as four '*', whatever its real length, through a lazily created singleton that
 * getInstance guards with synchronization.
 */
package com.zalnevex.homepage;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

public class TransformationMethodDEF implements TransformationMethod {
    private static TransformationMethodDEF mInstance = null;

    private TransformationMethodDEF() {
    }

    public static synchronized TransformationMethodDEF getInstance() {
        if (mInstance == null) {
            mInstance = new TransformationMethodDEF();
        }

        return mInstance;
    }

    public CharSequence getTransformation(CharSequence source, View view) {
        // Each call wraps the source in a new masking sequence.
        return new PasswordCharSequence(source);
    }

    /**
     * Focus changes do not alter the masking.
     */
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
    }

    private class PasswordCharSequence implements CharSequence {
        private CharSequence mSource;

        public PasswordCharSequence(CharSequence source) {
            this.mSource = source;
        }

        public int length() {
            // Fixed at 4, so the shown width does not follow the real text's length.
            return 4;
        }

        public char charAt(int index) {
            // Every index gives '*'.
            return '*';
        }

        public CharSequence subSequence(int start, int end) {
            // Masked like length and charAt, so the real source never shows.
            return "****".subSequence(start, end);
        }
    }
}
