/*
 * Shows a charging-timeout, charging-failure or still-processing notice, chosen by the "flag",
 * "whereFrom" and "HNflag" extras, then lets the user leave by back or confirm. onCreate registers
 * the screen in ActivityList and binds the views before initData, because initData writes straight
 * into those views. The whereFrom branch runs after the flag branch and can overwrite what it set,
 * so the text shown is the combined result of both.
 */
package cn.com.zalnevex.pay.business.wellelectricity;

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
import cn.com.zalnevex.pay.business.nightmarket.TittleConfig;
import cn.com.zalnevex.pay.business.wellelectricity.heNan.WellElectricityDetailHN;
import cn.com.zalnevex.pay.entity.ActivityList;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class WellEleChargingTimeOutActivity extends BaseActivity implements View.OnClickListener {
    private Button btn_confirm;
    private LinearLayout img_back;
    private TextView tv_title;
    private TextView tv_wellcharg_title,tv_wellcharge_desc1,tv_wellcharge_desc2;
    private String flag;
    private boolean whereFrom;
    private ImageView well_dealing;
    private String hnFlag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_welleletricity_charge_time_out);
        ActivityList.activityList.add(this);
        initView();
        initData();
        setListener();
        setView();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent!=null){
            flag = intent.getStringExtra("flag");
            whereFrom = intent.getBooleanExtra("whereFrom",false);
            hnFlag = intent.getStringExtra("HNflag");
            // Only "01", "02" and "03" change the texts; any other flag, or none, keeps the
            // layout's texts and image. "01" changes just the title.
            if ("01".equals(flag)){
                tv_wellcharg_title.setText("计费超时");
            }else if ("02".equals(flag)){
                tv_wellcharg_title.setText("计费失败");
                tv_wellcharge_desc1.setText("已将支付金额返还至您电e宝余额账户，此次使用费用，请少交电工，或电工稍后进行上门收取。");
                tv_wellcharge_desc2.setText("");
            }else if ("03".equals(flag)){
                well_dealing.setImageDrawable(getResources().getDrawable(R.drawable.im_well_dealing));
                tv_wellcharg_title.setText("计费处理中");
                tv_wellcharge_desc1.setText("计费处理中，请您稍后在交易记录处查看扣费结果。请注意现场");
                tv_wellcharge_desc2.setText("是否已结束用电，注意用电安全，如有问题请及时联系电工");
            }
            // This is applied on top of the flag result. For example, flag "02" with whereFrom
            // true and HNflag "05" gives the "01" title while desc1 keeps the "02" refund text.
            // Any HNflag other than "05", null included, swaps the image, sets the title and
            // replaces both descriptions.
            if (whereFrom){//我的页面跳转的
                if ("05".equals(hnFlag)){
                    tv_wellcharg_title.setText("计费超时");
                }else {
                    well_dealing.setImageDrawable(getResources().getDrawable(R.drawable.im_well_dealing));
                    tv_wellcharg_title.setText("计费处理中");
                    tv_wellcharge_desc1.setText("计费处理中，请您稍后在交易记录处查看扣费结果。实际扣款金额，以电力公司计费结果\n" +
                            "为准。请注意现场是否已结束用电，注意用电安全，如有问题请及时联系当地营业厅 \n（1-3日可完成扣款及剩余金额返还）");
                    tv_wellcharge_desc2.setText("");
                }
            }

        }
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        img_back = (LinearLayout) findViewById(R.id.img_back);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        well_dealing = (ImageView) findViewById(R.id.well_dealing);
        tv_wellcharg_title = (TextView) findViewById(R.id.tv_wellcharg_title);
        tv_wellcharge_desc1 = (TextView) findViewById(R.id.tv_wellcharge_desc1);
        tv_wellcharge_desc2 = (TextView) findViewById(R.id.tv_wellcharge_desc2);
    }

    private void setListener() {
        img_back.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    private void setView() {
        // The title follows the same rule as the result screen: "02" in the shared
        // TittleConfig.TitleStatus picks the first title, and anything else picks the second.
        if ("02".equals(TittleConfig.TitleStatus)){
            tv_title.setText("共享用电");
        }else {
            tv_title.setText("井井通电");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Back removes the two detail screens and WellElectricityActivity from ActivityList
            // and closes this one without starting another screen.
            case R.id.img_back:
                ActivityList.removeActivity(WellElectricityDetailActivity.class);
                ActivityList.removeActivity(WellElectricityActivity.class);
                ActivityList.removeActivity(WellElectricityDetailHN.class);
                finish();
                break;
            // Confirm removes only the two detail screens, leaving WellElectricityActivity in the
            // list, and opens Main2Activity.
            case R.id.btn_confirm:
                ActivityList.removeActivity(WellElectricityDetailActivity.class);
                ActivityList.removeActivity(WellElectricityDetailHN.class);
                startActivity(new Intent(this, Main2Activity.class));
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
