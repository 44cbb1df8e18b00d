/*
 * A dialog with one text and two buttons, whose texts come from the constructor. In onCreate each
 * text goes through PrompfDialog.setText, which hides a view whose text is empty. A tap on either
 * button calls the matching listener method first, then dismisses the dialog. Any dismiss, from a
 * button or elsewhere, also calls the listener's dismiss.
 */
package com.zalnevex.core.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalnevex.core.R;

/**
 * Prompt without a title: a text and up to two buttons (an empty label hides its button).
 */
public class NoTitleDialog extends Dialog {
    private final String ok;
    private final String cancel;
    private final String content;
    private UpdateOnclickListener mListener;

    public NoTitleDialog(Activity context, int theme, String ok, String cancel, String content) {
        super(context, theme);
        this.ok = ok;
        this.cancel = cancel;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are looked up only after the layout is set, so this call must come first.
        setContentView(R.layout.core_dialog_no_title);
        TextView tvContent = findViewById(R.id.core_dialog_content);
        TextView btnYes = findViewById(R.id.core_dialog_ok);
        TextView btnCancel = findViewById(R.id.core_dialog_cancel);
        // An empty or null content hides the text view too, not only the buttons.
        PrompfDialog.setText(tvContent, content);
        PrompfDialog.setText(btnYes, ok);
        PrompfDialog.setText(btnCancel, cancel);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.BtnYesOnClickListener(v);
                }
                // The callback runs while the dialog is still showing. dismiss then closes it and
                // calls the listener's dismiss, so one tap gives two listener calls.
                dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.BtnCancleOnClickListener(v);
                }
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // The window closes first and then the listener is told. A back press also ends here,
        // because Dialog.cancel calls dismiss.
        super.dismiss();
        if (mListener != null) {
            mListener.dismiss();
        }
    }

    /**
     * The click handlers read mListener at tap time, so it can be set before or after the dialog
     * is shown.
     */
    public void setUpdateOnClickListener(UpdateOnclickListener listener) {
        this.mListener = listener;
    }

    public interface UpdateOnclickListener {
        void BtnYesOnClickListener(View v);

        void BtnCancleOnClickListener(View v);

        void dismiss();
    }
}
