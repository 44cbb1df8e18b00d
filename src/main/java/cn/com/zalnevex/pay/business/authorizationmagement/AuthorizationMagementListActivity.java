/*
 * Lists the users a payer has authorized, taken from the ShareDetailListModel passed in the
 * intent, and routes to the authorization editor. onCreate reads the extras before building views,
 * so the adapter, entry count and POWER_MARK exist when setView lays out the empty or populated
 * state. Tapping a row asks the presenter for that share's details, and shareManagingSuccess then
 * opens the editor in "00" (modify) mode, while either add button opens it in "01" (add) mode.
 * Both launches use request code 111, and a 2018 result closes this screen too.
 */
package cn.com.zalnevex.pay.business.authorizationmagement;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.authorizationmagement.adapter.AuthorizationMagementAdapter;
import cn.com.zalnevex.pay.business.authorizationmagement.model.ShareDetailListModel;
import cn.com.zalnevex.pay.business.authorizationmagement.model.ShareDetailModel;
import cn.com.zalnevex.pay.business.authorizationmagement.model.ShareManageModel;
import cn.com.zalnevex.pay.business.authorizationmagement.presenter.AuthorizationMagementPre;
import cn.com.zalnevex.pay.business.authorizationmagement.view.IShareManagingView;
import cn.com.zalnevex.pay.entity.ActivityList;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:授权管理列表页面
 */
public class AuthorizationMagementListActivity extends BaseActivity implements View.OnClickListener, IShareManagingView {
    private LinearLayout img_back;
    private TextView tv_title;
    private ListView lv_management;
    private TextView tv_author_show;
    private AuthorizationMagementAdapter adapter;
    private ShareDetailListModel shareDetailListModel;
    List<ShareDetailModel> list = new ArrayList<>();
    /**
     * Number of shared entries, fixed in initData; it picks the empty or list layout and fills the
     * summary text.
     */
    int count = 0;
    AuthorizationMagementPre pre;
    /**
     * Payer id and province are passed on unchanged to the editor screen.
     */
    private String POWER_USER_ID;
    private String PROVINCE_CODE;
    /**
     * Read from the list model in initData and used in setView to decide whether btn_new_add is
     * visible.
     */
    private String POWER_MARK;
    private LinearLayout ll_have_no_data;
    private LinearLayout ll_have_data;
    private Button btn_new_add;
    private Button btn_add;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_authorization_magement_list);
        // Order matters: setView uses the adapter, count and POWER_MARK from initData and the
        // views from initView, and initListener needs the buttons already found.
        initData();
        initView();
        initListener();
        setView();
    }

    private void initData() {
        Intent intent = getIntent();
        if (null == intent) {
            // finish() does not end onCreate, so the adapter is still built over the initial empty
            // list and the remaining setup runs.
            finish();
        } else {
            this.shareDetailListModel = (ShareDetailListModel) intent.getSerializableExtra("ShareDetailListModel");
            this.POWER_USER_ID = intent.getStringExtra("POWER_USER_ID");
            this.PROVINCE_CODE = intent.getStringExtra("PROVINCE_CODE");
            // The adapter is given this same list object, so the rows shown are exactly the
            // model's SHARED_REC entries.
            this.list = shareDetailListModel.getSHARED_REC();
            this.POWER_MARK = shareDetailListModel.getPOWER_MARK();
            count = list.size();//实际条数
        }
        this.adapter =new AuthorizationMagementAdapter(this,list);
        pre = new AuthorizationMagementPre(this);
    }

    private void initView() {
        tv_title=findViewById(R.id.tv_title);
        tv_author_show=findViewById(R.id.tv_author_show);
        img_back=findViewById(R.id.img_back);
        btn_new_add = findViewById(R.id.btn_new_add);
        btn_add = findViewById(R.id.btn_add);
        lv_management=findViewById(R.id.lv_management);
        ll_have_no_data=findViewById(R.id.ll_have_no_data);
        ll_have_data=findViewById(R.id.ll_have_data);
    }
    private void initListener() {
        btn_new_add.setOnClickListener(this);
        img_back.setOnClickListener(this);
        btn_add.setOnClickListener(this);
    }

    private void setView() {
        tv_title.setText("授权管理");
        // Zero entries show the empty layout with its own add button (btn_add); otherwise the list
        // with btn_new_add is shown.
        if (count==0){
            ll_have_no_data.setVisibility(View.VISIBLE);
            ll_have_data.setVisibility(View.GONE);
        }else {
            ll_have_data.setVisibility(View.VISIBLE);
            ll_have_no_data.setVisibility(View.GONE);
        }
        lv_management.setAdapter(adapter);
        // Example: three entries give "已授权给3个用户".
        tv_author_show.setText("已授权给"+count+"个用户");
        lv_management.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter returns list.get(position) as Object, hence the cast;
                // shareManagingSuccess is the IShareManagingView callback that acts on the detail.
                ShareDetailModel  shareDetailModel = (ShareDetailModel)adapter.getItem(position);
                //查询分享已授权详情
                pre.shareManaging2(shareDetailModel.getSHARE_INFO_ID(),shareDetailModel.getPROVINCE_CODE());
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        // 00：显示新增授权按钮，01：隐藏新增授权按钮
        if(!TextUtils.isEmpty(POWER_MARK)){
            if("00".equals(POWER_MARK)){
                btn_new_add.setVisibility(View.VISIBLE);
            }else if("01".equals(POWER_MARK)){
                btn_new_add.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // btn_add has no break, so it falls through and both buttons open the editor in "01"
            // mode with the payer id and province.
            case R.id.btn_add://继续添加一个新的授权
            case R.id.btn_new_add://继续添加一个新的授权
            Intent intent = new Intent(this,AuthorizationMagementActivity.class);
            intent.putExtra("ACTINTYPE", "01");
            intent.putExtra("POWER_USER_ID",POWER_USER_ID);
            intent.putExtra("PROVINCE_CODE",PROVINCE_CODE);
            startActivityForResult(intent,111);
                break;
            case R.id.img_back:
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    @Override
    public void shareManagingSuccess(ApiResponse<ShareManageModel> apiResult) {
        // Only a successful response opens the editor, in "00" mode with the fetched
        // ShareManageModel and without a PROVINCE_CODE extra.
        if (success(apiResult)) {
            ShareManageModel shareManageModel = apiResult.getData();
            Intent intent = new Intent(this,AuthorizationMagementActivity.class);
            intent.putExtra("ACTINTYPE", "00");
            intent.putExtra("POWER_USER_ID",POWER_USER_ID);
            intent.putExtra("ShareManageModel",shareManageModel);
            startActivityForResult(intent,111);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2018 is the result AuthorizationResultActivity sets when closed; relaying it and
        // finishing unwinds this list as well, whatever the request code.
        if (resultCode == 2018) {
            setResult(2018);
            finish();
        }
    }
}
