/*
 * Shows a result screen built entirely in code: a title bar, an icon, an HTML description, an
 * optional HTML tip and a button that finishes the activity. launch packs the four values into the
 * intent. onCreate rejects an intent missing any of them, then lays the views out in a vertical,
 * horizontally centred LinearLayout.
 */
package cn.com.zalnevex.pay.activity.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.view.CommonTitle;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CommonResultActivity extends BaseActivity {
	private static final String TITLE = "TITLE";
	private static final String ICON = "ICON";
	private static final String DES = "DES";
	private static final String TIP = "TIP";

	public static void launch(Context context ,String title,int icon,String des,String tip){
		Intent intent=new Intent(context,CommonResultActivity.class);
		// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so the
		// flag is added only in that case.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra(TITLE, title);
		intent.putExtra(ICON, icon);
		intent.putExtra(DES, des);
		intent.putExtra(TIP, tip);
		context.startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// putExtra stores the key even for a null value, so intents built by launch always pass
		// this check.
		if(getIntent()==null||(!getIntent().hasExtra(TITLE))||!getIntent().hasExtra(ICON)||!getIntent().hasExtra(DES)||!getIntent().hasExtra(TIP)){
			throw  new IllegalArgumentException("参数不正确");
		}
		ActivityList.activityList.add(this);

		String title = getIntent().getStringExtra(TITLE);
		int icon = getIntent().getIntExtra(ICON, R.drawable.ic_result_success);
		String des = getIntent().getStringExtra(DES);
		String tip = getIntent().getStringExtra(TIP);
		LinearLayout linearLayout=new LinearLayout(getApplicationContext());
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);


		CommonTitle titleView = new CommonTitle(getApplicationContext());
		titleView.setBackgroundResource(R.color.tit_min_head);
		titleView.setTitle(title);
		linearLayout.addView(titleView);

		ImageView iconView=new ImageView(getApplicationContext());
		iconView.setImageResource(icon);
		linearLayout.addView(iconView);

		TextView desView=new TextView(getApplicationContext());
		desView.setText(Html.fromHtml(des));
		desView.setTextColor(Color.BLACK);
		// setTextSize(float) takes sp, giving 15 sp for the description and 12 sp for the tip
		// below.
		desView.setTextSize(15);
		linearLayout.addView(desView);

		TextView tipView=new TextView(getApplicationContext());
		// A null tip becomes an empty string instead of being parsed as HTML.
		tipView.setText(tip == null ? "" : Html.fromHtml(tip));
		tipView.setTextColor(0xFF888888);
		tipView.setTextSize(12);
		linearLayout.addView(tipView);


		Button clickView=new Button(getApplicationContext());
		clickView.setBackgroundResource(R.drawable.bg_btn_regift_blue);
		clickView.setText("完成");
		clickView.setTextColor(Color.WHITE);
		clickView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		linearLayout.addView(clickView);


		// addView gives each child LinearLayout.LayoutParams from the parent, so this cast holds.
		// The margins still take effect because the tree is not yet attached. They are raw pixels,
		// not dp.
		LinearLayout.LayoutParams iconViewLayoutParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
		iconViewLayoutParams.topMargin=30;
		iconViewLayoutParams.bottomMargin=30;


		LinearLayout.LayoutParams tipViewLayoutParams = (LinearLayout.LayoutParams) tipView.getLayoutParams();
		tipViewLayoutParams.topMargin=10;

		LinearLayout.LayoutParams clickViewLayoutParams = (LinearLayout.LayoutParams) clickView.getLayoutParams();
		clickViewLayoutParams.topMargin=50;

		// Called last, so the tree is complete, margins included, when it becomes the content
		// view.
		setContentView(linearLayout);

	}
}
