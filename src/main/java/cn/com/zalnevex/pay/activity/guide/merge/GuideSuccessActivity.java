/*
 * Confirmation screen shown after a password reset. The back icon only closes it. The OK button
 * opens Main2Activity with the received paras. The hardware back key sets result 403 and finishes,
 * which GuideResetLoginPasswordActivity passes on, and also opens Main2Activity.
 */
package cn.com.zalnevex.pay.activity.guide.merge;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.Main2Activity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class GuideSuccessActivity extends BaseActivity implements View.OnClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_guide_merge_success);
        ActivityList.activityList.add(this);
        initData();
        initView();
        setView();
    }

    private void setView() {
        findViewById(R.id.img_guide_merge_success_back).setOnClickListener(this);
        findViewById(R.id.button_guide_merge_success_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_guide_merge_success_back:
                finish();
                break;
            case R.id.button_guide_merge_success_ok:
                goNext(Main2Activity.class, this.paras, true);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Result 403 is the value the reset screen's onActivityResult looks for.
     */
    private void payBack() {
        setResult(403);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                payBack();
                goNext(Main2Activity.class, this.paras, true);
                break;
        }
        // The key event still goes to the superclass after the back handling.
        return super.onKeyDown(keyCode, event);
    }

    private void initData() {
    }

    private void initView() {
    }
}
