/*
 * Shows a themed confirm dialog with a title, message, up to three buttons and an optional top
 * image, and passes each click to whichever of two listener interfaces is registered. The
 * constructors only store texts. The views are looked up and filled in onCreate, once the layout
 * exists. Empty texts hide their view instead of showing a blank one. A button click runs the
 * listener callbacks and then dismiss(), which closes the window and then notifies every
 * registered listener.
 */
package cn.com.zalnevex.pay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.utils.ResourceUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PrompfDialogNew extends Dialog {
    private String content;
    private String title;
    private String ok;
    private String cancel;
    private String notAlert;
    Context context;
    private Button btn_yes;
    private Button btn_cancle;
    private Button btn_notAlert;
    private TextView tv_content;
    private TextView uptv_title;
    private ImageView img_dialog_top;
    private String imgTopRes;
    /**
     * Default for the second constructor, which takes no gravity; only the first constructor
     * overrides it.
     */
    private int gravity = Gravity.CENTER;
    /**
     * Two independent callback slots: either, both or neither may be set, and the click handlers
     * below decide who dismisses based on which are non-null.
     */
    public UpdateOnclickListener mListener = null;
    public DialogOnClickListener dialogOnClickListener;

    /**
     * No not-alert text is passed here, so notAlert stays null and initViews hides that button.
     */
    public PrompfDialogNew(Context context, int theme, String ok, String cancel, String content, String title, int gravity) {
        super(context, theme);
        this.context = context;
        this.ok = ok;
        this.cancel = cancel;
        this.content = content;
        this.title = title;
        this.gravity = gravity;
    }

    /**
     * The argument order differs from the other constructor: notAlert sits between ok and cancel,
     * and the content gravity stays centered.
     */
    public PrompfDialogNew(Context context, int theme, String ok, String notAlert, String cancel, String content, String title) {
        super(context, theme);
        this.context = context;
        this.ok = ok;
        this.cancel = cancel;
        this.notAlert = notAlert;
        this.content = content;
        this.title = title;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews, because every findViewById there depends
        // on it.
        this.setContentView(R.layout.dialog_prompf_new);
        initViews();
    }

    private void initViews() {
        img_dialog_top = findViewById(R.id.img_dialog_top);
        // imgTopRes is resolved by name through ResourceUtils; when it is empty the image is set
        // to GONE, so it takes no space.
        if (!TextUtils.isEmpty(imgTopRes)) {
            img_dialog_top.setBackground(ResourceUtils.getInstance(context).getDrawable(imgTopRes));
            img_dialog_top.setVisibility(View.VISIBLE);
        } else {
            img_dialog_top.setVisibility(View.GONE);
        }
        btn_yes = (Button) findViewById(R.id.btn_ok);
        btn_yes.setText(ok);
        btn_cancle = (Button) findViewById(R.id.btn_cancel);
        btn_cancle.setText(cancel);
        btn_notAlert = findViewById(R.id.btn_not_alert);
        // A null or empty notAlert hides the middle button; the first constructor therefore always
        // gives at most two buttons.
        if (!TextUtils.isEmpty(notAlert)) {
            btn_notAlert.setText(notAlert);
        } else {
            btn_notAlert.setVisibility(View.GONE);
        }
        // An empty cancel text hides the cancel button, which leaves a single-button prompt.
        if (TextUtils.isEmpty(cancel)) {
            btn_cancle.setVisibility(View.GONE);
        } else {
            btn_cancle.setText(cancel);
        }
        tv_content = (TextView) findViewById(R.id.dialog_content);
        tv_content.setText(content);
        tv_content.setGravity(gravity);
        uptv_title = findViewById(R.id.dialog_title);
        // An empty title is hidden rather than shown as a blank header.
        if (TextUtils.isEmpty(title)) {
            uptv_title.setVisibility(View.GONE);
        } else {
            uptv_title.setVisibility(View.VISIBLE);
            uptv_title.setText(title);
        }


        // When both listeners are set, dismiss() runs once, after both click callbacks. When
        // neither is set, the click does not close the dialog.
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.BtnCancleOnClickListener(v);
                    // This dismisses only when the other listener is absent, so the dismiss below
                    // is not run twice; with only mListener set, the dialog closes here.
                    if (dialogOnClickListener == null) dismiss();
                }
                if (dialogOnClickListener != null) {
                    dialogOnClickListener.BtnCancleOnClickListener(v);
                    dismiss();
                }
                // Click tracking runs on every click, even when no listener is set and the dialog
                // stays open.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        btn_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.BtnYesOnClickListener(v);
                    if (dialogOnClickListener == null) dismiss();
                }
                if (dialogOnClickListener != null) {
                    dialogOnClickListener.BtnYesOnClickListener(v);
                    dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        btn_notAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.BtnNotAlertListener(v);
                    if (dialogOnClickListener == null) dismiss();
                }
                if (dialogOnClickListener != null) {
                    dialogOnClickListener.BtnNotAlertListener(v);
                    dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The top image reports only to DialogOnClickListener, because UpdateOnclickListener has
        // no image callback. With only mListener set, a tap neither calls back nor closes the
        // dialog.
        img_dialog_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogOnClickListener != null) {
                    dialogOnClickListener.ImgTopClickListener(v);
                    dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mListener != null) {
            mListener.dismiss();
        }
        if (dialogOnClickListener != null) {
            dialogOnClickListener.dismiss();
        }
    }

    public interface UpdateOnclickListener {
        public void BtnYesOnClickListener(View v);

        public void BtnNotAlertListener(View v);

        public void BtnCancleOnClickListener(View v);

        public void dismiss();
    }

    public void setDialogOnClickListener(DialogOnClickListener dialogOnClickListener) {
        this.dialogOnClickListener = dialogOnClickListener;
    }

    public void setUpdateOnClickListener(UpdateOnclickListener listener) {
        mListener = listener;
    }

    /**
     * Like UpdateOnclickListener, plus the top-image tap; whenever this listener is set, each of
     * its click callbacks is followed by dismissal.
     */
    public interface DialogOnClickListener {
        public void BtnYesOnClickListener(View v);

        public void BtnNotAlertListener(View v);

        public void BtnCancleOnClickListener(View v);

        public void ImgTopClickListener(View v);

        public void dismiss();
    }

}
