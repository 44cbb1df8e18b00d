/*
 * Shows a group account's sub-accounts page by page through the presenter. onCreate reads the area
 * code and group user id from the intent and asks for page 1. A search resets the condition and
 * goes back to page 1, while "more" asks for the page after the last one shown. query records the
 * requested page and the reply handler commits it, so the two depend on replies arriving in order.
 * Page 1 replaces the rows and later pages append to them.
 */
package cn.com.zalnevex.pay.business.groupcustomermanage;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.groupcustomermanage.bean.GroupSubListRespone;
import cn.com.zalnevex.pay.business.groupcustomermanage.presentor.IGroupCustomManagePresenter;
import cn.com.zalnevex.pay.business.groupcustomermanage.view.IGroupSubListManageView;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Sub-accounts of one group account (GROUP_USER_ID_ORIGIN, AREA_CODE): searchable by number or
 * name, loaded a page at a time.
 */
public class GroupSubAccountManageActivity extends BaseActivity implements View.OnClickListener, IGroupSubListManageView {

    /**
     * Sent as the page size and also used to decide whether "more" is shown.
     */
    private static final int PAGE_SIZE = 10;

    private IGroupCustomManagePresenter presenter;
    private String areaCode;
    private String groupUserId;
    /**
     * Empty until the user searches; sent as-is with every page request.
     */
    private String condition = "";
    /**
     * Last page successfully shown. requestedPage is the page last asked for, and it becomes
     * pageIndex only on a good reply: if a request for page 3 fails, pageIndex stays 2 and the
     * next "more" asks for 3 again.
     */
    private int pageIndex = 1;
    private int requestedPage = 1;
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EditText etCondition;
    private TextView tvCount;
    private TextView tvMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_group_sub_account);
        ((TextView) findViewById(R.id.tv_title)).setText("子账户管理");
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.tv_sub_search).setOnClickListener(this);
        etCondition = (EditText) findViewById(R.id.et_sub_condition);
        tvCount = (TextView) findViewById(R.id.tv_sub_count);
        tvMore = (TextView) findViewById(R.id.tv_sub_more);
        tvMore.setOnClickListener(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        ((ListView) findViewById(R.id.lv_sub_account)).setAdapter(adapter);

        areaCode = getIntent().getStringExtra("AREA_CODE");
        groupUserId = getIntent().getStringExtra("GROUP_USER_ID_ORIGIN");
        presenter = new IGroupCustomManagePresenter(this);
        query(1);
    }

    private void query(int page) {
        // The reply does not carry its page number, so it is remembered here before the request.
        requestedPage = page;
        presenter.queryGroupSubUserInfo2(areaCode, groupUserId, condition, String.valueOf(page), String.valueOf(PAGE_SIZE));
    }

    @Override
    public void queryGroupSubUserInfo(ApiResponse<GroupSubListRespone> response) {
        // A rejected or empty reply leaves the rows and page index untouched.
        if (!success(response) || response.getData() == null) {
            return;
        }
        GroupSubListRespone data = response.getData();
        pageIndex = requestedPage;
        // Page 1 means a first load or a new search, so the old rows go.
        if (pageIndex == 1) {
            rows.clear();
        }
        List<GroupSubListRespone.GroupSubListItemBean> list = data.getUSER_LIST();
        if (list != null) {
            for (GroupSubListRespone.GroupSubListItemBean item : list) {
                // Three lines per row: company, account number after "户号：", then the address, or
                // blank when the address is null.
                rows.add(item.GROUP_SUB_COMPANY + "\n户号：" + item.GROUP_SUB_USER_ID + "\n" + (item.GROUP_SUB_ADDR == null ? "" : item.GROUP_SUB_ADDR));
            }
        }
        adapter.notifyDataSetChanged();
        // Uses the reply's total when present, else the number of rows shown so far.
        tvCount.setText("子账户共 " + (data.getSUBACCOUNT_COUNT() == null ? rows.size() : data.getSUBACCOUNT_COUNT()) + " 户");
        // A full page means there may be more.
        tvMore.setVisibility(list != null && list.size() >= PAGE_SIZE ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.tv_sub_search) {
            // The trimmed text becomes the condition for this and all later pages.
            condition = etCondition.getText().toString().trim();
            query(1);
        } else if (id == R.id.tv_sub_more) {
            query(pageIndex + 1);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
