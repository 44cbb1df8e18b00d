/*
 * Shows a titleless dialog using the agreement_notice_dialog layout, lets callers fill it with
 * agreement texts and wires its close control. addAgreementViews and registerListeners find views
 * only after onCreate has set the content view, which Dialog does when the dialog is first shown,
 * so callers show it before calling them.
 */
package cn.com.zalnevex.pay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 协议通知对话框
 */
public class AgreementNoticeDialog extends Dialog {


	public AgreementNoticeDialog(Context context) {
		super(context);
	}

	public AgreementNoticeDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	public AgreementNoticeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.agreement_notice_dialog);
		initView();
	}

	private void initView() {
		findViewById(R.id.total_bg).setBackgroundResource(R.drawable.bg_dialog_default);
	}

	/**
	 *
	 * @param agreementTexts 协议或使用条款
	 * @param context 需要context 以便于代码增加view
	 */
	public void addAgreementViews(List<String> agreementTexts, Context context) {
		// Each call appends rows: calling twice with the same list shows every text twice, and an
		// empty list adds nothing.
		LinearLayout agreementTextContentVg = findViewById(R.id.agreement_text_content_vg);
		for (int i = 0; i < agreementTexts.size(); i++) {
			TextView textView = new TextView(context);
			textView.setText(agreementTexts.get(i));
			// The size is in sp, and the 10 margins below are in pixels, as the plain setter and
			// LayoutParams take them.
			textView.setTextSize(15);
			textView.setTextColor(Color.parseColor("#252525"));
			textView.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			p.topMargin = 10;
			p.bottomMargin = 10;
			agreementTextContentVg.addView(textView,p);
		}
	}

	public void registerListeners() {
		// Tapping the close control only dismisses the dialog and reports no result or listener
		// call to the caller.
		findViewById(R.id.cancel_dialog).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

}
