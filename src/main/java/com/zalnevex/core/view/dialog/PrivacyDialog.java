/*
 * A consent dialog that cannot be closed by back presses or outside taps. In onCreate it sets the
 * title and button labels through PrompfDialog.setText, hiding any with empty text. It then moves
 * each given TextView into the links container. Button taps only call the listener; nothing here
 * closes the dialog, so the caller must dismiss it.
 */
package com.zalnevex.core.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnevex.core.R;

import java.util.List;

/**
 * Privacy consent dialog: a title, the given protocol links (TextViews) and agree / disagree
 * buttons. It cannot be cancelled by back or outside taps; the buttons tell the listener.
 */
public class PrivacyDialog extends Dialog {
    private final String ok;
    private final String cancel;
    private final List<TextView> textViews;
    private final String title;
    private UpdateOnclickListener mListener;

    public PrivacyDialog(Context context, String ok, String cancel, List<TextView> textViews, String title) {
        super(context, R.style.transparentFrameWindowStyle);
        this.ok = ok;
        this.cancel = cancel;
        this.textViews = textViews;
        this.title = title;
        // Set in the constructor so the dialog is not cancellable from its first show.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_dialog_privacy);
        PrompfDialog.setText((TextView) findViewById(R.id.core_dialog_title), title);
        LinearLayout links = findViewById(R.id.core_dialog_links);
        // A null list leaves the links area empty.
        if (textViews != null) {
            for (TextView tv : textViews) {
                // A view can have only one parent, so each TextView is detached from its current
                // parent first. Adding it while a parent is still set throws
                // IllegalStateException.
                if (tv.getParent() instanceof ViewGroup) {
                    ((ViewGroup) tv.getParent()).removeView(tv);
                }
                // Links appear in list order.
                links.addView(tv);
            }
        }
        TextView btnYes = findViewById(R.id.core_dialog_ok);
        TextView btnCancel = findViewById(R.id.core_dialog_cancel);
        PrompfDialog.setText(btnYes, ok);
        PrompfDialog.setText(btnCancel, cancel);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike PrompfDialog, there is no dismiss here. With no listener set a tap does
                // nothing, and since the dialog is not cancellable the user cannot close it.
                if (mListener != null) {
                    mListener.BtnYesOnClickListener(v);
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.BtnCancleOnClickListener(v);
                }
            }
        });
    }

    public void setUpdateOnClickListener(UpdateOnclickListener listener) {
        this.mListener = listener;
    }

    public interface UpdateOnclickListener {
        void BtnYesOnClickListener(View v);

        void BtnCancleOnClickListener(View v);
    }
}
