/*
 * Shows the signed-in user's paged transaction history, with a popup filter that narrows it to one
 * bill category, and opens a detail screen for a tapped row. The current page, the total page
 * count and the filter code live in static fields, so they outlive this screen and onDestroy sets
 * them back to their start values. setView picks the first filter and fetches page one.
 * Pull-to-refresh and the filter buttons reset to page one and fetch again, while load-more
 * fetches the next page. Each successful reply appends rows to orderList and the adapter and
 * switches between the list and an empty-state panel.
 */
package cn.com.zalnevex.pay.activity.bill.details;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.bill.bean.BillRecordBean;
import cn.com.zalnevex.pay.activity.jicaizhangdan.detial.activity.BillDetailActivity;
import cn.com.zalnevex.pay.adapter.AllDetailAdapter;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.lifepay.elec.EleFirstActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.DensityUtil;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.ViewUtil;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;
import cn.com.zalnevex.pay.view.xlist.XListView;

import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全部账单详情界面
 */
public class DetailAllActivity extends BaseActivity {
    private ImageView mTvBack;// 返回键
    private Intent intent;
    private TextView mScreenDetail; // 筛选

    /**
     * Static, so its value is shared by every instance of this screen. It is raised by one after
     * each successful reply, so it always holds the next page to ask for.
     */
    private static int mPageNum = 1;// 当前页
    /**
     * Filled from the PAGCNT field of each reply; load-more stops once mPageNum is above it.
     */
    private static int pagCnt = 1;// 总页数
    private static final int STARTPAGE = 1;// 起始页
    private AllDetailAdapter adapter;

    private XListView listView;
    private Map<String, Object> map = null;

    private PopupWindow popWindow; //PopupWindow对象
    private RadioButton rb_all, rb_pay, rb_cash, rb_transfer, rb_consume, rb_refund, rb_financing, rb_withhold; //PopupWindow部件
    /**
     * Selects the highlighted filter button and indexes topTitlestr, so it must stay between 0 and
     * 9. The codes in use are 1 and 3 to 9; code 2 is never assigned.
     */
    private static int queryCode = 1; // 查询请求代码

    private String mSessionId; // 返回SESSIONID

    private LinearLayout linearPop; // 筛选部件弹出PopupWindow层

    /**
     * True while the popup is closed, so the next tap on the filter label opens it.
     */
    private boolean flag = true; // PopupWindow开关

    private TextView topTitle; // 筛选后的标题

    /**
     * Passed to every query as its path argument.
     */
    private String macNum = "/debapi/transfer/querytxnrecordsnew";
    private Map<String, String> params = new HashMap<String, String>();// 公用请求参数
    private Map<String, String> orderMap = new HashMap<String, String>();// 订单请求参数
    /**
     * Holds one map per fetched row, in the order received; toOrderDetails reads the tapped row's
     * ORDNO, TXNTYPE and bus_type from here.
     */
    private List<Map<String, String>> orderList = new ArrayList<Map<String, String>>();// 列表流水List
    private View vPopWindow;

    private ViewGroup empty_data_view_group;
    private TextView no_deal_record_notice;
    private Button skip_to_pay;

    /*标题头*/
    private String[] topTitlestr = {"交易记录", "交易记录", "进行中账单", "充值账单", "提现账单", "转账账单", "消费账单", "退款账单", "理财账单", "光伏账单"};

