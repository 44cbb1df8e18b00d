/*
 * Lists the user's red-bag records page by page and opens RedBagDetailActivity for entries whose
 * USE_RESOURCE is "1". Pull-to-refresh, load-more and onResume all call the presenter's
 * queryRedBagRecord with requestPage. The flag field records whether the pending request is a
 * load-more, so successWalletRecord knows whether to append to the adapter data or replace it. An
 * empty first page or a failed request switches the screen to the no-result view.
 */
package cn.com.zalnevex.pay.business.packet.redbags;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.packet.redbags.adapter.RedBagRecordListAdapter;
import cn.com.zalnevex.pay.business.packet.redbags.bean.RedBagRecordResInfo;
import cn.com.zalnevex.pay.business.packet.redbags.bean.RedBagRecordResponse;
import cn.com.zalnevex.pay.business.packet.redbags.presentor.RedBagPre;
import cn.com.zalnevex.pay.business.packet.redbags.view.IRedBagRecordView;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.view.xlist.XListView;

import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class RedBagRecordActivity extends BaseActivity implements IRedBagRecordView, View.OnClickListener {
    private TextView tv_title, tv_not_result;
    private ImageView btn_back;
    private XListView recordList;
    private LinearLayout ly_parent;
    private RedBagRecordListAdapter recordList_adapter;
    private RelativeLayout rl_not_result;
    private RedBagPre redBagPre;
    private String res_out;
    /**
     * When true, the pending request is a load-more and its rows are appended; when false, it is a
     * refresh and its rows replace the list.
     */
    private boolean flag;
    /**
     * The 1-based page last requested. Load-more increments it before the call, and refresh and
     * onResume reset it to 1.
     */
    private int requestPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_redbag_record);
        ActivityList.activityList.add(this); // 页面增加
        initView();
    }

    private void initView() {
        btn_back = findViewById(R.id.btn_back);
        tv_title = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        ly_parent = findViewById(R.id.smallRed_ly_parent);
        rl_not_result = findViewById(R.id.rl_not_result);
        tv_not_result = findViewById(R.id.tv_not_result);
        recordList = findViewById(R.id.smallRed_list);
        redBagPre = new RedBagPre(this);

        recordList_adapter = new RedBagRecordListAdapter(this);
        recordList.setAdapter(recordList_adapter);
        recordList.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                flag = false;
                requestPage = 1;
                redBagPre.queryRedBagRecord(String.valueOf(requestPage));
            }

            @Override
            public void onLoadMore() {
                flag = true;
                requestPage++;
                redBagPre.queryRedBagRecord(String.valueOf(requestPage));
            }
        });
        recordList.setPullRefreshEnable(true);
        recordList.setItemsCanFocus(true);
        recordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions are offset by one: position 0 opens nothing, and position n
                // reads adapter item n-1. Both branches still report the click to the analytics
                // helper.
                if (position>0){
                    RedBagRecordResInfo info = (RedBagRecordResInfo) recordList_adapter.getItem(position - 1);
                    if (!TextUtils.isEmpty(info.getUSE_RESOURCE())) {
                        if ("1".equals(info.getUSE_RESOURCE())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("RECORD_ID", info.getRECORD_ID());
                            Intent intent = new Intent(RedBagRecordActivity.this, RedBagDetailActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }else{
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            }
        });
        btn_back.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen resets to page 1. If the launching intent had no extras, no
        // request is made here and the list loads only through pull-to-refresh.
        Bundle bundle = getIntent().getExtras();
        requestPage = 1;
        if (bundle != null) {
            flag = false;
            redBagPre.queryRedBagRecord(String.valueOf(requestPage));
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            finish();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void successWalletRecord(RedBagRecordResponse redBagRecordResponse) {
        if (success(redBagRecordResponse)) {
            // An empty list counts as no result only on page 1. An empty later page falls through
            // to the else branch, where it appends nothing and turns off load-more.
            if (redBagRecordResponse.getData().getResInfoList().isEmpty()
                    && requestPage == 1) {
                ly_parent.setVisibility(View.GONE);
                rl_not_result.setVisibility(View.VISIBLE);
            } else {
                // Fewer than 10 rows is taken as the last page and turns off load-more. Exactly 10
                // keeps it on, so the next request may return an empty page.
                if (redBagRecordResponse.getData().getResInfoList().size() < 10) {
                    recordList.setPullLoadEnable(false);
                } else {
                    recordList.setPullLoadEnable(true);
                }
                recordList.stopRefresh();
                recordList.stopLoadMore();
                ly_parent.setVisibility(View.VISIBLE);
                rl_not_result.setVisibility(View.GONE);
                // On a refresh the old rows are cleared first, so page 1 replaces the list rather
                // than being added after it.
                if (!flag) {
                    recordList_adapter.removeAllObject();
                }
                recordList_adapter.setDataInfo(redBagRecordResponse.getData().getResInfoList());
                recordList_adapter.notifyDataSetChanged();
            }
        } else {
            ly_parent.setVisibility(View.GONE);
            rl_not_result.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showFailedErrorWalletRecord(ExceptionHandle.ResponeThrowable e) {
        // Any request error replaces the list with the no-result view, even when earlier pages
        // were already shown, and toasts the error message.
        ly_parent.setVisibility(View.GONE);
        rl_not_result.setVisibility(View.VISIBLE);
        showSystemShortToast(e.message);
    }

}
