/*
 * Shows a failure screen for a shared-use power session, chosen by Intent extras. flag "01" gives
 * the power-on failure text with the contact's name and mobile. flag "02" with TERMINATE_FLAG "03"
 * gives the end-of-use failure text. When whereFrom is true, the HNflag extra overwrites the title
 * and descriptions. The back key is consumed and the back icon is hidden, so btn_confirm is the
 * visible exit: it removes the earlier shared-use screens from ActivityList and moves to
 * Main2Activity.
 */
package cn.com.zalnevex.pay.business.nightmarket;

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
import cn.com.zalnevex.pay.business.wellelectricity.heNan.WellElectricityDetailHN;
import cn.com.zalnevex.pay.entity.ActivityList;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class WellElectricityFailedActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout img_back;
    private TextView tv_title;
    private ImageView img_status;
    private Button btn_confirm;
    private String flag;
    private TextView  tv_failed_des1;
    private TextView tv_failed_des2;
    private TextView tv_failed_title;
    private String contact_name;
    private String contact_mobile;
    /**
     * Read only when flag is "02". Only the value "03" changes the text.
     */
    private String TERMINATE_FLAG;

    /*
   河南省标签
    */
    private String hnFlag;
    /**
     * Read from the "whereFrom" extra, defaulting to false when the extra is absent.
     */
    private boolean whereForm;//true:表示来自河南
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_welleletricity_failed);
        ActivityList.activityList.add(this);
        initData();
        initView();
        setListener();
        // setView must come after both initData and initView, because it reads the fields and
        // writes into the views.
        setView();

    }

    private void initData() {
        Intent intent=getIntent();
        if(null!=intent){
            flag=intent.getStringExtra("flag");//(01通电;02结束用电)

            //联系人名称
            contact_name=intent.getStringExtra("CONTACT_NAME");
            //联系人手机号
            contact_mobile=intent.getStringExtra("CONTACT_MOBILE");

            if("02".equals(flag)) {
                TERMINATE_FLAG = intent.getStringExtra("TERMINATE_FLAG");
            }
            whereForm=intent.getBooleanExtra("whereFrom",false);//true(来自河南)
            hnFlag=intent.getStringExtra("HNflag");

        }else {
            // finish() does not stop onCreate. The remaining steps still run with every field
            // unset, so setView sets only the title.
            finish();
        }

    }

    private void initView() {
        btn_confirm=findViewById(R.id.btn_confirm);
        tv_title=findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        img_back=findViewById(R.id.img_back);
        // The back icon is hidden. Together with onKeyDown consuming the back key, this leaves
        // btn_confirm as the on-screen way out.
        img_back.setVisibility(View.GONE);

        tv_failed_des1=findViewById(R.id.tv_failed_des1);//description
        tv_failed_des2=findViewById(R.id.tv_failed_des2);
        tv_failed_title=findViewById(R.id.tv_failed_title);
        img_status=findViewById(R.id.img_status);
    }

    private void setListener() {
        btn_confirm.setOnClickListener(this);
        img_back.setOnClickListener(this);
    }
    private void setView(){
        tv_title.setText("共享用电");
        if("01".equals(flag)){
            tv_failed_title.setText("通电失败！");
            // Both values must be non-null, otherwise both placeholders are filled with empty
            // strings. For example, a known mobile with a null name shows neither.
            if(null!=contact_name&&null!=contact_mobile) {
                tv_failed_des1.setText(String.format("通电失败，请联系电工%s，%s注意现场用电安全，", contact_name, contact_mobile));
            }else {
                tv_failed_des1.setText(String.format("通电失败，请联系电工%s，%s注意现场用电安全，", "", ""));
            }
            tv_failed_des2.setText("未通电将不会产生电费，已支付金额稍后将返还到您的电e宝余额账户");
        }else if("02".equals(flag)){
            // With flag "02" and any other TERMINATE_FLAG, the layout's default title and
            // descriptions stay unchanged.
            if("03".equals(TERMINATE_FLAG)) {
                tv_failed_title.setText("结束用电失败！");

                if (null != contact_name && null != contact_mobile) {
                    tv_failed_des1.setText(String.format("请及时联系电工%s,%s处理,注意现场安全,已将支付金额", contact_name, contact_mobile));
                } else {
                    tv_failed_des1.setText(String.format("请及时联系电工%s,%s处理,注意现场安全,已将支付金额", "", ""));
                }
                tv_failed_des2.setText("返还至您电e宝余额账户。此次使用费用，请联系电工进行交费或等待上门收取");
            }
        }
        // This check runs after the flag branches, so when whereFrom is true its text replaces
        // theirs. "02" and "05" have their own messages; "05" also swaps the status image. Any
        // other value, including null, shows a generic power-on failure.
        if(whereForm){
            if("02".equals(hnFlag)){//(02未结束用电，要求查看断电通知)
                tv_failed_title.setText("结束用电未明!");
                tv_failed_des1.setText("如仍未断电，请联系当地营业厅或者现场手工断电，");
                tv_failed_des2.setText("现场断电30分钟后，设备将自动断电，扣费结果请稍\n后在交易记录中查看");
            }else if("05".equals(hnFlag)){
                img_status.setImageDrawable(getResources().getDrawable(R.drawable.ac_wellfdstatus));
                tv_failed_title.setText("暂未查到通电结果！");
                tv_failed_des1.setText("请注意现场用电安全，确认是否已通电。为避免您的财产损失，如已开始用电，请在专业人员协助下完成拉闸，扣款情况稍后在交易记录中查询（1-3日可完成扣款及剩余金额返还）；如未用电，会及时将金额返回到您的电e宝余额中。");
                tv_failed_des2.setText("");
            }else{
                tv_failed_title.setText("通电失败！");
                tv_failed_des1.setText("通电失败，请联系当地营业厅，未通电将不会产生电费");
                tv_failed_des2.setText("");
            }

        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the hardware back key. All other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_confirm:
                // Before moving to Main2Activity, removes the detail and list screens from
                // ActivityList, plus WellElectricityDetailHN when whereFrom was set.
                ActivityList.removeActivity(WellElectricityDetailActivity.class);
                ActivityList.removeActivity(WellElectricityActivity.class);
                if(whereForm){
                    ActivityList.removeActivity(WellElectricityDetailHN.class);
                }
                goNext(Main2Activity.class,true);

                break;
            case R.id.img_back:
                // flag "01" only removes the two earlier screens. "02" also opens a new
                // WellElectricityActivity. In every case this screen then finishes.
                if("01".equals(flag)) {
                    ActivityList.removeActivity(WellElectricityDetailActivity.class);
                    ActivityList.removeActivity(WellElectricityActivity.class);
                } else if("02".equals(flag)){
                    ActivityList.removeActivity(WellElectricityDetailActivity.class);
                    ActivityList.removeActivity(WellElectricityActivity.class);
                    Intent intent=new Intent(this,WellElectricityActivity.class);
                    startActivity(intent);
                }
                if(whereForm){
                    ActivityList.removeActivity(WellElectricityDetailHN.class);
                    ActivityList.removeActivity(WellElectricityActivity.class);
                }
                finish();
                break;
        }
        // Both buttons reach the analytics tracking call after their case runs.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
