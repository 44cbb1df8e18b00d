/*
 * Builds a Dialog for an Activity whose content is a vertical layout: the caller's view on top,
 * then a horizontal row of buttons. Builder collects the labels, listeners and view. Each call to
 * create assembles a fresh layout and returns a new dialog. The dialog's constructor is private,
 * so Builder is the only way to get one.
 */
package com.zalnevex.htjcadsdk.DialogAd;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Dialog with a custom content view above up to two buttons; a button with an empty label is
 * not shown.
 */
public class NormalDialog extends Dialog {

    private NormalDialog(Activity activity) {
        super(activity);
    }

    public static class Builder {
        private final Activity activity;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private View contentView;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setCustomContentView(View view) {
            contentView = view;
            return this;
        }

        public NormalDialog create() {
            // The dialog is made first so the button click handlers built below can capture it.
            final NormalDialog dialog = new NormalDialog(activity);
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            // Without a content view only the button row is shown.
            if (contentView != null) {
                root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            LinearLayout buttons = new LinearLayout(activity);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            // The negative button is added before the positive one, so it comes first in the row.
            addButton(buttons, dialog, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            addButton(buttons, dialog, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(root);
            return dialog;
        }

        private void addButton(LinearLayout parent, final NormalDialog dialog, String text,
                               final DialogInterface.OnClickListener listener, final int which) {
            // A null or empty label skips the button entirely. With both labels empty the row
            // stays empty.
            if (TextUtils.isEmpty(text)) return;
            Button button = new Button(activity);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A listener receives the dialog and BUTTON_NEGATIVE or BUTTON_POSITIVE and
                    // must dismiss the dialog itself if it wants it closed.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        // Without a listener the click only dismisses.
                        dialog.dismiss();
                    }
                }
            });
            // A width of 0 with weight 1 splits the row equally: two buttons take half each, and a
            // single button fills it.
            parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
