/*
 * Shows the outcome of account activation from the intent extras STATUS ("1" failure, "2"
 * success), MESSAGE and treasureType. setView chooses the failure or success layout, icon and
 * title. The back, confirm, cancel and re-activate actions all route through goNext, either to a
 * fresh activation form or to the screen chosen by treasureType.
 */
package cn.com.zalnevex.pay.activity.treasure.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ActivationAccountResultActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout img_back;
	private TextView tv_title;
	private TextView tv_result_title;//激活结果页面显隐的标题
	private TextView tv_failed_des;//激活失败原因

	private Button btn_confirm;//确定按钮

	private ImageView iv_result_img;
	/**
	 * Intent extra: "1" means failure and "2" means success. Any other or missing value leaves the
	 * layout as inflated, and the back and confirm actions then do nothing.
	 */
	private String STATUS;
	private String MESSAGE;
	private String treasureType;
	private LinearLayout ll_activ_failed;
	private LinearLayout ll_activ_success;
	private Button btn_cancle;
	private Button btn_re_active;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityList.activityList.add(this);
		setContentView(R.layout.ac_activation_account_result);
		initData();
		initView();
		setListener();
		setView();
	}

	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			treasureType = intent.getStringExtra("treasureType");
			STATUS = intent.getStringExtra("STATUS");
			// MESSAGE is read only for failures; on success it stays null and tv_failed_des is
			// hidden.
			if ("1".equals(STATUS)) {//1失败2成功
				MESSAGE = intent.getStringExtra("MESSAGE");
			}
		} else {
			finish();
		}
	}

	private void initView() {
		img_back = (LinearLayout) findViewById(R.id.img_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_result_title = (TextView) findViewById(R.id.tv_result_title);
		tv_failed_des = (TextView) findViewById(R.id.tv_failed_des);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		iv_result_img = (ImageView) findViewById(R.id.iv_result_img);
		ll_activ_failed = (LinearLayout) findViewById(R.id.ll_activ_failed);
		ll_activ_success = (LinearLayout) findViewById(R.id.ll_activ_success);
		btn_cancle = (Button) findViewById(R.id.btn_cancle);
		btn_re_active = (Button) findViewById(R.id.btn_re_active);
	}

	private void setListener() {
		img_back.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		btn_cancle.setOnClickListener(this);
		btn_re_active.setOnClickListener(this);
	}

	private void setView() {
		tv_title.setText("激活账户");
		if ("2".equals(STATUS)) {//成功
			ll_activ_failed.setVisibility(View.GONE);
			ll_activ_success.setVisibility(View.VISIBLE);
			iv_result_img.setImageDrawable(getResources().getDrawable(R.drawable.redpackage_img_yes_new));
			tv_result_title.setText("激活成功!");
			tv_failed_des.setVisibility(View.GONE);
		} else if ("1".equals(STATUS)) {//失败
			ll_activ_failed.setVisibility(View.VISIBLE);
			ll_activ_success.setVisibility(View.GONE);
			iv_result_img.setImageDrawable(getResources().getDrawable(R.drawable.redpackage_img_close));
			tv_result_title.setText("激活失败!");
			// Example: MESSAGE "timeout" is shown as "失败原因:timeout".
			tv_failed_des.setText("失败原因:" + MESSAGE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_back:
				backWhere();
				break;
			case R.id.btn_confirm:
				confirmWhere();
				break;
			case R.id.btn_cancle:
				// Cancel uses only treasureType, not STATUS; a value other than "out" or "into"
				// makes the button do nothing.
				if ("out".equals(treasureType)) {
					goNext(TreasureOutActivity.class, true);
				} else if ("into".equals(treasureType)) {
					goNext(TreasureIntoActivity.class, true);
				}
				break;
			case R.id.btn_re_active:
				// Opens a new activation form; every route in this class passes true as goNext's
				// second argument.
				goNext(ActivationAccountActivity.class, true);
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * 点击确定按钮跳转页面
	 */
	private void confirmWhere() {
		// Failure returns to the activation form. Success moves on to the out or into screen given
		// by treasureType.
		if ("1".equals(STATUS)) {//失败
			goNext(ActivationAccountActivity.class, true);//重新激活
		} else if ("2".equals(STATUS)) {//成功
			if ("out".equals(treasureType)) {
				goNext(TreasureOutActivity.class, true);
			} else if ("into".equals(treasureType)) {
				goNext(TreasureIntoActivity.class, true);
			}
		}
	}

	/**
	 * 返回按钮操作
	 */
	private void backWhere() {
		// Same routing as confirmWhere, so the title-bar back button never returns to the previous
		// screen; this class does not override the hardware back key.
		if ("1".equals(STATUS)) {//失败
			goNext(ActivationAccountActivity.class, true);//重新激活
		} else if ("2".equals(STATUS)) {//成功
			if ("out".equals(treasureType)) {
				goNext(TreasureOutActivity.class, true);
			} else if ("into".equals(treasureType)) {
				goNext(TreasureIntoActivity.class, true);
			}
		}
	}
}
