/*
 * Confirmation screen shown after feedback is sent: the confirm button returns result 100, which
 * FeedBackActivity takes as its signal to finish too, while the back button only finishes without
 * setting a result.
 */
package cn.com.zalnevex.pay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class FeedBackSuccessActivity extends BaseActivity {

	private Button btn_sure;//确定按钮
	private ImageView btn_back;//返回按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_back_success);
		// Registered in the shared static ActivityList like the other screens.
		ActivityList.activityList.add(this);

		//初始化控制
		initView();

		//设置点击事件
		setAllClick();



	}


	//初始化控件
	private void initView(){
		btn_sure = (Button) findViewById(R.id.btn_sure);
		btn_back = (ImageView) findViewById(R.id.btn_back);
	}

	//设置点击事件
	private void setAllClick(){

		//返回
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		//确定

		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// 100 is the value FeedBackActivity.onActivityResult checks to close itself
					// and pass 100 further up.
					setResult(100);
					finish();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

}
