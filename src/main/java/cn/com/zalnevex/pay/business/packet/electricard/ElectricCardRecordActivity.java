/*
 * Shows the paged list of electricity card records for the user id kept in shared preferences.
 * initView wires up the views and calls refresh, which asks ElectricCardPre for page 1 of 10.
 * Pulling down on the XListView asks for page 1 again, and pulling up asks for the next page. The
 * presenter answers through successCardRecordQuery or showFailedErrorCardQuery, which switch
 * between the list and the empty-result panel. The fields requestPage, pageSize and flag are
 * shared between the request calls and that callback, so each reply is read against the last
 * request sent.
 */
package cn.com.zalnevex.pay.business.packet.electricard;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.packet.electricard.adapter.ElectricCardRecordAdapter;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ElectricCardRecordQueryResponse;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ElectricCardResponse;
import cn.com.zalnevex.pay.business.packet.electricard.presentor.ElectricCardPre;
import cn.com.zalnevex.pay.business.packet.electricard.view.IElectricCardView;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.view.xlist.XListView;

import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 电费消费记录
 */

public class ElectricCardRecordActivity extends BaseActivity implements IElectricCardView, View.OnClickListener,
        AdapterView.OnItemClickListener {


    private ImageView btn_back;
    private TextView tv_title;
    private XListView recordList;
    private ElectricCardPre electricCardPre;
    private String userId;
    private ElectricCardRecordAdapter electricCardRecordAdapter;
    private LinearLayout ly_parent;
    private RelativeLayout rl_not_result;
    private TextView tv_not_result;
    /**
     * Page number of the last request, starting at 1. It goes up by one on each load-more, goes
     * back to 1 on refresh, and is not lowered again in the callbacks.
     */
    private int requestPage;
    /**
     * Rows per page, set to 10 in refresh() before any request is sent. It is also the threshold
     * that decides whether another page can be loaded.
     */
    private int pageSize;
    /**
     * True when the last request was a load-more and false for a refresh. It tells
     * successCardRecordQuery whether to clear the adapter before handing over the new page.
     */
    private boolean flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_electricard_record);
        // Adds this activity to the shared static ActivityList.activityList collection.
        ActivityList.activityList.add(this);
        initView();
    }

    private void initView() {
        // Every query uses this user id, read once from shared preferences under the key
        // tempUserId.
        userId = SharePreStore.get(context, "tempUserId");
        btn_back = (ImageView) findViewById(R.id.btn_back);
        tv_title = (TextView) findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        ly_parent = (LinearLayout) findViewById(R.id.electricCard_ly_parent);
        rl_not_result = (RelativeLayout) findViewById(R.id.rl_not_result);
        tv_not_result = (TextView) findViewById(R.id.tv_not_result);
        recordList = (XListView) findViewById(R.id.electricCard_list);
        recordList.setFooterDividersEnabled(false);
        electricCardPre = new ElectricCardPre(this);
        electricCardRecordAdapter = new ElectricCardRecordAdapter(this);
        recordList.setAdapter(electricCardRecordAdapter);
        // Sends the first page request before the pull listeners are set, and also sets the
        // pageSize those listeners reuse.
        refresh();
        recordList.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                flag = false;
                requestPage = 1;
                electricCardPre.cardRecordQuery(userId, ECConfig.Sale, String.valueOf(requestPage),
                        String.valueOf(pageSize));
            }

            @Override
            public void onLoadMore() {
                flag = true;
                // Example: after page 1, the first load-more asks for page 2; the number is raised
                // before any reply arrives.
                requestPage = requestPage + 1;
                electricCardPre.cardRecordQuery(userId, ECConfig.Sale, String.valueOf(requestPage),
                        String.valueOf(pageSize));
            }
        });
        recordList.setPullRefreshEnable(true);
        recordList.setItemsCanFocus(true);
        recordList.setOnItemClickListener(this);
        btn_back.setOnClickListener(this);
    }

    public void refresh() {
        flag = false;
        requestPage = 1;
        pageSize = 10;
        electricCardPre.cardRecordQuery(userId, ECConfig.Sale, String.valueOf(requestPage), String.valueOf(pageSize));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
        // Runs after the switch, so every click, not only the back button, is reported to the
        // Sensors analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void successCardQuery(ElectricCardResponse response) {

    }

    @Override
    public void successCardRecordQuery(ElectricCardRecordQueryResponse response) {
        if (success(response)) {
            // An empty page counts as no records only on page 1. An empty later page goes to the
            // else branch, where 0 < pageSize turns off load-more and no rows are added.
            if (response.getData().getResInfoList().isEmpty() && requestPage == 1) {
                ly_parent.setVisibility(View.GONE);
                rl_not_result.setVisibility(View.VISIBLE);
            } else {
                ly_parent.setVisibility(View.VISIBLE);
                rl_not_result.setVisibility(View.GONE);
                // Example with pageSize 10: a page of 10 rows keeps load-more on, while a page of
                // 7 turns it off.
                if (response.getData().getResInfoList().size() < pageSize) {
                    //list数量小于每页数据条数，就显示到底了不显示加载更多
                    recordList.setPullLoadEnable(false);
                } else {
                    recordList.setPullLoadEnable(true);
                }
                recordList.stopRefresh();
                // 停止上拉加载更多
                recordList.stopLoadMore();
                // On a refresh (flag false) the old rows are cleared so page 1 replaces them. On
                // load-more they are kept, and the new page goes to setDataInfo with them still in
                // place.
                if (!flag) {
                    electricCardRecordAdapter.removeAllObject();
                }
                electricCardRecordAdapter.setDataInfo(response.getData().getResInfoList());
                electricCardRecordAdapter.notifyDataSetChanged();
            }
        } else {
            // A response that success() rejects shows the same empty panel as a result with no
            // records.
            ly_parent.setVisibility(View.GONE);
            rl_not_result.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showFailedErrorCardQuery(ExceptionHandle.ResponeThrowable e) {
        // A failed request hides the list, shows the empty panel and shows the error message as a
        // short toast.
        ly_parent.setVisibility(View.GONE);
        rl_not_result.setVisibility(View.VISIBLE);
        showSystemShortToast(e.message);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows have no action of their own; a click is only reported to the analytics helper.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
