/*
 * Shows one meter's query records for a date range in a pull-to-refresh list, loads them page by
 * page, and opens a record's detail screen when a row is tapped. Setup reads the meter number from
 * the intent, fills both date fields with today, computes the picker limits and requests page one;
 * the presenter answers through queryrecords and recordsdetail. The activity and
 * WellQueryRecordsAdapter share the list myLists: the adapter appends each returned page to it,
 * and the activity clears it on a fresh query and reads its size for the record count. currentPage
 * holds the next page to fetch and advances only when a page loads successfully.
 */
package cn.com.zalnevex.pay.business.wellelectricity;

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
 * 查询记录
 */

public class WellHistoryDetail extends BaseActivity implements View.OnClickListener, IWellQueryRecordsView {

    private TextView tv_title;
    private LinearLayout img_back;
    private XListView listview_well_historydetail;
    private TextView tv_well_start_time;
    private TextView tv_well_end_time;
    private TextView tv_well_notes_amount;
    private TextView tv_well_query;
    private WellQueryRecordsAdapter wellQueryRecordsAdapter;
    /**
     * Same list instance handed to the adapter, so rows the adapter appends show up here too; it
     * holds every page loaded since the last reset.
     */
    private List<QueryRecordsRespBean> myLists = new ArrayList<>();
    private WellQueryRecordsPre wellQueryRecordsPre;
    private String electric_meter_id;//电表编号
    private long minDate;//最小日期
    /**
     * Upper bound in epoch milliseconds for the end-date picker, captured once at setup; minDate
     * bounds the start picker in the same unit.
     */
    private long maxDate;
    /**
     * Next page number to request, starting at 1; it is sent to the presenter as a string.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_well_history_detail);
        wellQueryRecordsPre = new WellQueryRecordsPre(this);
        initVie();
        setListener();
        // The meter number must be read before initData, because the first query sends it.
        getDatas();
        // initData runs before initAdpater; its query passes false, which leaves the still-unset
        // adapter untouched, whereas queryRecords(true) needs the adapter to exist.
        initData();
        initAdpater();
    }

    private void initAdpater() {
        wellQueryRecordsAdapter = new WellQueryRecordsAdapter(this, myLists);
        listview_well_historydetail.setAdapter(wellQueryRecordsAdapter);
    }

    private void getDatas() {
        electric_meter_id = getIntent().getStringExtra("ELECTRICMETERID");
    }

    private void initData() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar months are zero-based, hence the +1 above; padding gives the yyyy-MM-dd form
        // that the pickers later split on '-', e.g. month 3 and day 7 give 'yyyy-03-07'.
        String time = String.format("%s-%s-%s", year, int2Two(month), int2Two(day));
        tv_well_start_time.setText(time);
        tv_well_end_time.setText(time);
        setMaxMinDate();
        // Loads page 1 without clearing, since the list is still empty at this point.
        queryRecords(false);
    }

    private void setListener() {
        tv_well_start_time.setOnClickListener(this);
        tv_well_end_time.setOnClickListener(this);
        tv_well_query.setOnClickListener(this);
        img_back.setOnClickListener(this);
    }

    private void initVie() {
        tv_title = (TextView) findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_title.setText("井井通电");
        img_back = (LinearLayout) findViewById(R.id.img_back);
        tv_well_start_time = (TextView) findViewById(R.id.tv_well_start_time);
        tv_well_end_time = (TextView) findViewById(R.id.tv_well_end_time);
        tv_well_notes_amount = (TextView) findViewById(R.id.tv_well_notes_amount);
        tv_well_query = (TextView) findViewById(R.id.tv_well_query);
        listview_well_historydetail = (XListView) findViewById(R.id.listview_well_historydetail);
        //启用上拉加载
        listview_well_historydetail.setXListViewListener(new XListView.IXListViewListener() {
            // Pulling down starts again from page 1 and drops loaded rows; pulling up fetches
            // currentPage and appends it.
            @Override
            public void onRefresh() {
                // 在这里，动态地请求新数据
                queryRecords(true);
            }

            @Override
            public void onLoadMore() {
                // 在这里，拼接老数据
                queryRecords(false);
            }
        });
        listview_well_historydetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The tapped record's TXN_WELLS_ID goes to the presenter's detail request, and the
            // answer arrives in recordsdetail.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 减去列表头部所占的位置
                wellQueryRecordsPre.recordsdetail2(myLists.get(position - 1).getTXN_WELLS_ID());

                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_well_start_time:
                showStartDatePickerDialog();
                break;
            case R.id.tv_well_end_time:
                showEndDatePickerDialog();
                break;
            // The query button starts a fresh search with the current dates, resetting to page 1.
            case R.id.tv_well_query:
                queryRecords(true);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * With allData true, paging and the list are reset before the request; with false, the next
     * page is requested and later appended. Both dates are sent exactly as the text shown in their
     * fields.
     */
    private void queryRecords(boolean allData) {

        String beginTime = tv_well_start_time.getText().toString().trim();
        String endTime = tv_well_end_time.getText().toString().trim();
        if (allData) {
            currentPage = 1;
            myLists.clear();
            wellQueryRecordsAdapter.notifyDataSetChanged();
        }
        wellQueryRecordsPre.queryrecords2(currentPage + "", beginTime, endTime, electric_meter_id);
        // Load-more is turned on again with every request.
        listview_well_historydetail.setPullLoadEnable(true);
    }

