/*
 * Activity that shows the activity_dialog_approve layout and closes itself when its btn view is
 * tapped, reporting the tap to Sensors analytics.
 */
package cn.com.zalnevex.pay.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class DialogApproveActivity extends BaseActivity {
    private TextView tvfinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_approve);
        tvfinish = findViewById(R.id.btn);
        tvfinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set, so a caller using startActivityForResult gets the default
                // cancelled result.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
