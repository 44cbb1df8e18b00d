/*
 * Shows the outcome of adding or modifying an authorization for one shared user. onCreate reads
 * the ShareInvitingModel and ACTINTYPE extras, then fills in the payer id, renter name and shared
 * mobile and picks the status text from ACTINTYPE. Both the back control and the finish button
 * close it with result 2018, which AuthorizationMagementListActivity relays so that screen closes
 * too.
 */
package cn.com.zalnevex.pay.business.authorizationmagement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.authorizationmagement.model.ShareInvitingModel;
import cn.com.zalnevex.pay.entity.ActivityList;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Description:授权管理结果页面
 */
public class AuthorizationResultActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout img_back;
    private TextView tv_title;
    private TextView tv_author_status_desc;
    private TextView tv_usernumber;
    private TextView tv_username;
    private TextView tv_userphone;
    private ShareInvitingModel shareInvitingModel;
    /**
     * "00" means modified and "01" means newly authorized; other values leave the status text as
     * laid out.
     */
    private String ACTINTYPE;
    private Button btn_complite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_authorization_magement_result);
        // initData must run before setViews, which needs the model and ACTINTYPE.
        initData();
        initViews();
        setListener();
        setViews();
    }

    private void initData() {
        Intent intent = getIntent();
        if (null == intent) {
            finish();
        } else {
            this.shareInvitingModel = (ShareInvitingModel) intent.getSerializableExtra("ShareInvitingModel");
            this.ACTINTYPE = intent.getStringExtra("ACTINTYPE");
        }
    }

    private void initViews() {
        img_back=findViewById(R.id.img_back);
        tv_title=findViewById(R.id.tv_title);
        tv_author_status_desc=findViewById(R.id.tv_author_status_desc);
        tv_usernumber=findViewById(R.id.tv_usernumber);
        tv_username=findViewById(R.id.tv_username);
        tv_userphone=findViewById(R.id.tv_userphone);
        btn_complite=findViewById(R.id.btn_complite);
    }
    private void setListener() {
        img_back.setOnClickListener(this);
        btn_complite.setOnClickListener(this);
    }

    private void setViews() {
        tv_title.setText("授权管理");
        // The payer id comes through a getter, while name and mobile are read straight from the
        // model's public fields.
        tv_usernumber.setText(shareInvitingModel.getPOWER_USER_ID());
        tv_username.setText(shareInvitingModel.RENTER_NAME);
        tv_userphone.setText(shareInvitingModel.SHARED_MOBILE);
        if ("00".equals(ACTINTYPE)){
            tv_author_status_desc.setText("修改成功");
        }else if("01".equals(ACTINTYPE)){
            tv_author_status_desc.setText("授权成功");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
            case R.id.btn_complite:
                // Both cases share this branch: 2018 tells the launching screen the flow is done,
                // and the list screen answers it by closing itself.
                setResult(2018);
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
