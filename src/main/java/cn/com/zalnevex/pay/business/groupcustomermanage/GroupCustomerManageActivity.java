/*
 * Lists the group accounts bound to the current user and lets the user either bind another one or
 * open one account's detail. Each time the screen returns to the front, onResume asks the
 * presenter for the account list. queryGroupUserInfoSuccess then stores the count, switches
 * between the empty and filled layouts, and fills the adapter. Tapping a row sends that row's area
 * code and origin id to queryGroupUserDetail2. On return code "01", queryGroupUserDetailSuccess
 * opens the detail screen with the whole response and the stored AREA_CODE. Of the two controls
 * that open the binding screen, only rl_binding_account checks accountNum first.
 */
package cn.com.zalnevex.pay.business.groupcustomermanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.groupcustomermanage.adapter.GroupCusManMainListAdapter;
import cn.com.zalnevex.pay.business.groupcustomermanage.bean.QueryGroupUserDetailResponse;
import cn.com.zalnevex.pay.business.groupcustomermanage.bean.QueryGroupUserInfoResponse;
import cn.com.zalnevex.pay.business.groupcustomermanage.presentor.IGroupCustomManagePresenter;
import cn.com.zalnevex.pay.business.groupcustomermanage.view.IGroupCustomManageView;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.SwipeListView;
import cn.com.zalnevex.pay.utils.ViewUtil;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class GroupCustomerManageActivity extends BaseActivity implements View.OnClickListener, IGroupCustomManageView {

    private SwipeListView mSwipeListView;
    private GroupCusManMainListAdapter adapter;
    private RelativeLayout rl_binding_account;
    private LinearLayout ly_back;
    private TextView tv_title;
    private LinearLayout ll_group_no;
    private LinearLayout ll_group_have;
    private Button btn_confirm_binding;
    private IGroupCustomManagePresenter presenter;
    /**
     * Size of the most recently loaded account list. It starts at 0, so before the first reply
     * arrives the row control always opens the binding screen.
     */
    private int accountNum = 0;
    /**
     * Set on every row tap and read later, when the detail reply arrives, so it always holds the
     * area of the last tapped row.
     */
    private String AREA_CODE;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_groupcustomma_main);
        // Views and the adapter are created before the presenter, so they already exist by the
        // time any presenter reply writes into them.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter == null) {
            presenter = new IGroupCustomManagePresenter(this);
        }
        // The list is reloaded here rather than in onCreate, so that coming back after a
        // successful bind (the binding screen finishes itself) shows the new account.
        presenter.queryGroupUserInfo2("");
    }

    private void initData() {

        presenter = new IGroupCustomManagePresenter(this);

    }

    private void initView() {
        ly_back = (LinearLayout) findViewById(R.id.ly_back);
        ly_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("集团客户");
        ll_group_no = (LinearLayout) findViewById(R.id.ll_group_no);
        ll_group_have = (LinearLayout) findViewById(R.id.ll_group_have);
        btn_confirm_binding = (Button) findViewById(R.id.btn_confirm_binding);
        btn_confirm_binding.setOnClickListener(this);
        mSwipeListView = (SwipeListView) findViewById(R.id.slv_binding_account);
        mSwipeListView.setDeleteAble(false);
        adapter = new GroupCusManMainListAdapter(this, mSwipeListView.getRightViewWidth());
        mSwipeListView.setAdapter(adapter);
        rl_binding_account = (RelativeLayout) findViewById(R.id.rl_binding_account);
        rl_binding_account.setOnClickListener(this);
        mSwipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                QueryGroupUserInfoResponse.QueryGroupUserInfoBean item = adapter.getItem(position);

                String group_USER_ID_ORIGIN = item.getGROUP_USER_ID_ORIGIN();

                // AREA_CODE is stored before the fast-click and empty checks, so a tap that those
                // checks ignore still overwrites it.
                AREA_CODE = item.getAREA_CODE();
                // Throttles repeated detail requests. The tracking call below still runs for every
                // tap.
                if (!ViewUtil.isFastClick()) {
                    // Both values are required; if either is empty, the tap sends nothing.
                    if (!TextUtils.isEmpty(AREA_CODE) && !TextUtils.isEmpty(group_USER_ID_ORIGIN)) {
                        presenter.queryGroupUserDetail2(AREA_CODE, group_USER_ID_ORIGIN);
                    }

                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_back:
                finish();
                break;
            // This button opens the binding screen without checking accountNum.
            case R.id.btn_confirm_binding:
                Intent intent = new Intent();
                intent.setClass(context, GroupCustomerManageBindingActivity.class);
                startActivity(intent);
                break;

            case R.id.rl_binding_account:
                // at most 5 group accounts may be bound
                if (accountNum < 5) {
                    Intent intent1 = new Intent();
                    intent1.setClass(context, GroupCustomerManageBindingActivity.class);
                    startActivity(intent1);
                } else {
                    // All three listener methods are empty, so the dialog only informs the user.
                    // Closing it does nothing further. For example, accountNum 4 opens the binding
                    // screen, while 5 reaches this dialog.
                    showCustomDialog(this, "您绑定的集团户号数量已达5个，无法继续绑定", "知道了", "", new PrompfDialog.UpdateOnclickListener() {
                        @Override
                        public void BtnYesOnClickListener(View v) {

                        }

                        @Override
                        public void BtnCancleOnClickListener(View v) {

                        }

                        @Override
                        public void dismiss() {

                        }
                    });
                }

                break;
        }
        // Runs for every click, including ids that the switch does not handle.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void queryGroupUserInfoSuccess(ApiResponse<QueryGroupUserInfoResponse> response) {
        if (success(response)) {
            QueryGroupUserInfoResponse data = response.getData();

            List<QueryGroupUserInfoResponse.QueryGroupUserInfoBean> user_list = data.getUSER_LIST();
            // The count comes straight from the list size and feeds the limit check in onClick.
            accountNum = user_list.size();

            if (user_list.size() > 0) {

                ll_group_no.setVisibility(View.GONE);
                ll_group_have.setVisibility(View.VISIBLE);
                adapter.setData(user_list);

            } else {
                ll_group_no.setVisibility(View.VISIBLE);
                ll_group_have.setVisibility(View.GONE);
                // Clearing the adapter removes rows left over from an earlier, non-empty load.
                adapter.cleanData();
            }
        }
    }

    @Override
    public void queryGroupUserDetailSuccess(ApiResponse<QueryGroupUserDetailResponse> response) {
        if (success(response)) {


            // "01" opens the detail screen, "02" shows FAIL_REASON, and any other code leaves the
            // screen unchanged. The response is passed as a serializable extra, which the detail
            // screen reads back under the same key.
            if ("01".equals(response.getData().getRETURN_CODE())) {
                Intent intent = new Intent();
                intent.putExtra("QueryGroupUserDetailResponse",response);
                intent.putExtra("AREA_CODE",AREA_CODE);
                intent.setClass(this, GroupCustomerManageDetailActivity.class);
                startActivity(intent);
            } else if ( "02".equals(response.getData().getRETURN_CODE())){
                alertToast(response.getData().getFAIL_REASON());
            }
        }

    }
}
