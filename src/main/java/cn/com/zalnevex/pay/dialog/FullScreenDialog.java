/*
 * Full-screen overlay on a translucent dark background, with one image that opens
 * ThreeGiftsWebActivity on a given URL and one that closes the overlay. registerListeners finds
 * its views, so it is called after show() has run onCreate and set the content.
 */
package cn.com.zalnevex.pay.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.havethreegifts.ThreeGiftsWebActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class FullScreenDialog extends Dialog {

	public FullScreenDialog(Context context) {
		// The context must be an Activity, since it is cast to set the owner activity.
		super(context, R.style.CustomDialog);
		setOwnerActivity((Activity) context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.full_screen_dialog);
		this.setCanceledOnTouchOutside(true);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#77000000")));
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public void registerListeners(final String activityUrl) {

		findViewById(R.id.img_top).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				b.putString("EXTRA_URL", activityUrl);
				// The web screen gets the URL under EXTRA_URL and an empty title under TITLE_NAME.
				b.putString("TITLE_NAME", "");
				Intent intent = new Intent();
				intent.putExtras(b);
				intent.setClass(getContext(), ThreeGiftsWebActivity.class);
				getContext().startActivity(intent);
				// cancel() is used rather than dismiss(), so a cancel listener, if one is set,
				// runs on both the link tap and the close tap.
				cancel();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		findViewById(R.id.img_x).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	@Override
	public void show() {
		super.show();
	}
}
