/*
 * Read-only screen that shows a power user record passed in as the Serializable "data" extra.
 * onCreate binds the views, attaches listeners, and then copies each non-empty field into its text
 * view. Both the back and confirm buttons simply finish the screen.
 */
package cn.com.zalnevex.pay.business.coalmodification;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfo;
import cn.com.zalnevex.pay.entity.ActivityList;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CoalModificationResultActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_tittle;
    private LinearLayout img_back;
    private TextView tv_coal_unit;
    private TextView tv_coal_user_num;
    private TextView tv_coal_user_name;
    private TextView tv_coal_user_address;
    private TextView tv_coal_user_attr;
    private Button btn_coal_confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_coal_modification_result);
        initView();
        initListener();
        // Must follow initView, because it writes into the text views that initView looks up.
        getData();

    }
    private void getData(){
        Intent intent = getIntent();
        if (null != intent){
            Serializable data = intent.getSerializableExtra("data");
            if (null != data){
                // The extra has to be an EleUserInfo, otherwise this cast throws
                // ClassCastException.
                EleUserInfo eleUserInfo = (EleUserInfo)data;
                String powercompanynm = eleUserInfo.POWERCOMPANYNM;
                // Empty or null fields are skipped, leaving whatever text the layout defines for
                // that view.
                if (!TextUtils.isEmpty(powercompanynm)){
                    tv_coal_unit.setText(powercompanynm);
                }
                String coalUserId = eleUserInfo.CUSTOME_ID;
                if (!TextUtils.isEmpty(coalUserId)){
                    tv_coal_user_num.setText(coalUserId);
                }
                String coalUserName = eleUserInfo.CUSTOME_NAME;
                if (!TextUtils.isEmpty(coalUserName)){
                    tv_coal_user_name.setText(coalUserName);
                }
                String coalUserAddress = eleUserInfo.USE_ADDR;
                if (!TextUtils.isEmpty(coalUserAddress)){
                    tv_coal_user_address.setText(coalUserAddress);
                }
                String coalUserAttr = eleUserInfo.CUSTOME_ATTRIBUTE;
                if (!TextUtils.isEmpty(coalUserAttr)){
                    tv_coal_user_attr.setText(coalUserAttr);
                }


            }
        }
    }
    private void initListener(){
        img_back.setOnClickListener(this);
        btn_coal_confirm.setOnClickListener(this);
    }
    private void initView(){
        tv_tittle =  findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_tittle.setText("煤改电");
        img_back = findViewById(R.id.btn_back);
        tv_coal_unit = findViewById(R.id.tv_coal_unit);
        tv_coal_user_num = findViewById(R.id.tv_coal_user_num);
        tv_coal_user_name = findViewById(R.id.tv_coal_user_name);
        tv_coal_user_address = findViewById(R.id.tv_coal_user_address);
        tv_coal_user_attr = findViewById(R.id.tv_coal_user_attr);
        btn_coal_confirm = findViewById(R.id.btn_coal_confirm);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            // Confirm does exactly what back does: it closes this screen and returns to the
            // previous one.
            case R.id.btn_coal_confirm:      //确定
                finish();
                break;

        }
        // Every click is reported to analytics after it is handled, including the two that finish.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
