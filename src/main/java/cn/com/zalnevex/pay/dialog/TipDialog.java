/*
 * Shows a one-button notice dialog with a title, a message and an OK button that dismisses it. The
 * constructors all inflate the layout straight away, so the static show helpers can fill the views
 * right after showing. Those helpers default the title to "提示" and the button to "知道了".
 */
package cn.com.zalnevex.pay.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class TipDialog extends Dialog {

    private TextView titleView;
    private TextView contentView;
    private Button btnOk;

    public TipDialog(Context context) {
        super(context);
        init();
    }

    public TipDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected TipDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the layout's own background set the dialog's
        // shape.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_tip);
        titleView = (TextView) findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_tip);
        // LinkMovementMethod makes clickable spans in the message respond to taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        btnOk = (Button) findViewById(R.id.dialog_tip_btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The dismissal click is also reported to the analytics auto-tracker.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public static void show(Activity activity, CharSequence tip) {
        show(activity, "提示", tip);
    }

    public static void show(Activity activity, CharSequence title, CharSequence content) {
        show(activity, title, content, "知道了");
    }

    public static void show(Activity activity, CharSequence title, CharSequence content, CharSequence ok) {
        TipDialog dialog = new TipDialog(activity);
        // Text is set after show(); the views already exist because init ran in the constructor.
        dialog.show();
        dialog.titleView.setText(title);
        dialog.contentView.setText(content);
        dialog.btnOk.setText(ok);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getContentView() {
        return contentView;
    }

    public Button getBtnOk() {
        return btnOk;
    }
}
