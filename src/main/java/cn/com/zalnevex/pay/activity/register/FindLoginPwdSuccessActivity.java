/*
 * Shows the last screen of login password recovery. It adds itself to the shared activity list and
 * sets the page title. The back area and the finish button both close it with the just-return
 * result code, then report the click to the analytics helper.
 */
package cn.com.zalnevex.pay.activity.register;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.MainActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * [找回登录密码流程]<BR>
 */
public class FindLoginPwdSuccessActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_pwd_success);
		ActivityList.activityList.add(this);
		TextView tvTitle = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
		tvTitle.setText("密码找回");
		findViewById(R.id.ly_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both exits send the same result code, so the caller cannot tell which one was
				// used.
				setResult(MainActivity.FLAG_RSP_JUST_RETURN);
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		findViewById(R.id.btn_finish).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(MainActivity.FLAG_RSP_JUST_RETURN);
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}
}
