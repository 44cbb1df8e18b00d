/*
 * A full-window dialog with OK and cancel buttons and a text area, using the dialog_exit_new
 * layout. The views are looked up in onCreate, which runs when the dialog is first shown. Until
 * then the button and text fields are null, so setContentText and registerListeners must be called
 * after show().
 */
package cn.com.zalnevex.pay.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;

public class ExitDialog extends Dialog {

    private Button mOkBt;
    private Button mCancelBt;
    private TextView mContentView;
    public ExitDialog(Context context) {
        super(context, R.style.CustomDialog);
        // The context is cast to Activity, so this constructor throws ClassCastException for any
        // other Context. The other constructors set no owner Activity.
        setOwnerActivity((Activity) context);
    }

    public ExitDialog(Context context, int theme) {
        super(context, theme);
    }

    protected ExitDialog(Context context, boolean cancelable,
                         DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exit_new);
        // Unlike EnsureDialogFragment, a tap outside closes this dialog.
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#77000000")));
        // Setting the window to match the parent lets the background drawable cover the whole
        // screen behind the layout.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        mOkBt = (Button) findViewById(R.id.btn_ok);
        mCancelBt = (Button) findViewById(R.id.btn_cancel);
        mContentView = (TextView) findViewById(R.id.dialog_content);
    }

    public void setContentText(String okText, String contentText) {
        mOkBt.setText(okText);
        mContentView.setText(contentText);
    }

    public void registerListeners(
            View.OnClickListener okListener,
            View.OnClickListener cancelListener) {
        mOkBt.setOnClickListener(okListener);
        mCancelBt.setOnClickListener(cancelListener);
    }
}
