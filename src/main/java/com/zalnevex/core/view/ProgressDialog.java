package com.zalnevex.core.view;

import android.app.Activity;
import android.app.Dialog;

import com.zalnevex.core.R;

/**
 * Loading spinner dialog; buildDialog() sets its content and returns it ready to show.
 */
public class ProgressDialog extends Dialog {

    public ProgressDialog(Activity activity) {
        super(activity, R.style.progress_dialog);
    }

    public ProgressDialog buildDialog() {
        setContentView(R.layout.core_progress_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        return this;
    }
}
