/*
 * Shows the outcome of a finished charging session using values passed in the launching Intent,
 * and offers two exits that prune the shared ActivityList. onCreate registers the screen, then
 * initData reads the extras into fields and initView binds the views. setView then copies those
 * fields into the views, so it must come after both initData and initView. The header title
 * depends on the static TittleConfig.TitleStatus, which other screens in this flow write, so it
 * reflects whichever screen set it last.
 */
package cn.com.zalnevex.pay.business.wellelectricity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import cn.com.zalnevex.pay.business.wellelectricity.utils.ReString;
import cn.com.zalnevex.pay.entity.ActivityList;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class FinalChargingEleResultActivity extends BaseActivity implements View.OnClickListener {
    private Button btn_confirm;
    private LinearLayout img_back;
    private TextView tv_title,tv_ele_count,tv_ele_charge,tv_ele_number,tv_ele_timefu,tv_power_timestop;//标题,结算电量,电费,供电编号,回复时间,终止断电时间
    private String ELECTRIC_AREA;
    private String CONTACT_PERSON;//联系人姓名
    private String ACCOUNT_NO;
    private String ELECTRIC_METER_ID;//供电编号
    private String TOTAL_ELECTRIC;//结算电量
    private String TOTAL_COST;//电费回复总价
    private String REPLY_TIME;//电费回复时间
    private String POWERCUT_TIME;//终止供电时间
    private String CONTACT_PHONE;//联系电话
    private String PROV_CODE;
    private TextView tv_result_title,tv_result_des;
    private ImageView iv_result_pic;
    private String ERMINATE_FLAG;//终止标志，"08" 表示扣费失败
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_final_charging_ele_result);
        // Keeps this screen in the shared static list that the onClick handlers of this flow prune
        // by class.
        ActivityList.activityList.add(this);
        initData();
        initView();
        setListener();
        setView();
    }

    private void initData() {
        Intent intent = getIntent();
        // A null Intent calls finish(), but onCreate still goes on to bind and fill the views,
        // with every field left null.
        if (intent!=null){
            TOTAL_ELECTRIC = intent.getStringExtra("TOTAL_ELECTRIC");
            TOTAL_COST = intent.getStringExtra("TOTAL_COST");
            ELECTRIC_METER_ID = intent.getStringExtra("ELECTRIC_METER_ID");
            REPLY_TIME = intent.getStringExtra("REPLY_TIME");
            POWERCUT_TIME = intent.getStringExtra("POWERCUT_TIME");
            PROV_CODE = intent.getStringExtra("PROV_CODE");
            // The extra is read under the key "TERMINATE_FLAG", so senders must use that spelling
            // rather than the field's name.
            ERMINATE_FLAG = intent.getStringExtra("TERMINATE_FLAG");

        }else {
            finish();
        }
    }

    private void initView() {
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_ele_count = (TextView) findViewById(R.id.tv_ele_count);
        tv_ele_charge = (TextView) findViewById(R.id.tv_ele_charge);
        tv_ele_number = (TextView) findViewById(R.id.tv_ele_number);
        tv_ele_timefu = (TextView) findViewById(R.id.tv_ele_timefu);
        tv_power_timestop = (TextView) findViewById(R.id.tv_power_timestop);//终止断电时间
        img_back = (LinearLayout) findViewById(R.id.img_back);
        iv_result_pic = (ImageView) findViewById(R.id.iv_result_pic);
        tv_result_des = (TextView) findViewById(R.id.tv_result_des);
        tv_result_title = (TextView) findViewById(R.id.tv_result_title);
    }

    private void setListener() {
        btn_confirm.setOnClickListener(this);
        img_back.setOnClickListener(this);
    }

    private void setView() {
        // Only "02" gives the first title; any other value, null included, gives the second.
        if ("02".equals(TittleConfig.TitleStatus)){
            tv_title.setText("共享用电");
        }else {
            tv_title.setText("井井通电");
        }
        // Only "08" changes the result header, image and description; "07" and every other value
        // keep the layout's defaults. For example, "08" sets the failure title and picture and
        // blanks the description, while "07" skips both checks.
        if (!"07".equals(ERMINATE_FLAG)){
            if ("08".equals(ERMINATE_FLAG)){
                tv_result_title.setText("扣费失败");
                iv_result_pic.setImageDrawable(getResources().getDrawable(R.drawable.redpackage_img_close));
                tv_result_des.setText("");
            }

        }
        tv_ele_count.setText(TOTAL_ELECTRIC +"度");
        // The cost is parsed with Float.valueOf and formatted by ReString.fenToYuan. A null or
        // empty cost skips this and leaves the layout text; non-numeric text throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(TOTAL_COST)){
            tv_ele_charge.setText(ReString.fenToYuan(Float.valueOf(TOTAL_COST)));
        }
        // The meter id and both times are shown as received; a missing extra is null, which
        // TextView shows as empty text.
        tv_ele_number.setText(ELECTRIC_METER_ID);
        tv_ele_timefu.setText(REPLY_TIME);
        tv_power_timestop.setText(POWERCUT_TIME);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Both exits first drop WellElectricityActivity and WellElectricityDetailHN from
            // ActivityList; back then moves on to Main2Activity through goNext.
            case R.id.img_back:
                ActivityList.removeActivity(WellElectricityActivity.class);
                ActivityList.removeActivity(WellElectricityDetailHN.class);
                goNext(Main2Activity.class,true);
                break;
            // Confirm opens a fresh WellElectricityActivity after the old one is removed, then
            // finishes this result screen.
            case R.id.btn_confirm:
                ActivityList.removeActivity(WellElectricityActivity.class);
                ActivityList.removeActivity(WellElectricityDetailHN.class);
                startActivity(new Intent(this,WellElectricityActivity.class));
                finish();
                break;
        }
        // This runs after the switch, so every click, matched or not, is reported to the
        // SensorsData tracker.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


}
