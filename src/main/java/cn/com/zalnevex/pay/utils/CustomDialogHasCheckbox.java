/*
 * A dialog that shows caller-supplied button labels, content text and an optional title, reads the
 * consent box when OK is tapped, and reports clicks and closing through one UpdateOnclickListener.
 * The views are filled in onCreate, which runs on the first show, from values fixed in the
 * constructor. Each button calls its listener method first, then dismiss, which in turn calls the
 * listener's dismiss, so one tap yields two callbacks in that order. The listener may be set at
 * any time or left null; a null listener only skips the callbacks.
 */
package cn.com.zalnevex.pay.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Prompt with a title, a text, a consent check box and OK/cancel buttons. OK reports whether the
 * box is checked; both buttons close the dialog.
 */
public class CustomDialogHasCheckbox extends Dialog {
    private final String ok;
    private final String cancel;
    private final String content;
    private final String title;
    private UpdateOnclickListener mListener;

    public interface UpdateOnclickListener {
        void BtnYesOnClickListener(View v, boolean isChecked);

        void BtnCancleOnClickListener(View v);

        void dismiss();
    }

    public CustomDialogHasCheckbox(Context context, int theme, String ok, String cancel, String content, String title) {
        super(context, theme);
        this.ok = ok;
        this.cancel = cancel;
        this.content = content;
        this.title = title;
    }

    public void setUpdateOnClickListener(UpdateOnclickListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_has_checkbox);
        TextView tvTitle = (TextView) findViewById(R.id.dialog_title);
        // A null or empty title hides the title view instead of leaving a blank line.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        ((TextView) findViewById(R.id.dialog_content)).setText(content);
        final CheckBox checkBox = (CheckBox) findViewById(R.id.cb_dialog_agree);
        Button btnOk = (Button) findViewById(R.id.btn_ok);
        Button btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnOk.setText(ok);
        btnCancel.setText(cancel);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The box is read at tap time, so the value is whatever the user last left it
                    // at.
                    mListener.BtnYesOnClickListener(v, checkBox.isChecked());
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.BtnCancleOnClickListener(v);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs for every close that goes through dismiss, including the one each button triggers,
        // so listener code here must cope with following a button callback.
        if (mListener != null) {
            mListener.dismiss();
        }
    }
}