    @Override
    public void queryrecords(ApiResponse<QueryRecordsResp> response) {
        // Both indicators stop whether or not the call succeeded.
        listview_well_historydetail.stopRefresh();
        listview_well_historydetail.stopLoadMore();
        if (success(response)) {
            // The page counter advances only on success, so after a failure the next load-more
            // asks for the same page again.
            currentPage++;
            wellQueryRecordsAdapter.setDatas(response.getData().getREC());
            // myLists is the adapter's list, so its size already includes the page just appended;
            // e.g. a second page of 10 after a first page of 10 shows 20 records.
            if (myLists.size() > 0) {
                tv_well_notes_amount.setText("共" + myLists.size() + "条记录");
            } else {
                tv_well_notes_amount.setText("共0条记录");
            }
        }
    }

    @Override
    public void recordsdetail(ApiResponse<RecordsDetailResp> response) {
        if (success(response)) {
            // On success the detail data is passed under the key 'data' to
            // WellHistoryDeatailDisplay.
            Intent intent = new Intent(this, WellHistoryDeatailDisplay.class);
            intent.putExtra("data", response.getData());
            startActivity(intent);
        }
    }

    //弹起开始日期选择器
    public void showStartDatePickerDialog() {
        String startTime = tv_well_start_time.getText().toString();
        // The field text is split on '-' into year, month and day, and the picker opens on that
        // date with the month made zero-based.
        String startArray[] = startTime.split("-");
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String time = String.format("%s-%s-%s", year, int2Two((monthOfYear + 1)), int2Two(dayOfMonth));
                tv_well_start_time.setText(time);
            }
        }, Integer.parseInt(startArray[0]), Integer.parseInt(startArray[1]) - 1, Integer.parseInt(startArray[2]));

        String endTime = tv_well_end_time.getText().toString();
        String endArray[] = endTime.split("-");
        //上限日期（结束时间）
        Calendar endCal = Calendar.getInstance();
        // The current end date caps the start picker, so the start cannot move past the end.
        endCal.set(Integer.parseInt(endArray[0]), Integer.parseInt(endArray[1]) - 1, Integer.parseInt(endArray[2]));
        dialog.getDatePicker().setMaxDate(endCal.getTimeInMillis());
        //设置日期下限
        dialog.getDatePicker().setMinDate(minDate);
        dialog.show();
    }

    //弹起结束日期选择器
    public void showEndDatePickerDialog() {
        String endTime = tv_well_end_time.getText().toString();
        String endArray[] = endTime.split("-");
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Picker months are zero-based, so one is added before comparing with the start
                // field's month.
                int month = monthOfYear + 1;
                String startTime = tv_well_start_time.getText().toString();
                String startArray[] = startTime.split("-");
                // The new end date is accepted only if it is on or after the start date, comparing
                // year, then month, then day; e.g. the same year and month with a day one below
                // the start shows the toast and leaves the end field unchanged.
                if (year > Integer.parseInt(startArray[0])) {
                    tv_well_end_time.setText(year + "-" + int2Two(month) + "-" + int2Two(dayOfMonth));
                } else if (year == Integer.parseInt(startArray[0])) {
                    if (month > Integer.parseInt(startArray[1])) {
                        tv_well_end_time.setText(year + "-" + int2Two(month) + "-" + int2Two(dayOfMonth));
                    } else if (month == Integer.parseInt(startArray[1])) {
                        if (dayOfMonth >= Integer.parseInt(startArray[2])) {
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
        }, Integer.parseInt(endArray[0]), Integer.parseInt(endArray[1]) - 1, Integer.parseInt(endArray[2]));
        dialog.getDatePicker().setMaxDate(maxDate);//日期上限为当前日期
        dialog.show();
    }

    //设置最大最小日期
    private void setMaxMinDate() {
        //日期上下限（结束时间）
        Calendar endCal = Calendar.getInstance();
        // Taken at setup, so the upper limit stays at the moment the screen opened.
        maxDate = endCal.getTimeInMillis();
        //日期上下限（开始时间）
        endCal.add(Calendar.MONTH, -3);
        // Three calendar months before now, moved one second earlier.
        minDate = endCal.getTimeInMillis() - 1000;
    }

    //转为两位数
    public String int2Two(int value) {
        String time;
        // Pads single digits: 7 becomes '07', while 12 stays '12'.
        if (value < 10) {
            time = "0" + value;
        } else {
            time = value + "";
        }
        return time;
    }
}
