/*
 * A dialog with a title, a text and two buttons, filled from constructor values in onCreate. Its
 * static setText is also used by NoTitleDialog and PrivacyDialog to show a view with its text, or
 * hide it when the text is empty. Each button tap calls the listener's matching method, then
 * dismiss, which in turn calls the listener's dismiss.
 */
package com.zalnevex.core.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalnevex.core.R;

/**
 * Prompt with a title, a text and up to two buttons; an empty button label hides the button.
 * A button tap tells the listener, then closes the dialog.
 */
public class PrompfDialog extends Dialog {
    private final String ok;
    private final String cancel;
    private final String content;
    private final String title;
    private UpdateOnclickListener mListener;

    public PrompfDialog(Activity context, int theme, String ok, String cancel, String content, String title) {
        super(context, theme);
        this.ok = ok;
        this.cancel = cancel;
        this.content = content;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The findViewById calls below return null unless the layout is set first.
        setContentView(R.layout.core_dialog_prompf);
        TextView tvTitle = findViewById(R.id.core_dialog_title);
        TextView tvContent = findViewById(R.id.core_dialog_content);
        TextView btnYes = findViewById(R.id.core_dialog_ok);
        TextView btnCancel = findViewById(R.id.core_dialog_cancel);
        setText(tvTitle, title);
        setText(tvContent, content);
        setText(btnYes, ok);
        setText(btnCancel, cancel);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.BtnYesOnClickListener(v);
                }
                // The callback runs while the dialog is still showing. dismiss then closes it and
                // triggers the listener's dismiss as a second call.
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

    /**
     * TextUtils.isEmpty treats null and "" alike, so both set GONE and the view takes no layout
     * space. VISIBLE is set explicitly so a view hidden earlier shows again. For example, a null
     * cancel label leaves only the OK button.
     */
    static void setText(TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    @Override
    public void dismiss() {
        // Every way of closing, including cancel from a back press, reaches the listener here.
        // With no listener set, only the window closes.
        super.dismiss();
        if (mListener != null) {
            mListener.dismiss();
        }
    }

    public void setUpdateOnClickListener(UpdateOnclickListener listener) {
        this.mListener = listener;
    }

    /**
     * A button tap delivers its button method and then dismiss; other ways of closing deliver only
     * dismiss.
     */
    public interface UpdateOnclickListener {
        void BtnYesOnClickListener(View v);

        void BtnCancleOnClickListener(View v);

        void dismiss();
    }
}
