/*
 * Shows a static instruction page from a layout and adds itself to the shared
 * ActivityList.activityList on creation. Tapping the back image finishes the page. Every click
 * routed to onClick is then reported to SensorsDataAutoTrackHelper.
 */
package cn.com.zalnevex.pay.activity.redsmallpackge;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 电费小红包充值说明页面
 */
public class SmallRedBuyInstructionsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView img_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardpackage_detail_explain); // layout布局文件，页面文字绘制
        // Registers this activity in the shared static list; this class never removes it again.
        ActivityList.activityList.add(this);

        initView();
    }

    public void initView() {
        // Must run after setContentView, because findViewById searches the inflated layout.
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back://返回
                finish();
                break;
        }
        // Tracking runs after the switch, so it still fires when finish() has just been requested.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
