/*
 * Shows a prompt built from dialog_prompf. onCreate fills each text through setText, which hides a
 * view whose text is null or empty. It picks the top image by drawable name first, then by
 * resource id, and wires the clicks. A button tap calls the matching method on each of the three
 * listeners that is set and then dismisses. The overridden dismiss then calls every set listener's
 * dismiss, so one tap brings both a button callback and a dismiss callback. Setters may run before
 * or after show, because the click handlers read the listener fields only when clicked.
 */
package cn.com.zalnevex.pay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.utils.ResourceUtils;

/**
 * Prompt dialog: title, content and up to two buttons (an empty label hides its view), with an
 * optional top image and an optional service phone number that can be tapped.
 * Argument order of the texts: ok, cancel, content, title.
 */
public class PrompfDialog extends Dialog {
    private Context context;
    private String ok;
    private String cancel;
    private CharSequence content;
    private String title;
    private String phone;
    private String imgTopRes;
    /**
     * Zero means no image; it is used only when imgTopRes is empty.
     */
    private int imgTopResId;
    private UpdateOnclickListener mListener;
    private PhoneOnClickListener phoneListener;
    private DialogOnClickListener dialogOnClickListener;

    public PrompfDialog(Context context, int theme, String ok, String cancel, CharSequence content, String title) {
        super(context, theme);
        this.context = context;
        this.ok = ok;
        this.cancel = cancel;
        this.content = content;
        this.title = title;
    }

    /** imgTopRes: name of a drawable shown above the content. */
    public PrompfDialog(Context context, int theme, String ok, String cancel, String content, String title, String imgTopRes) {
        this(context, theme, ok, cancel, content, title);
        this.imgTopRes = imgTopRes;
    }

    public PrompfDialog(Context context, int theme, String ok, String cancel, String content, String title, int imgTopResId) {
        this(context, theme, ok, cancel, content, title);
        this.imgTopResId = imgTopResId;
    }

    /** phone: service number shown under the content; tapping it calls PhoneOnClickListener. */
    public PrompfDialog(Context context, String phone, int theme, String ok, String cancel, String content, String title) {
        this(context, theme, ok, cancel, content, title);
        this.phone = phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompf);
        TextView tvTitle = findViewById(R.id.dialog_title);
        TextView tvContent = findViewById(R.id.dialog_content);
        TextView tvPhone = findViewById(R.id.tv_phone_number);
        TextView btnYes = findViewById(R.id.btn_ok);
        TextView btnCancel = findViewById(R.id.btn_cancel);
        ImageView imgTop = findViewById(R.id.img_dialog_top);
        setText(tvTitle, title);
        setText(tvContent, content);
        setText(tvPhone, phone);
        setText(btnYes, ok);
        setText(btnCancel, cancel);
        if (!TextUtils.isEmpty(imgTopRes)) {
            // A named drawable is set as the view's background, while an id is set as its image
            // source, so the two are drawn differently.
            imgTop.setBackground(ResourceUtils.getInstance(context).getDrawable(imgTopRes));
            imgTop.setVisibility(View.VISIBLE);
        } else if (imgTopResId != 0) {
            imgTop.setImageResource(imgTopResId);
            imgTop.setVisibility(View.VISIBLE);
        } else {
            imgTop.setVisibility(View.GONE);
        }
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.BtnYesOnClickListener(v);
                if (phoneListener != null) phoneListener.BtnYesOnClickListener(v);
                if (dialogOnClickListener != null) dialogOnClickListener.BtnYesOnClickListener(v);
                // Dismiss comes after the listeners, so their button callbacks run while the
                // dialog is still showing.
                dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.BtnCancleOnClickListener(v);
                if (phoneListener != null) phoneListener.BtnCancleOnClickListener(v);
                if (dialogOnClickListener != null) dialogOnClickListener.BtnCancleOnClickListener(v);
                dismiss();
            }
        });
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone text calls only PhoneOnClickListener and leaves the dialog open.
                if (phoneListener != null) phoneListener.TvPhoneNumberClickListener(v);
            }
        });
        imgTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no DialogOnClickListener set, a tap on the image does nothing, not even
                // dismiss.
                if (dialogOnClickListener != null) {
                    dialogOnClickListener.ImgTopClickListener(v);
                    dismiss();
                }
            }
        });
    }

    /**
     * Visibility is set both ways, so a view is shown or hidden according to the current text.
     */
    private static void setText(TextView view, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    @Override
    public void dismiss() {
        // Listeners are told after the window is gone. This also happens when the dialog is
        // cancelled, since Dialog.cancel goes through dismiss.
        super.dismiss();
        if (mListener != null) mListener.dismiss();
        if (phoneListener != null) phoneListener.dismiss();
        if (dialogOnClickListener != null) dialogOnClickListener.dismiss();
    }

    public void setUpdateOnClickListener(UpdateOnclickListener listener) {
        mListener = listener;
    }

    public void setPhoneOnclickListener(PhoneOnClickListener listener) {
        phoneListener = listener;
    }

    public void setDialogOnClickListener(DialogOnClickListener listener) {
        dialogOnClickListener = listener;
    }

    public interface UpdateOnclickListener {
        void BtnYesOnClickListener(View v);

        void BtnCancleOnClickListener(View v);

        void dismiss();
    }

    public interface PhoneOnClickListener {
        void TvPhoneNumberClickListener(View v);

        void BtnYesOnClickListener(View v);

        void BtnCancleOnClickListener(View v);

        void dismiss();
    }

    public interface DialogOnClickListener {
        void ImgTopClickListener(View v);

        void BtnYesOnClickListener(View v);

        void BtnCancleOnClickListener(View v);

        void dismiss();
    }
}
