/*
 * Shows a fixed notice screen with only a title and two back controls; either control closes it
 * with result code 1009 so the screen that started it can react.
 */
package cn.com.zalnevex.pay.business.fjbusinesspay.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class BusniessNoArrearageActivity extends BaseActivity implements View.OnClickListener{
    private Button btn_go_back;
    private LinearLayout img_back;
    private TextView tv_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity in the shared static activity list, as the other screens of this
        // flow do.
        ActivityList.activityList.add(BusniessNoArrearageActivity.this);
        setContentView(R.layout.ac_busniess_no_arrearaage);
        initView();
        setListener();
        setView();
    }

    private void initView(){
        img_back = findViewById(R.id.img_back);
        btn_go_back = findViewById(R.id.btn_go_back);
        tv_title = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
    }

    private void setListener(){
        img_back.setOnClickListener(this);
        btn_go_back.setOnClickListener(this);
    }

    private void setView(){
        tv_title.setText("办电交费");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both controls take the same path; tracking below still runs after finish is requested.
        if (id == R.id.btn_go_back || id == R.id.img_back) {
            setResult(1009);
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
