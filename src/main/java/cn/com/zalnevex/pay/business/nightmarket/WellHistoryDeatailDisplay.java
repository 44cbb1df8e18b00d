/*
 * Shows the details of one past electricity session, received as a RecordsDetailResp in the "data"
 * extra. onCreate looks up the views, reads the extra, then fills the screen, in that order. Each
 * optional value is trimmed and shown; when it is empty, its whole row is hidden. Meter readings
 * get a " 度" suffix, and the cost goes through ReString.fenToYuan with " 元" appended. The meter id
 * and the three status fields are always written without a check. The back button only finishes
 * this screen.
 */
package cn.com.zalnevex.pay.business.nightmarket;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.RecordsDetailResp;
import cn.com.zalnevex.pay.business.wellelectricity.utils.ReString;
import cn.com.zalnevex.pay.entity.ActivityList;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 共享用电 历史记录的详情界面
 */
public class WellHistoryDeatailDisplay extends BaseActivity implements View.OnClickListener{
    private LinearLayout img_back;
    private TextView tv_title , tv_electric_meter_id , tv_electric_username , tv_well_tellnum , tv_well_starttime,
            tv_well_stoptime , tv_begin_num , tv_end_num , tv_well_powernum ,tv_total_cost , tv_use_status ,tv_price_status,
            tv_pay_status;
    private RelativeLayout rl_well_name , rl_well_telnum , rl_well_starttime ,rl_well_stoptime ,rl_begin_num , rl_end_num , rl_use_powernum , rl_total_cost;

    /**
     * Stays null until initDatas runs; setView reads every field from it, so it must be called
     * after initDatas.
     */
    private RecordsDetailResp  recordsdetailresp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen in the shared activity list before the layout is set.
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_well_history_detail_display);
        initView();
        // initDatas must come before setView, and initView before both, because setView needs the
        // record and the looked-up views.
        initDatas();
        setView();


    }

    // 界面填充
    private void setView() {
        // The meter id has no empty check, so its row is never hidden.
        tv_electric_meter_id.setText(recordsdetailresp.getELECTRIC_METER_ID().toString().trim());
        // Same pattern for each row below: a value of "  " trims to empty, so TextUtils.isEmpty is
        // true and that row's RelativeLayout is set to GONE.
        if (!TextUtils.isEmpty(recordsdetailresp.getUSER_NAME().toString().trim())){
            tv_electric_username.setText(recordsdetailresp.getUSER_NAME().toString().trim());
        }else rl_well_name.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(recordsdetailresp.getUSER_PHONE().toString().trim())){
            tv_well_tellnum.setText(recordsdetailresp.getUSER_PHONE().toString().trim());
        }else rl_well_telnum.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(recordsdetailresp.getBEGIN_TIME().toString().trim())){
            tv_well_starttime.setText(recordsdetailresp.getBEGIN_TIME().toString().trim());
        }else rl_well_starttime.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(recordsdetailresp.getEND_TIME().toString().trim())){
            tv_well_stoptime.setText(recordsdetailresp.getEND_TIME().toString().trim());
        }else rl_well_stoptime.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(recordsdetailresp.getBEGIN_CODE().toString().trim())){
            // Begin reading, end reading and total use all get the unit suffix; for example, a
            // trimmed "120" shows as "120 度".
            tv_begin_num.setText(recordsdetailresp.getBEGIN_CODE().toString().trim() + " 度");
        }else rl_begin_num.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(recordsdetailresp.getEND_CODE().toString().trim())){
            tv_end_num.setText(recordsdetailresp.getEND_CODE().toString().trim() + " 度");
        }else rl_end_num.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(recordsdetailresp.getTOTAL_ELECTRIC().toString().trim())){
            tv_well_powernum.setText(recordsdetailresp.getTOTAL_ELECTRIC().toString().trim() + " 度");
        }else rl_use_powernum.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(recordsdetailresp.getUSED_COST().toString().trim())){
            // The emptiness check uses the raw trimmed USED_COST; only the displayed text goes
            // through fenToYuan before " 元" is appended.
            tv_total_cost.setText(ReString.fenToYuan(recordsdetailresp.getUSED_COST().toString().trim()) + " 元");
        }else rl_total_cost.setVisibility(View.GONE);

        // The use, charge and pay status texts are written as received, with no hiding.
        tv_use_status.setText(recordsdetailresp.getELEC_STATUS().toString().trim());
        tv_price_status.setText(recordsdetailresp.getCHARGE_STATUS().toString().trim());
        tv_pay_status.setText(recordsdetailresp.getPAY_STATUS().toString().trim());
    }

    // 得到intent数据
    private void initDatas() {
        // Casts the Serializable "data" extra; the screen depends on the caller putting a
        // RecordsDetailResp under that key.
        recordsdetailresp = (RecordsDetailResp) getIntent().getSerializableExtra("data");
    }

    private void initView() {
        tv_title = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_title.setText("共享用电");
        img_back = findViewById(R.id.img_back);
        // The click listener is set here rather than in a separate method, and back is the only
        // view handled.
        img_back.setOnClickListener(this);
        tv_electric_meter_id = findViewById(R.id.tv_electric_meter_id);
        tv_electric_username = findViewById(R.id.tv_electric_username);
        tv_well_tellnum = findViewById(R.id.tv_well_tellnum);
        tv_well_starttime = findViewById(R.id.tv_well_starttime);
        tv_well_stoptime = findViewById(R.id.tv_well_stoptime);
        tv_begin_num = findViewById(R.id.tv_begin_num);
        tv_end_num = findViewById(R.id.tv_end_num);
        tv_well_powernum = findViewById(R.id.tv_well_powernum);
        tv_total_cost = findViewById(R.id.tv_total_cost);
        tv_use_status = findViewById(R.id.tv_use_status);
        tv_price_status = findViewById(R.id.tv_price_status);
        tv_pay_status = findViewById(R.id.tv_pay_status);

        rl_well_name = findViewById(R.id.rl_well_name);
        rl_well_telnum = findViewById(R.id.rl_well_telnum);
        rl_well_starttime = findViewById(R.id.rl_well_starttime);
        rl_well_stoptime = findViewById(R.id.rl_well_stoptime);
        rl_begin_num = findViewById(R.id.rl_begin_num);
        rl_end_num = findViewById(R.id.rl_end_num);
        rl_use_powernum = findViewById(R.id.rl_use_powernum);
        rl_total_cost = findViewById(R.id.rl_total_cost);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // Unlike the in-use screen, back here only finishes and removes nothing from the
                // shared activity list.
                finish();
                break;
        }
        // Reports every click to the analytics SDK after the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
