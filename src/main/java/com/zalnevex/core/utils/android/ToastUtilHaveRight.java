/*
 * Shows a short toast in the centre of the screen, built from a custom layout. The view and the
 * Toast are made on the first show and reused after that.
 */
package com.zalnevex.core.utils.android;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnevex.core.R;

/**
 * Toast with a tick ("right") icon beside the text, shown in the middle of the screen.
 */
public class ToastUtilHaveRight {
    private final Context context;
    private Toast toast;
    private TextView textView;

    public ToastUtilHaveRight(Context context) {
        this.context = context;
    }

    public void show(String text) {
        // Only the first call inflates the layout and creates the toast. Later calls skip this
        // block, so textView is set whenever toast is set.
        if (toast == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.core_toast_have_right, null);
            textView = view.findViewById(R.id.core_toast_text);
            toast = new Toast(context);
            toast.setView(view);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        // Changing the text on the reused view replaces whatever the toast showed before.
        textView.setText(text);
        toast.show();
    }
}
