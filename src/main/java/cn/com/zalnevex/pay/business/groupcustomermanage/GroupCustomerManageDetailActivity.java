/*
 * Shows the detail of one group account, using the response the list screen passed under
 * "QueryGroupUserDetailResponse" plus an AREA_CODE extra. onCreate runs initView before initData,
 * so setView can write into views that already exist. The sub-account section and its management
 * button appear only when the sub-account count is non-empty and not "0". The button forwards the
 * origin id and the area code to GroupSubAccountManageActivity.
 */
package cn.com.zalnevex.pay.business.groupcustomermanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.groupcustomermanage.bean.QueryGroupUserDetailResponse;
import cn.com.zalnevex.pay.entity.ActivityList;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class GroupCustomerManageDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_ele_account;
    private TextView  tv_ele_address;
    private TextView  tv_account_name;
    private TextView tv_sub_account_num;
    private LinearLayout ll_sub_info;
    private TextView tv_bank_name;
    private TextView tv_bank_num;
    private LinearLayout ly_back;
    private TextView tv_title;
    /**
     * The whole response read back from the intent. If the extra is missing it is null, and
     * setView leaves every view as the layout defined it.
     */
    private ApiResponse<QueryGroupUserDetailResponse> data;
    private Button btn_sub_account_manage;
    /**
     * Captured in setView and required by the sub-account button; if it is empty, that button only
     * shows a toast.
     */
    private String GROUP_USER_ID_ORIGIN;
    private String AREA_CODE;
    private TextView tv_tip_no_sub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_groupcosm_detail);
       initView();
        initData();
    }

    private void setView(ApiResponse<QueryGroupUserDetailResponse> data) {
        if (data!=null){
            tv_account_name.setText(data.getData().getGROUP_COMPANY());
            tv_ele_address.setText(data.getData().getGROUP_ADDR());
            // GROUP_USER_ID is the id shown on screen; the separate origin id below is the one
            // kept for navigation.
            tv_ele_account.setText(data.getData().getGROUP_USER_ID());
            GROUP_USER_ID_ORIGIN = data.getData().getGROUP_USER_ID_ORIGIN();
            String subaccount_count = data.getData().getSUBACCOUNT_COUNT();

            // The count is compared as text. "3" shows the bank details and the button, while an
            // empty value or exactly "0" shows the no-sub-account tip and hides both.
            if (!TextUtils.isEmpty(subaccount_count)&&!"0".equals(subaccount_count)){

                tv_tip_no_sub.setVisibility(View.GONE);
                ll_sub_info.setVisibility(View.VISIBLE);
                btn_sub_account_manage.setVisibility(View.VISIBLE);
                tv_sub_account_num.setText(data.getData().getSUBACCOUNT_COUNT());
                tv_bank_name.setText(data.getData().getBANK_NAME());
                tv_bank_num.setText(data.getData().getBANK_ACCOUNT_ID());
            } else {
                tv_tip_no_sub.setVisibility(View.VISIBLE);
                ll_sub_info.setVisibility(View.GONE);
                btn_sub_account_manage.setVisibility(View.GONE);
            }


        }
    }

    private void initData() {

        Intent intent = getIntent();
        if (intent!=null){

            // AREA_CODE is not used on this screen; it is only passed on to the sub-account
            // screen.
            data = (ApiResponse<QueryGroupUserDetailResponse>) intent.getSerializableExtra("QueryGroupUserDetailResponse");
            AREA_CODE = intent.getStringExtra("AREA_CODE");

        }
        // Called even when there is no intent; setView's null check then skips filling the views.
        setView(data);
    }

    private void initView() {


        ly_back = (LinearLayout) findViewById(R.id.ly_back);
        ly_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("集团客户");
        tv_ele_account = (TextView) findViewById(R.id.tv_ele_account);
        tv_account_name = (TextView) findViewById(R.id.tv_account_name);
        tv_ele_address = (TextView) findViewById(R.id.tv_ele_address);
        tv_sub_account_num = (TextView) findViewById(R.id.tv_sub_account_num);
        ll_sub_info = (LinearLayout) findViewById(R.id.ll_sub_info);
        tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
        tv_bank_num = (TextView) findViewById(R.id.tv_bank_num);
        tv_tip_no_sub = (TextView) findViewById(R.id.tv_tip_no_sub);
        btn_sub_account_manage = (Button) findViewById(R.id.btn_sub_account_manage);
        btn_sub_account_manage.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_back:
                finish();
                break;

            case R.id.btn_sub_account_manage:
                if (!TextUtils.isEmpty(GROUP_USER_ID_ORIGIN)){
                    Intent intent = new Intent();
                    intent.setClass(this, GroupSubAccountManageActivity.class);
                    intent.putExtra("GROUP_USER_ID_ORIGIN",GROUP_USER_ID_ORIGIN);
                    intent.putExtra("AREA_CODE",AREA_CODE);
                    startActivity(intent);
                }else {
                    alertToast("集团户号有误");
                }

                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }
}
