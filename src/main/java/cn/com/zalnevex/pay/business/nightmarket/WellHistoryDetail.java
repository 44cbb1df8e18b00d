/*
 * Shows a meter's paged history of usage records for a chosen date range, and opens one record's
 * details when it is tapped. onCreate reads the meter id from the launching intent, fills both
 * date fields with today and sends the first query. WellQueryRecordsPre sends the requests and
 * answers through queryrecords for list pages and recordsdetail for a single record. Paging state
 * lives in currentPage: a refresh resets it to 1 and each successful reply advances it, and
 * pull-to-refresh, load-more and the query button all go through queryRecords. Both date fields
 * hold yyyy-MM-dd text that the date pickers later split and parse, so that format must stay
 * fixed.
 */
package cn.com.zalnevex.pay.business.nightmarket;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.wellelectricity.adapter.WellQueryRecordsAdapter;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.QueryRecordsResp;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.QueryRecordsRespBean;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.RecordsDetailResp;
import cn.com.zalnevex.pay.business.wellelectricity.presenter.WellQueryRecordsPre;
import cn.com.zalnevex.pay.business.wellelectricity.view.IWellQueryRecordsView;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.view.xlist.XListView;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 共享用电--历史记录
 */
public class WellHistoryDetail extends BaseActivity implements View.OnClickListener, IWellQueryRecordsView {
    private TextView tv_title;
    private LinearLayout img_back;
    private TextView tv_well_start_time;
    private TextView tv_well_end_time;
    private TextView tv_well_notes_amount;
    private TextView tv_well_query;
    private XListView listview_well_historydetail;
    /**
     * Page number sent with the next request; it starts at 1, only a successful reply bumps it,
     * and any refresh resets it to 1.
     */
    private int currentPage = 1;
    /**
     * Backing list handed to the adapter in initAdpater; a refresh clears it, the record count
     * label reads its size, and tapped rows are looked up in it.
     */
    private List<QueryRecordsRespBean> myLists = new ArrayList<QueryRecordsRespBean>();
    private WellQueryRecordsAdapter wellQueryRecordsAdapter;
    private String electric_meter_id;
    private WellQueryRecordsPre wellQueryRecordsPre;
    /**
     * Upper bound for the end-date picker: the moment initData ran.
     */
    private long maxDate;
    /**
     * Lower bound for the start-date picker, set once in initData to about three months before
     * that moment.
     */
    private long minDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_well_history_detail);
        // Created before the views and the first query, because queryRecords and the item click
        // both call it.
        wellQueryRecordsPre = new WellQueryRecordsPre(this);
        initVie();
        setListener();
        // Must run before initData, whose first query sends electric_meter_id.
        getDatas();
        // Runs before initAdpater, but its query takes the non-refresh path, which leaves the
        // adapter untouched before it exists.
        initData();
        initAdpater();
    }
    private void initAdpater() {
        wellQueryRecordsAdapter = new WellQueryRecordsAdapter(this, myLists);
        listview_well_historydetail.setAdapter(wellQueryRecordsAdapter);
    }

    private void getDatas() {
        Intent intent = getIntent();
        // getStringExtra yields null when the extra is absent, and that value is then sent with
        // every query.
        electric_meter_id = intent.getStringExtra("ELECTRICMETERID");
    }
    private void initData() {
        Calendar cal = Calendar.getInstance();
        String date1;
        // MONTH is zero-based, so January (0) becomes "01"; int2Two pads month and day to two
        // digits to give yyyy-MM-dd.
        date1 = cal.get(Calendar.YEAR) + "-" + int2Two(cal.get(Calendar.MONTH) + 1) + "-" + int2Two(cal.get(Calendar.DATE));
        tv_well_start_time.setText(date1);
        tv_well_end_time.setText(date1);
        //设置当天秒数和当月的前三个月
        maxDate = cal.getTimeInMillis();
        cal.add(Calendar.MONTH, -3);
        // One second before the same clock time three months earlier; if now is 12:00:00, minDate
        // is 11:59:59 on that earlier day.
        minDate = cal.getTimeInMillis() - 1000;
        queryRecords(false);
    }
    //设置监听事件
    private void setListener() {
        tv_well_start_time.setOnClickListener(this);
        tv_well_end_time.setOnClickListener(this);
        tv_well_query.setOnClickListener(this);
        img_back.setOnClickListener(this);
    }
    private void initVie() {
        tv_title = (TextView) findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_title.setText("共享用电");
        img_back = (LinearLayout) findViewById(R.id.image_back);
        tv_well_start_time = (TextView) findViewById(R.id.tv_well_start_time);
        tv_well_end_time = (TextView) findViewById(R.id.tv_well_end_time);
        tv_well_notes_amount = (TextView) findViewById(R.id.tv_well_notes_amount);
        tv_well_query = (TextView) findViewById(R.id.tv_well_query);
        listview_well_historydetail = (XListView) findViewById(R.id.listview_well_historydetail);
        // Pulling down restarts from page 1, while pulling up asks for currentPage, which already
        // points past the last loaded page.
        listview_well_historydetail.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                queryRecords(true);
            }

            @Override
            public void onLoadMore() {
                queryRecords(false);
            }
        });

        listview_well_historydetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list-view position is lowered by one before indexing myLists; the chosen
                // record's id goes to the presenter, whose reply arrives in recordsdetail.
                wellQueryRecordsPre.recordsdetail2(myLists.get(position - 1).getTXN_WELLS_ID());
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //查询
            case R.id.tv_well_query:
                // The query button restarts paging, so changed dates are fetched from page 1.
                queryRecords(true);
                break;
            case R.id.tv_well_start_time:
                //开始日期
                showStartDatePickerDialog();
                break;
            case R.id.tv_well_end_time:
                //结束时间
                showEndDatePickerDialog();
                break;
            //返回
            case R.id.image_back:
                finish();
                break;
        }
        // Runs after the switch for every click, back included.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * With lefthRefresh true the page resets and the list empties at once, so old rows vanish
     * before the reply; with false it asks for the current page and keeps existing rows. The dates
     * are read from the text fields at call time.
     */
    private void queryRecords(boolean lefthRefresh) {
        String txn_start_dt = tv_well_start_time.getText().toString().trim();
        String txn_end_dt = tv_well_end_time.getText().toString().trim();
        if (lefthRefresh) {
            currentPage = 1;
            myLists.clear();
            wellQueryRecordsAdapter.notifyDataSetChanged();
        }
        wellQueryRecordsPre.queryrecords2(currentPage + "", txn_start_dt, txn_end_dt, electric_meter_id);
        // Load-more is turned back on after every request.
        listview_well_historydetail.setPullLoadEnable(true);
    }

    @Override
    public void queryrecords(ApiResponse<QueryRecordsResp> response) {
        // Both indicators stop whatever the outcome, so a failed request does not leave the list
        // spinning.
        listview_well_historydetail.stopRefresh();
        listview_well_historydetail.stopLoadMore();
        if (success(response)) {
            // Advanced only on success, so a failed load-more asks for the same page next time.
            currentPage++;
            wellQueryRecordsAdapter.setDatas(response.getData().getREC());
            if (myLists.size() > 0) {
                // Counts the rows in myLists, the list shared with the adapter.
                tv_well_notes_amount.setText("共" + myLists.size() + "条记录");
            } else {
                tv_well_notes_amount.setText("共0条记录");
            }
        }
    }

    @Override
    public void recordsdetail(ApiResponse<RecordsDetailResp> response) {
        // Only a successful reply opens the display screen, which gets the response data under the
        // "data" extra.
        if (success(response)) {
            Intent intent = new Intent(this, WellHistoryDeatailDisplay.class);
            intent.putExtra("data", response.getData());
            startActivity(intent);
        }
    }

    //开始时间
    public void showStartDatePickerDialog() {
        // The current start text is parsed so the picker opens on that day; the month is made
        // zero-based for the dialog.
        String date1 = tv_well_start_time.getText().toString();
        String[] split = date1.split("-");
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                tv_well_start_time.setText(year + "-" + int2Two(monthOfYear + 1) + "-" + int2Two(dayOfMonth));
            }
        }, Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));

        //日期最小为前三个月，最大为结束时间
        String date2 = tv_well_end_time.getText().toString();
        String[] split2 = date2.split("-");
        Calendar cal = Calendar.getInstance();
        // cal keeps the current time of day, so the maximum is the end date at the present clock
        // time.
        cal.set(Integer.parseInt(split2[0]), Integer.parseInt(split2[1]) - 1, Integer.parseInt(split2[2]));
        datePickerDialog.getDatePicker().setMaxDate(cal.getTimeInMillis());
        // The start date cannot go earlier than minDate, which was fixed when the screen was
        // created.
        datePickerDialog.getDatePicker().setMinDate(minDate);
        datePickerDialog.show();
    }

    //结束时间
    public void showEndDatePickerDialog() {
        String date1 = tv_well_end_time.getText().toString();
        String[] split = date1.split("-");
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The chosen date is checked against the start field by year, then month, then
                // day. An equal date is accepted; an earlier one is rejected with a toast and the
                // field stays unchanged. With a start of month 05 day 10 in the same year, day 10
                // of month 05 passes and day 9 does not.
                int month = monthOfYear + 1;
                String date2 = tv_well_start_time.getText().toString();
                String[] split2 = date2.split("-");
                if (year > Integer.parseInt(split2[0])) {
                    tv_well_end_time.setText(year + "-" + int2Two(month) + "-" + int2Two(dayOfMonth));
                } else if (year == Integer.parseInt(split2[0])) {
                    if (month > Integer.parseInt(split2[1])) {
                        tv_well_end_time.setText(year + "-" + int2Two(month) + "-" + int2Two(dayOfMonth));
                    } else if (month == Integer.parseInt(split2[1])) {
                        if (dayOfMonth >= Integer.parseInt(split2[2])) {
                            tv_well_end_time.setText(year + "-" + int2Two(month) + "-" + int2Two(dayOfMonth));
                        } else {
                            showSystemShortToast("不能小于开始时间");
                        }
                    } else {
                        showSystemShortToast("不能小于开始时间");
                    }
                } else {
                    showSystemShortToast("不能小于开始时间");
                }
            }
        }, Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));
        //结束时间最大为当天
        datePickerDialog.getDatePicker().setMaxDate(maxDate);
        datePickerDialog.show();
    }
    /**
     * Zero-pads to two digits: 7 gives "07" and 12 gives "12".
     */
    public String int2Two(int value) {
        if (value < 10) {
            return "0" + value;
        } else {
            return value + "";
        }
    }
}
