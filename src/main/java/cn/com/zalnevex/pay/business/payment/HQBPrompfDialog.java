/*
 * Shows a themed dialog with a title, a message and up to two buttons, all texts passed to the
 * constructor, and reports clicks to a single UpdateOnclickListener. The constructor only stores
 * the texts; initViews applies them in onCreate. The yes and cancel buttons call the listener and
 * then dismiss the dialog, while a tap on the content only calls the listener. Each call to
 * dismiss() also notifies the listener.
 */
package cn.com.zalnevex.pay.business.payment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class HQBPrompfDialog extends Dialog {

    Context context;

    private Button btn_yes;

    private Button btn_cancle;

    private View view_v;

    private String ok;

    private String cancel;

    private TextView tv_content;
    private String content;

    private TextView uptv_title;

    private String title;

    /**
     * Only stores the values; no view exists until onCreate.
     */
    public HQBPrompfDialog(Context context, int theame, String yes, String cancle, String content, String title) {
        super(context, theame);
        this.context = context;
        this.ok = yes;
        this.cancel = cancle;
        this.content = content;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_hqb_prompf);
        initViews();
    }

    /**
     * Public and also set through setUpdateOnClickListener; it can be set any time before a click.
     */
    public UpdateOnclickListener mListener = null;

    private void initViews() {
        btn_yes = (Button) findViewById(R.id.btn_ok);
        btn_yes.setText(ok);
        btn_cancle = (Button) findViewById(R.id.btn_cancel);
        btn_cancle.setText(cancel);
        view_v = findViewById(R.id.view_v);
        // A null or empty cancel label hides both the cancel button and the view_v divider,
        // leaving only the yes button.
        if (TextUtils.isEmpty(cancel)) {
            btn_cancle.setVisibility(View.GONE);
            view_v.setVisibility(View.GONE);
        } else {
            btn_cancle.setText(cancel);
        }
        tv_content = (TextView) findViewById(R.id.dialog_content);
        tv_content.setText(content);
        uptv_title = (TextView) findViewById(R.id.dialog_title);
        uptv_title.setText(title);
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the button does nothing and the dialog stays open.
                if (mListener != null) {
                    mListener.BtnCancleOnClickListener(v);
                    dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        btn_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The listener receives the click first; dismiss() then calls its dismiss(), so
                // the two callbacks always arrive in that order.
                if (mListener != null) {
                    mListener.BtnYesOnClickListener(v);
                    dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_content.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mListener != null) {
                    // A tap on the content never closes the dialog.
                    mListener.BtncontentOnClickListener(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    @Override
    public void dismiss() {
        // The superclass dismisses first, then the listener is told, whatever triggered the call.
        super.dismiss();
        if (mListener != null) {
            mListener.dismiss();
        }
    }

    public void setUpdateOnClickListener(UpdateOnclickListener mListener) {
        this.mListener = mListener;
    }


    /**
     * 点击事件及关闭回调接口
     */
    public interface UpdateOnclickListener {

        void BtnYesOnClickListener(View v);

        void BtnCancleOnClickListener(View v);

        void dismiss();

        void BtncontentOnClickListener(View v);
    }

}
