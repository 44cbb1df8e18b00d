/*
 * Shows the real-name help layout, adds itself to the shared activity list, and wires only a back
 * control that finishes the screen. Each click is also passed to the analytics helper.
 */
package cn.com.zalnevex.pay.activity.user.realname;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 类名：RealNameHelpActivity
 * 类描述：实名认证帮助界面
 */
public class RealNameHelpActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout rl_realname_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_realname_help);
        ActivityList.activityList.add(this);

        initView();
        initData();

    }

    private void initView(){
        rl_realname_back = (RelativeLayout) findViewById(R.id.rl_realname_back);
        rl_realname_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the back layout gets this listener, so this single case covers every click.
        // Tracking runs after the switch in any case.
        switch (view.getId()) {
            case R.id.rl_realname_back : //返回
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void initData() {
    }
}
