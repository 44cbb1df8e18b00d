/*
 * Confirms that the payment password was changed. The header back button, the success button and
 * the hardware back key all go through goBack, which sets result 4001 and finishes.
 * RevisePayPWDResetActivity treats that result as a signal to close as well.
 */
package cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 修改支付密码成功
 *
 */
public class RevisePayPWDSuccessActivity extends BaseActivity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_revisepaypwd_success);
		ActivityList.activityList.add(this);
		initView();
	}

	private void initView() {
		findViewById(R.id.img_header_back).setOnClickListener(this);
		findViewById(R.id.success).setOnClickListener(this);

		TextView title = (TextView) findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
		title.setText("修改支付密码");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_header_back:
				goBack();
				break;
			case R.id.success:
				goBack();
				break;
		}
		/*神策埋点*/
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * 回退
	 */
	private void goBack() {
		// Code 4001 is the value RevisePayPWDResetActivity.onActivityResult checks for to relay
		// the close upward.
		setResult(4001);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// The result is set before the default back handling runs, so a hardware back press
			// also reports 4001.
			this.goBack();
		}
		return super.onKeyDown(keyCode, event);
	}
}
