/*
 * Shows the failure screen for a power-on or power-off request and decides its title, two
 * description lines, status image and a re-entry button from intent extras. onCreate reads the
 * extras first (initData), binds the views, attaches listeners and only then fills the texts in
 * setView, which depends on both the extras and the bound views. The system back key is swallowed,
 * so the screen is left only through its buttons. Those buttons clear earlier flow screens from
 * the shared static ActivityList before going to the main screen, reopening the list screen or
 * opening the finishing screen.
 */
package cn.com.zalnevex.pay.business.wellelectricity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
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
import cn.com.zalnevex.pay.business.wellelectricity.hunan.WellElectricityFinishing;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.mca.Province;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 井井通电失败页面
 */
public class WellElectricityFailedActivity extends BaseActivity implements View.OnClickListener {

    //界面控件
    private LinearLayout img_back;
    private Button btn_confirm, btn_refinish;
    private TextView tv_title, tv_failed_des1, tv_failed_des2, tv_failed_title;
    private ImageView img_status;
    //标志位：01 代表开电，02 代表关电
    private String flag, TERMINATE_FLAG, contact_name, contact_mobile;
    //结果状态标志：02 结束用电未明，05 暂未查到通电结果
    private String hnFlag;
    //跳转来源标志
    private boolean whereForm;
    //省份编码，用于判断是否为湖南
    private String province_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_welleletricity_failed);
        // Adds this screen to the same static list that onClick prunes with removeActivity for the
        // earlier flow screens.
        ActivityList.activityList.add(this);
        // Must run before setView, which reads flag, hnFlag, contacts and province_code. If the
        // intent is null, finish() is called but onCreate continues, and with null fields none of
        // the flag branches in setView match.
        initData();
        initView();
        setListener();

        //设置界面内容
        setView();


    }


    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            flag = intent.getStringExtra("flag");
            contact_name = intent.getStringExtra("CONTACT_NAME");
            contact_mobile = intent.getStringExtra("CONTACT_MOBILE");
            //结束用电时的终止标志
            if ("02".equals(flag)) {
                // Read only for flag "02", so it stays null otherwise; the end-failure branch in
                // setView needs both flag "02" and this value "03".
                TERMINATE_FLAG = intent.getStringExtra("TERMINATE_FLAG");
            }

            whereForm = intent.getBooleanExtra("whereFrom", false);
            hnFlag = intent.getStringExtra("HNflag");
            province_code = intent.getStringExtra("PROVINCE_CODE");

        } else {
            finish();
        }


    }


    private void initView() {
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        tv_title = (TextView) findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        img_back = (LinearLayout) findViewById(R.id.img_back);
        // Hidden here, so together with onKeyDown the user leaves through btn_confirm or
        // btn_refinish.
        img_back.setVisibility(View.GONE);
        tv_failed_des1 = (TextView) findViewById(R.id.tv_failed_des1);
        tv_failed_des2 = (TextView) findViewById(R.id.tv_failed_des2);
        tv_failed_title = (TextView) findViewById(R.id.tv_failed_title);
        img_status = (ImageView) findViewById(R.id.img_status);
        btn_refinish = (Button) findViewById(R.id.btn_refinish);
    }

    private void setListener() {
        btn_confirm.setOnClickListener(this);
        img_back.setOnClickListener(this);
        btn_refinish.setOnClickListener(this);
    }

    private void setView() {
        // TitleStatus is static state shared with other screens; "02" selects the shared-power
        // title, and any other value, including null, selects the default title.
        if ("02".equals(TittleConfig.TitleStatus)) {
            tv_title.setText("共享用电");
        } else {
            tv_title.setText("井井通电");
        }

        if ("01".equals(flag)) {
            tv_failed_title.setText("通电失败！");
            // Both values must be non-null for either one to be shown; for example, a name with a
            // null mobile fills both placeholders with empty strings.
            if (contact_name != null && contact_mobile != null) {
                tv_failed_des1.setText(String.format("通电失败，请联系电工%s，%s注意现场用电安全，", contact_name, contact_mobile));
            } else {
                tv_failed_des1.setText(String.format("通电失败，请联系电工%s，%s注意现场用电安全，", "", ""));
            }
            tv_failed_des2.setText("未通电将不会产生电费，已支付金额稍后将返还到您的电e宝余额账户");
        } else if ("02".equals(flag) && "03".equals(TERMINATE_FLAG)) {
            tv_failed_title.setText("结束用电失败！");

            if (contact_name != null && contact_mobile != null) {
                tv_failed_des1.setText(String.format("请及时联系电工%s,%s处理,注意现场安全,已将支付金额", contact_name, contact_mobile));
            } else {
                tv_failed_des1.setText(String.format("请及时联系电工%s,%s处理,注意现场安全,已将支付金额", "", ""));
            }

            tv_failed_des2.setText("返还至您电e宝余额账户。此次使用费用，请联系电工进行交费或等待上门收取");

            //湖南结束用电失败时显示补录通电按钮
            if (Province.map.get("湖南").equals(province_code)) {
                btn_refinish.setVisibility(View.VISIBLE);
            }
        }

        // Runs after the flag branches and overwrites their title and texts. For example, flag
        // "01" with hnFlag "02" ends up showing the unclear-end message, not the power-on failure.
        if (whereForm) {
            if ("02".equals(hnFlag)) {
                tv_failed_title.setText("结束用电未明!");
                tv_failed_des1.setText("如仍未断电，请联系当地营业厅或者现场手工断电，现场断电30");
                tv_failed_des2.setText("分钟后，设备将自动断电，扣费结果请稍后在交易记录中查看");
            } else if ("05".equals(hnFlag)) {
                // Only hnFlag "05" changes the status image; every other case keeps the layout's
                // default image.
                img_status.setImageDrawable(getResources().getDrawable(R.drawable.ac_wellfdstatus));
                tv_failed_title.setText("暂未查到通电结果！");
                tv_failed_des1.setText("请注意现场用电安全，确认是否已通电。为避免您的财产损失，如已开始用电，请在专业人员协助下完成拉闸，扣款情况稍后在交易记录中查询（1-3日可完成扣款及剩余金额返还）；如未用电，会及时将金额返回到您的电e宝余额中。");
                tv_failed_des2.setText("");
            } else {
                tv_failed_title.setText("通电失败！");
                tv_failed_des1.setText("通电失败，请联系电工，注意现场用电安全，未通电将不会产生电费，已支付金额稍后将返还到您的电e宝余额账户。");
                tv_failed_des2.setText("");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the system back action never closes this
            // screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                //返回首页
                ActivityList.removeActivity(WellElectricityDetailActivity.class);
                ActivityList.removeActivity(WellElectricityActivity.class);
                if (whereForm) {
                    ActivityList.removeActivity(WellElectricityDetailHN.class);
                }
                goNext(Main2Activity.class, true);
                break;
            case R.id.img_back:
                if ("01".equals(flag)) {
                    ActivityList.removeActivity(WellElectricityDetailActivity.class);
                    ActivityList.removeActivity(WellElectricityActivity.class);
                } else if ("02".equals(flag)) {
                    ActivityList.removeActivity(WellElectricityDetailActivity.class);
                    ActivityList.removeActivity(WellElectricityActivity.class);
                    Intent intent = new Intent(this, WellElectricityActivity.class);
                    startActivity(intent);
                }
                if (whereForm) {
                    ActivityList.removeActivity(WellElectricityDetailHN.class);
                    ActivityList.removeActivity(WellElectricityActivity.class);
                }
                finish();
                break;
            //补录通电按钮
            case R.id.btn_refinish:
                Intent intent = new Intent();
                intent.setClass(this, WellElectricityFinishing.class);
                // Only the contact details are forwarded; the earlier screens are removed before
                // the finishing screen starts, and this screen then finishes itself.
                intent.putExtra("CONTACT_NAME", contact_name);
                intent.putExtra("CONTACT_MOBILE", contact_mobile);
                ActivityList.removeActivity(WellElectricityDetailActivity.class);
                ActivityList.removeActivity(WellElectricityActivity.class);
                startActivity(intent);
                finish();
                break;
        }
        // Runs after the switch for every click, including ids that match no case, so each tap is
        // reported to the analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
