/*
 * Shows the final result of a power-off charge: energy used, amount charged, meter id, and the
 * restore and cut-off times, all taken from intent extras. onCreate reads the extras, binds the
 * views, wires the clicks and then fills the views. setView needs both the data and the bound
 * views, so it runs last. TERMINATE_FLAG "08" switches the header, image and description to a
 * failure look, and other values keep the layout defaults. Both buttons remove earlier screens of
 * the flow from ActivityList before leaving.
 */
package cn.com.zalnevex.pay.business.nightmarket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.Main2Activity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.wellelectricity.heNan.WellElectricityDetailHN;
import cn.com.zalnevex.pay.business.wellelectricity.utils.ReString;
import cn.com.zalnevex.pay.entity.ActivityList;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class FinalChargingEleResultActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout img_back;

    private Button btn_confirm;
    private TextView tv_title;

    private TextView tv_ele_count;
    private TextView tv_ele_charge;
    private TextView tv_ele_number;
    private TextView tv_ele_timefu;
    private TextView tv_power_timestop;
    private String ACCOUNT_NO;
    private String ELECTRIC_AREA;
    private String CONTACT_PHONE;
    private String CONTACT_PERSON;

    private ImageView iv_result_pic;
    private TextView tv_result_des;
    private TextView tv_result_title;

    /**
     * Holds the TERMINATE_FLAG extra. Only "08" changes how the page looks.
     */
    private String ERMINATE_FLAG;
    private String TOTAL_ELECTRIC;
    private String TOTAL_COST;
    private String ELECTRIC_METER_ID;
    private String REPLY_TIME;
    private String POWERCUT_TIME;
    private String PROV_CODE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_final_charging_ele_result);
        ActivityList.activityList.add(this);
        initData();
        initView();
        setListener();
        setView();
    }

    private void initData() {
        Intent intent = getIntent();
        // The extras are read as plain strings, and any missing extra leaves its field null.
        if (intent != null) {
            TOTAL_ELECTRIC = intent.getStringExtra("TOTAL_ELECTRIC");
            TOTAL_COST = intent.getStringExtra("TOTAL_COST");
            ELECTRIC_METER_ID = intent.getStringExtra("ELECTRIC_METER_ID");
            REPLY_TIME = intent.getStringExtra("REPLY_TIME");
            POWERCUT_TIME = intent.getStringExtra("POWERCUT_TIME");
            PROV_CODE = intent.getStringExtra("PROV_CODE");

            ERMINATE_FLAG = intent.getStringExtra("TERMINATE_FLAG");
        } else {
            finish();
        }

    }

    private void initView() {
        btn_confirm = findViewById(R.id.btn_confirm);
        tv_title = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        // 电量
        tv_ele_count = findViewById(R.id.tv_ele_count);
        // 扣费金额
        tv_ele_charge = findViewById(R.id.tv_ele_charge);
        //设备编号
        tv_ele_number = findViewById(R.id.tv_ele_number);
        //复电时间
        tv_ele_timefu = findViewById(R.id.tv_ele_timefu);
        tv_power_timestop = findViewById(R.id.tv_power_timestop);
        img_back = findViewById(R.id.img_back);

        iv_result_pic = findViewById(R.id.iv_result_pic);
        tv_result_des = findViewById(R.id.tv_result_des);

        tv_result_title = findViewById(R.id.tv_result_title);
    }

    private void setListener() {
        btn_confirm.setOnClickListener(this);
        img_back.setOnClickListener(this);
    }

    private void setView() {
        tv_title.setText("共享用电");
        // Only "08" changes the header, picture and description. "07" or any other value keeps the
        // layout defaults, and the detail fields below are filled either way.
        if ("08".equals(ERMINATE_FLAG)) {
            tv_result_title.setText("扣费失败");
            iv_result_pic.setImageDrawable(getResources().getDrawable(R.drawable.redpackage_img_close));
            tv_result_des.setText("");
        }

        // Energy is shown exactly as received, with the 度 unit appended.
        tv_ele_count.setText(TOTAL_ELECTRIC + "度");
        // TOTAL_COST must be numeric text, because Float.valueOf throws on null or unparsable
        // input. The parsed float is formatted for display by ReString.fenToYuan.
        tv_ele_charge.setText(ReString.fenToYuan(Float.valueOf(TOTAL_COST)));
        tv_ele_number.setText(ELECTRIC_METER_ID);
        tv_ele_timefu.setText(REPLY_TIME);
        tv_power_timestop.setText(POWERCUT_TIME);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back clears the entry and HN detail screens from ActivityList, then goNext moves to
            // Main2Activity with true as its second argument.
            case R.id.img_back:
                ActivityList.removeActivity(WellElectricityActivity.class);
                ActivityList.removeActivity(WellElectricityDetailHN.class);
                goNext(Main2Activity.class, true);
                break;
            // Confirm clears the same two screens, opens a fresh WellElectricityActivity and
            // finishes this page.
            case R.id.btn_confirm:
                ActivityList.removeActivity(WellElectricityActivity.class);
                ActivityList.removeActivity(WellElectricityDetailHN.class);
                Intent intent = new Intent(this, WellElectricityActivity.class);
                startActivity(intent);
                finish();
                break;
        }
        // Tracking runs after the switch for every click.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


}
