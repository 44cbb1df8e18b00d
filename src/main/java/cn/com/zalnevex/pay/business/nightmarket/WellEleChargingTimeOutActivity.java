/*
 * Result screen for a shared-electricity charge that timed out, failed or is still being
 * processed. initData chooses the title, icon and description from the "flag" extra. When
 * "whereFrom" is true, the "HNflag" extra then overrides part of that text. Both buttons remove
 * earlier detail screens through ActivityList before finishing, and confirm also opens
 * Main2Activity.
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
import cn.com.zalnevex.pay.entity.ActivityList;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class WellEleChargingTimeOutActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_title;
    private LinearLayout img_back;
    private Button btn_confirm;
    private ImageView well_dealing;
    private TextView tv_wellcharg_title,tv_wellcharge_desc1,tv_wellcharge_desc2;
    private String flag;//01计费超时。02计费失败。03计费处理中
    private boolean whereFrom;//true---河南失败 false---非河南失败
    /**
     * Read from the "HNflag" extra and only used when whereFrom is true; "05" selects the timeout
     * title.
     */
    private String hnFlag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_welleletricity_charge_time_out);
        ActivityList.activityList.add(this);
        initView();
        // Must follow initView because initData writes straight into the views that initView looks
        // up.
        initData();

        setListener();
        setView();
    }

    private void initData() {
        Intent intent = getIntent();
        if(intent!=null){
            flag = intent.getStringExtra("flag");
            whereFrom = intent.getBooleanExtra("whereFrom",false);
            hnFlag = intent.getStringExtra("HNflag");
            // A missing or unknown flag leaves the text from the layout unchanged.
            if("01".equals(flag)){
                tv_wellcharg_title.setText("计费超时");
            }else if("02".equals(flag)){
                tv_wellcharg_title.setText("计费失败");
                tv_wellcharge_desc1.setText("已将支付金额返还至您电e宝余额账户，此次使用费用，请少交电工，或电工稍后进行上门收取。");
                tv_wellcharge_desc2.setText("");
            }else if("03".equals(flag)){
                well_dealing.setImageDrawable(getResources().getDrawable(R.drawable.im_well_dealing));
                tv_wellcharg_title.setText("计费处理中");
                tv_wellcharge_desc1.setText("计费处理中，请您稍后在交易记录处查看扣费结果。请注意现场是否已结束用电，注意");
                tv_wellcharge_desc2.setText("用电安全。");
            }
            // Runs after the flag branch and overrides it. For example, with flag "02", whereFrom
            // true and HNflag "05", only the title changes to timeout and the refund text stays.
            // With any other HNflag, the icon, title and first description become the processing
            // version and the second description is cleared.
            if(whereFrom){
                if("05".equals(hnFlag)){
                    tv_wellcharg_title.setText("计费超时");
                }else {
                    well_dealing.setImageDrawable(getResources().getDrawable(R.drawable.im_well_dealing));
                    tv_wellcharg_title.setText("计费处理中");
                    tv_wellcharge_desc1.setText("计费处理中，请您稍后在交易记录中查看扣费\n结果（最迟明天可查询到结果），如有问题请\n及时联系当地营业厅。");
                    tv_wellcharge_desc2.setText("");
                }
            }
        }

    }

    private void initView() {
        tv_title = findViewById(R.id.tv_title);
        img_back = findViewById(R.id.ly_back);
        btn_confirm = findViewById(R.id.btn_confirm);
        well_dealing = findViewById(R.id.well_dealing);
        tv_wellcharg_title = findViewById(R.id.tv_wellcharg_title);
        tv_wellcharge_desc1 = findViewById(R.id.tv_wellcharge_desc1);
        tv_wellcharge_desc2 = findViewById(R.id.tv_wellcharge_desc2);
    }
    private void setListener() {
        img_back.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }
    private void setView() {
        tv_title.setText("共享用电");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back removes the two detail screens and WellElectricityActivity from the list.
            // Confirm removes only the detail screens, because it starts Main2Activity instead.
            case R.id.ly_back:
                ActivityList.removeActivity(WellElectricityDetailActivity.class);
                ActivityList.removeActivity(WellElectricityActivity.class);
                ActivityList.removeActivity(WellElectricityDetailHN.class);
                WellEleChargingTimeOutActivity.this.finish();
                break;
            case R.id.btn_confirm:
                ActivityList.removeActivity(WellElectricityDetailActivity.class);
                ActivityList.removeActivity(WellElectricityDetailHN.class);
                startActivity(new Intent(this, Main2Activity.class));
                WellEleChargingTimeOutActivity.this.finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