    /**
     * Category code sent as TOPTYPE; setView sets it to "00" before the first query.
     */
    private String bus_type = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Layout must be set before initView looks up its views, and initView must run before
        // setView and onClickListener attach listeners to them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_all_details);
        // Registers this screen in the shared ActivityList.activityList.
        ActivityList.activityList.add(this);
        initView();
        setView();
        onClickListener();
    }

    @Override
    protected void onDestroy() {
        // Closes a popup that is still open before the window goes away.
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
        super.onDestroy();

        // Puts the shared static paging and filter state back to page 1 and code 1, so the next
        // instance of this screen does not start on this one's page or filter.
        mPageNum = 1;
        map = null;
        queryCode = 1;
    }

    /**
     * 初始化组件
     */
    private void initView() {
        listView = (XListView) findViewById(R.id.list_view);
        mTvBack = (ImageView) findViewById(R.id.iv_back);
        mScreenDetail = (TextView) findViewById(R.id.screen_detail);
        linearPop = (LinearLayout) findViewById(R.id.linearPop);
        topTitle = (TextView) findViewById(R.id.tv_list_all_details_toptitle);
        empty_data_view_group = (ViewGroup) findViewById(R.id.empty_data_view_group);
        no_deal_record_notice = (TextView) findViewById(R.id.no_deal_record_notice);
        skip_to_pay = (Button) findViewById(R.id.skip_to_pay);
    }

    /**
     * 设置监听
     */
    private void setView() {
        // mSessionId is only read from shared preferences when the inherited paras bundle already
        // exists. Otherwise an empty bundle is made so later putString and invokeActivity calls
        // have one to use.
        if (null != paras) {
            mSessionId = SharePreStore.get(context, "tempSessionId");
        } else {
            paras = new Bundle();
        }

        intent = getIntent();

        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        mScreenDetail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap alternates between opening and closing the popup; flag starts true, so
                // the first tap opens it.
                if (flag) {
                    spreadPop();
                } else {
                    packPop();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        adapter = new AllDetailAdapter(context);


        listView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Refresh starts again from page one with an empty adapter, keeping the current
                // queryCode and bus_type filter.
                mPageNum = 1;
                params.clear();
                adapter.removeAllObject();
                doQuery_new2(macNum, 1, queryCode, bus_type);
            }

            @Override
            public void onLoadMore() {
                // Example: with pagCnt 3, pages 1 to 3 are fetched. After page 3, mPageNum becomes
                // 4, so the next pull only turns load-more off.
                if (mPageNum <= pagCnt) {
                    doQuery_new2(macNum, mPageNum, queryCode, bus_type);
                } else {
                    listView.setPullLoadEnable(false);
                }
            }
        });
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        adapter.removeAllObject();
        listView.setItemsCanFocus(true);
        listView.setAdapter(adapter);
        // Sets the default filter of all transactions with code 1 and "00", unless the launch
        // extras below choose a category.
        queryCode = 1;// 查询请求代码初始化为1所有类型
        mPageNum = 1;// 分页查看起始页
        params.clear();
        adapter.removeAllObject();
        bus_type = "00";// 初始化用00

        // A treasureAutoPay key in paras opens straight on the consumption filter: code 6 with
        // "A1", titled "消费账单". An hlwjr_intent extra equal to "1" opens on the wealth-management
        // filter: code 8 with "F1", titled "理财账单".
        if (paras.containsKey("treasureAutoPay")) {
            queryCode = 6;// 查询请求代码
            bus_type = "A1";
            // The title is set directly because setFont needs the radio buttons, which are only
            // looked up after the popup is first shown.
            topTitle.setText(topTitlestr[6]);
        } else if ("1".equals(intent.getStringExtra("hlwjr_intent"))) {// 理财账单
            queryCode = 8;// 查询请求代码
            bus_type = "F1";
            topTitle.setText(topTitlestr[8]);
        }

        doQuery_new2(macNum, mPageNum, queryCode, bus_type);
    }

    /* 展开筛选框 */
    private void spreadPop() {
        // Turns load-more back on whenever the filter popup is opened.
        listView.setPullLoadEnable(true);
        mScreenDetail.setText("收起");
        flag = false;
        showPopWindow(this, linearPop);
    }

    /* 收起筛选框 */
    private void packPop() {
        mScreenDetail.setText("筛选");
        flag = true;
        // Needs popWindow from an earlier spreadPop call. The flag toggle and the filter buttons
        // only reach here after the popup was shown.
        popWindow.dismiss();
    }

    /**
     * 弹出筛选框
     *
     * @param context
     * @param parent
     */
    private void showPopWindow(Context context, View parent) {

        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        // A new view and popup are built each time the filter opens, so the radio button fields
        // are bound again on each opening.
        vPopWindow = layoutInflater.inflate(R.layout.popwindow_choose, null, false);

        int width = LinearLayout.LayoutParams.MATCH_PARENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        boolean focusable = true;
        popWindow = new PopupWindow(vPopWindow, width, height, focusable);

        // The constructor makes the popup focusable, but this call turns focus off again. With
        // outside touches also off, the popup stays open until the filter label or a filter button
        // closes it.
        popWindow.setFocusable(false);
        popWindow.setOutsideTouchable(false);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchored to the top of the window, pushed down by 80 units converted through
        // DensityUtil.dq2px so it sits below the title bar.
        popWindow.showAtLocation(parent, Gravity.TOP, 0,
                DensityUtil.dq2px(context, 80.0F));
        // Must run after the view is inflated, since it looks up the buttons inside vPopWindow.
        onPopClickListener();
    }

    /* 监听PopupWindow */
    private void onPopClickListener() {

        rb_all = (RadioButton) vPopWindow.findViewById(R.id.rb_all);
        rb_pay = (RadioButton) vPopWindow.findViewById(R.id.rb_pay);
        rb_cash = (RadioButton) vPopWindow.findViewById(R.id.rb_cash);
        rb_transfer = (RadioButton) vPopWindow.findViewById(R.id.rb_transfer);
        rb_consume = (RadioButton) vPopWindow.findViewById(R.id.rb_consume);
        rb_refund = (RadioButton) vPopWindow.findViewById(R.id.rb_refund);
        rb_financing = (RadioButton) vPopWindow.findViewById(R.id.rb_financing);
        rb_withhold = (RadioButton) vPopWindow.findViewById(R.id.rb_withhold);

        // Highlights the button for the current queryCode each time the popup opens.
        setFont();// 设置选中项文字颜色
        // Each button follows the same steps. It sets queryCode first, because setFont reads it.
        // It then closes the popup, resets to page one, empties the adapter, sets the matching
        // TOPTYPE and fetches again. The pairs are 1 with "00", 3 with "B1", 4 with "D1", 5 with
        // "C1", 6 with "A1", 7 with "E1", 8 with "F1" and 9 with "G1".
        rb_all.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                queryCode = 1;
                setFont();// 设置选中项文字颜色
                packPop();
                mPageNum = 1;
                params.clear();
                adapter.removeAllObject();
                bus_type = "00";// 全部交易用00 默认的

                doQuery_new2(macNum, mPageNum, queryCode, bus_type);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rb_pay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Code 3 is the recharge filter and goes with "B1".
                queryCode = 3;

                setFont();// 设置选中项文字颜色
                packPop();
                mPageNum = 1;
                params.clear();
                adapter.removeAllObject();
                bus_type = "B1";
                doQuery_new2(macNum, mPageNum, queryCode, bus_type);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rb_cash.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Code 4 is the withdrawal filter and goes with "D1".
                queryCode = 4;

                setFont();// 设置选中项文字颜色
                packPop();
                mPageNum = 1;
                params.clear();
                adapter.removeAllObject();
                bus_type = "D1";
                doQuery_new2(macNum, mPageNum, queryCode, bus_type);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rb_transfer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Code 5 is the transfer filter and goes with "C1".
                queryCode = 5;
                setFont();// 设置选中项文字颜色
                packPop();
                mPageNum = 1;
                params.clear();
                adapter.removeAllObject();
                bus_type = "C1";
                doQuery_new2(macNum, mPageNum, queryCode, bus_type);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rb_consume.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                queryCode = 6;

                setFont();// 设置选中项文字颜色
                packPop();
                mPageNum = 1;
                params.clear();
                adapter.removeAllObject();
                bus_type = "A1";
                doQuery_new2(macNum, mPageNum, queryCode, bus_type);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rb_refund.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Code 7 is the refund filter and goes with "E1".
                queryCode = 7;

                setFont();// 设置选中项文字颜色
                packPop();
                mPageNum = 1;
                params.clear();
                adapter.removeAllObject();
                bus_type = "E1";
                doQuery_new2(macNum, mPageNum, queryCode, bus_type);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rb_financing.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                queryCode = 8;

                setFont();// 设置选中项文字颜色
                packPop();
                mPageNum = 1;
                params.clear();
                adapter.removeAllObject();
                bus_type = "F1";
                doQuery_new2(macNum, mPageNum, queryCode, bus_type);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rb_withhold.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Code 9 goes with "G1"; topTitlestr[9] reads "光伏账单".
                queryCode = 9;

                setFont();// 设置选中项文字颜色
                packPop();
                mPageNum = 1;
                params.clear();
                adapter.removeAllObject();
                bus_type = "G1";
                doQuery_new2(macNum, mPageNum, queryCode, bus_type);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    // 筛选项选中设置

    /* 清除所有选项 */
    private void clearCheck() {

        // All eight buttons are unchecked, recoloured and given the unselected background, so only
        // the one setFont picks afterwards stands out.
        rb_all.setChecked(false);
        rb_pay.setChecked(false);
        rb_cash.setChecked(false);
        rb_transfer.setChecked(false);
        rb_consume.setChecked(false);
        rb_refund.setChecked(false);
        rb_financing.setChecked(false);
        rb_withhold.setChecked(false);

        rb_all.setTextColor(getResources().getColor(R.color.bill_pop));
        rb_pay.setTextColor(getResources().getColor(R.color.bill_pop));
        rb_cash.setTextColor(getResources().getColor(R.color.bill_pop));
        rb_transfer.setTextColor(getResources().getColor(R.color.bill_pop));
        rb_consume.setTextColor(getResources().getColor(R.color.bill_pop));
        rb_refund.setTextColor(getResources().getColor(R.color.bill_pop));
        rb_financing.setTextColor(getResources().getColor(R.color.bill_pop));
        rb_withhold.setTextColor(getResources().getColor(R.color.bill_pop));

        rb_all.setBackground(getResources().getDrawable(
                R.drawable.bg_bill_pop_no_clicked));
        rb_pay.setBackground(getResources().getDrawable(
                R.drawable.bg_bill_pop_no_clicked));
        rb_cash.setBackground(getResources().getDrawable(
                R.drawable.bg_bill_pop_no_clicked));
        rb_transfer.setBackground(getResources().getDrawable(
                R.drawable.bg_bill_pop_no_clicked));
        rb_consume.setBackground(getResources().getDrawable(
                R.drawable.bg_bill_pop_no_clicked));
        rb_refund.setBackground(getResources().getDrawable(
                R.drawable.bg_bill_pop_no_clicked));
        rb_financing.setBackground(getResources().getDrawable(
                R.drawable.bg_bill_pop_no_clicked));
        rb_withhold.setBackground(getResources().getDrawable(
                R.drawable.bg_bill_pop_no_clicked));

        // Resets the title to the general heading; setFont overwrites it straight after.
        topTitle.setText(topTitlestr[0]);
    }

    /* 选中项文字设置为白色 */
    private void setFont() {

        // Clears every button first so no earlier highlight stays when queryCode changes.
        clearCheck();

        switch (queryCode) {
            case 1:
                rb_all.setChecked(true);
                rb_all.setTextColor(Color.WHITE);
                rb_all.setBackground(getResources().getDrawable(
                        R.drawable.bg_bill_pop_clicked));
                break;
            case 3:
                rb_pay.setChecked(true);
                rb_pay.setTextColor(Color.WHITE);
                rb_pay.setBackground(getResources().getDrawable(
                        R.drawable.bg_bill_pop_clicked));
                break;
            case 4:
                rb_cash.setChecked(true);
                rb_cash.setTextColor(Color.WHITE);
                rb_cash.setBackground(getResources().getDrawable(
                        R.drawable.bg_bill_pop_clicked));
                break;
            case 5:
                rb_transfer.setChecked(true);
                rb_transfer.setTextColor(Color.WHITE);
                rb_transfer.setBackground(getResources().getDrawable(
                        R.drawable.bg_bill_pop_clicked));
                break;
            case 6:
                rb_consume.setChecked(true);
                rb_consume.setTextColor(Color.WHITE);
                rb_consume.setBackground(getResources().getDrawable(
                        R.drawable.bg_bill_pop_clicked));
                break;
            case 7:
                rb_refund.setChecked(true);
                rb_refund.setTextColor(Color.WHITE);
                rb_refund.setBackground(getResources().getDrawable(
                        R.drawable.bg_bill_pop_clicked));
                break;
            case 8:
                rb_financing.setChecked(true);
                rb_financing.setTextColor(Color.WHITE);
                rb_financing.setBackground(getResources().getDrawable(
                        R.drawable.bg_bill_pop_clicked));
                break;
            case 9:
                rb_withhold.setChecked(true);
                rb_withhold.setTextColor(Color.WHITE);
                rb_withhold.setBackground(getResources().getDrawable(
                        R.drawable.bg_bill_pop_clicked));
                break;
            // Any code without its own branch highlights the all-transactions button, but the
            // title still indexes topTitlestr by the raw code.
            default:
                rb_all.setChecked(true);
                rb_all.setTextColor(Color.WHITE);
                rb_all.setBackground(getResources().getDrawable(
                        R.drawable.bg_bill_pop_clicked));
                break;
        }
        // Example: queryCode 5 gives topTitlestr[5], "转账账单". A code outside 0 to 9 would overrun
        // the ten-entry array.
        topTitle.setText(topTitlestr[queryCode]);
    }

    /**
     * 设置监听
     */
    private void onClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ViewUtil.isFastClick filters out rapid repeat taps so one tap opens one detail
                // screen. Every tap is still reported to tracking.
                if (!ViewUtil.isFastClick()) {
                    // The list position is shifted down by one to index orderList, so position 1
                    // opens orderList entry 0.
                    toOrderDetails(position - 1);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        skip_to_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty-state button opens EleFirstActivity, passing the shared paras bundle
                // with request code 0.
                invokeActivity(EleFirstActivity.class, null, paras, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 跳转到详细界面
     *
     * @param i
     */
    private void toOrderDetails(int i) {
        // Values come from the row map built in onNext. StringUtils.check is applied to ORDNO and
        // TXNTYPE, not to bus_type.
        String busType = orderList.get(i).get("bus_type").toString();
        String orderNo = StringUtils.check(orderList.get(i).get("ORDNO"));
        String tradeType = StringUtils.check(orderList.get(i).get("TXNTYPE"));// 交易类型
        orderMap.clear();
        // Rows of type "09" open BillDetailActivity with request code 999, passing the order
        // number in the shared paras bundle. Other types get a fresh bundle under the "bundle"
        // extra for DetailsAllBillingActivity with request code 1000.
        if ("09".equals(tradeType)) {
            paras.putString("ORDNO", orderNo);
            invokeActivity(BillDetailActivity.class, null, paras, 999);
        } else {
            Bundle b = new Bundle();
            b.putString("bus_type", busType);
            b.putString("ORDNO", orderNo);
            b.putString("TXNTYPE", tradeType);

            Intent newIntent = new Intent(this, DetailsAllBillingActivity.class);
            newIntent.putExtra("bundle", b);
            startActivityForResult(newIntent, 1000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a return from the type "09" detail screen, request 999, reloads the list from page
        // one under the current filter. Results for request 1000 are ignored.
        if (requestCode == 999) {
            mPageNum = 1;
            params.clear();
            adapter.removeAllObject();
            doQuery_new2(macNum, mPageNum, queryCode, bus_type);
        }
    }

    /**
     * 交易查询
     *
     * @param path
     * @param numb
     */
    private void doQuery_new2(String path, int numb, final int mqueryCode, String bus_type) {
        // This local ApiRequestParam hides the params field, so the request is built from scratch
        // each call.
        ApiRequestParam params = new ApiRequestParam();
        // The header session is read from shared preferences at call time. The body session comes
        // from mSessionId, which setView may have left unset.
        params.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        // The page sent is read from the mPageNum field, not from numb, so callers set that field
        // before fetching.
        params.addBody("PAGENO", String.valueOf(mPageNum));
        params.addBody("SESSIONID", mSessionId);
        params.addBody("TOPTYPE", bus_type);
        showLoadingDialog();

        // queryTXNRecordsNew2 reports the reply through this observer. Both onNext and onError
        // close the loading dialog opened just above.
        NetworkData.queryTXNRecordsNew2(params, new Observer<BillRecordBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BillRecordBean ready) {
                cancelLoadingDialog();
                ApiResponse<BillRecordBean> response = HttpCompatibleInterfaceTools.wrapCorrectResponse(ready);
                // The inherited success check gates all list work. A reply that fails it closes
                // the dialog but leaves the refresh indicators and the list as they were.
                if (success(response)) {
                    BillRecordBean bean = response.getData();
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    // Moves the page pointer forward only after a reply passes the check, so a
                    // failed request is retried on the same page.
                    mPageNum++;
                    // PAGCNT is parsed as a float and truncated toward zero, so "3" and "3.0" both
                    // give 3. A non-numeric value would throw here.
                    pagCnt = (int) Float.parseFloat(bean.getPAGCNT());// 获取总页数
                    List<BillRecordBean.Entity> baseBill = bean.getREC();
                    int count = baseBill.size();
                    for (int i = 0; i < count; i++) {
                        BillRecordBean.Entity billInfo = baseBill.get(i);
                        String ordno = billInfo.getORDNO();// 订单号
                        String amount = billInfo.getAMOUNT();// 交易金额
                        String status = billInfo.getSTATUS();// 交易状态
                        String txntime = billInfo.getTXNTIME();// 交易时间
                        String txntype = billInfo.getTXNTYPE();// 交易类型
                        String remark = billInfo.getREMARK();// 交易名称
                        String imgcode = billInfo.getIMGCODE();
                        // Load-more is turned back on only when the page holds at least one row.
                        // An empty page leaves it as it was.
                        listView.setPullLoadEnable(true);
                        // listview显示前先封装在map中
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("ORDNO", ordno);
                        map.put("TXNTYPE", txntype);
                        map.put("AMOUNT", amount);
                        map.put("STATUS", status);
                        map.put("TXNTIME", txntime);
                        // Stores the TOPTYPE this request was sent with, which is the method
                        // parameter, not the field. toOrderDetails passes it on to the detail
                        // screen.
                        map.put("bus_type", bus_type);
                        map.put("REMARK", remark);
                        map.put("IMGCODE", imgcode);
                        orderList.add(map);
                    }

                    // The whole accumulated orderList is handed to the adapter. The adapter count
                    // then decides between the empty-state panel and the list.
                    adapter.addObject(orderList);
                    if (0 == adapter.getCount()) {
                        showEmptyDataViews(bus_type);
                    } else {
                        showDataViews();
                    }
                }
            }

            // Errors close the loading dialog, stop the refresh and load-more indicators, and pass
            // the wrapped error to success.
            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                listView.stopRefresh();
                listView.stopLoadMore();
                ApiResponse<BillRecordBean> response = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(response);
            }

            @Override
            public void onComplete() {
            }
        });

    }

    /**
     * Hides the list and shows the empty panel, with a message chosen from the TOPTYPE code. A
     * code without a case leaves the message empty.
     */
    private void showEmptyDataViews(String bus_type) {
        listView.setVisibility(View.GONE);
        empty_data_view_group.setVisibility(View.VISIBLE);

        String noticeStr = "";
        switch (bus_type) {
            case "00"://全部
                noticeStr = "暂无交易记录";
                break;
            case "B1"://充值
                noticeStr = "暂无充值账单";
                break;
            case "C1"://转账
                noticeStr = "暂无转账账单";
                break;
            case "D1"://提现
                noticeStr = "暂无提现账单";
                break;
            case "A1"://消费
                noticeStr = "暂无消费账单";
                break;
            case "E1"://退款
                noticeStr = "暂无退款账单";
                break;
            case "F1"://理财
                noticeStr = "暂无理财账单";
                break;
            case "G1"://光伏
                noticeStr = "暂无光伏账单";
                break;
        }
        no_deal_record_notice.setText(noticeStr);

        // Only the unfiltered "00" view offers the button that goes to the payment screen.
        if ("00".equalsIgnoreCase(bus_type)) {
            //全部则显示去缴费按钮
            skip_to_pay.setVisibility(View.VISIBLE);
        } else {
            skip_to_pay.setVisibility(View.GONE);
        }
    }

    /**
     * Reverses showEmptyDataViews, so whichever of the two panels ran last decides what is
     * visible.
     */
    private void showDataViews() {
        empty_data_view_group.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }
}
