/*
 * Shows a paged charge history for a multi-meter account, filtered by a date range, a trimmed
 * address text and a status code picked in a popup. Every query goes through initCondition, which
 * reads those inputs and the shared page_Number and calls presenter.record2; recordSuccess gets
 * the reply, appends to the list the adapter shares and advances page_Number. Row callbacks from
 * the adapter either ask the presenter for a printable bill, which comes back in printBillSuccess,
 * or open PayChooseActivity, whose result comes back in onActivityResult. Each onResume starts a
 * fresh first-page query.
 */
package cn.com.zalnevex.pay.business.jxmtwithhold;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.jxmtwithhold.adapter.MultiTableChargeHistoryAdapter;
import cn.com.zalnevex.pay.business.jxmtwithhold.model.MultiTablePrintBillResponse;
import cn.com.zalnevex.pay.business.jxmtwithhold.model.MultiTableRecordDetailListModel;
import cn.com.zalnevex.pay.business.jxmtwithhold.model.MultiTableRecordDetailModel;
import cn.com.zalnevex.pay.business.jxmtwithhold.model.MultiTableRecordModel;
import cn.com.zalnevex.pay.business.jxmtwithhold.model.MultiTableRecordResponse;
import cn.com.zalnevex.pay.business.jxmtwithhold.presenter.MultiTablePresenter;
import cn.com.zalnevex.pay.business.jxmtwithhold.view.IMultiTablePrintBillView;
import cn.com.zalnevex.pay.business.jxmtwithhold.view.IMultiTableRecordView;
import cn.com.zalnevex.pay.business.payment.PayChooseActivity;
import cn.com.zalnevex.pay.business.payment.bean.PayResult;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.DensityUtil;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.ResultCodeManage;
import cn.com.zalnevex.pay.view.xlist.XListView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.core.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 一户多表收费记录
 */
public class MultiTableChargeHistoryActivity extends BaseActivity implements View.OnClickListener, IMultiTableRecordView, IMultiTablePrintBillView {
    /**
     * Views in the activity's own layout, looked up in initView.
     */
    private TextView tv_screen_detail, tv_start_time, tv_end_time;
    private XListView listView;
    private LinearLayout img_back;
    private TextView but_inquire, tv_notes_amount;
    private TextView tv_title_parent;

    /**
     * These controls live in the inflated popup layout, not the activity layout. Their checked
     * state, text colour and background are set by hand through clearCheck and setFont.
     */
    private RadioButton rb_all, rb_underway, rb_pay, rb_failure, rb_cash, rb_unpaid;
    private Button btn_search;
    private EditText et_input;
    /**
     * Same id as tv_title_parent but looked up in the popup view, so it is a separate TextView.
     */
    private TextView tv_title;
    /**
     * Inflated once in initView and reused as the content of every new PopupWindow.
     */
    private View vPopWindow;
    /**
     * Stays null until the filter popup is first opened, which is why initCondition checks it
     * before dismissing.
     */
    private PopupWindow popWindow;

    private MultiTableChargeHistoryAdapter adapter;
    private MultiTablePresenter presenter;

    /**
     * Next 1-based page to request. A fresh query resets it to 1, and each successful reply adds
     * one, even an empty one.
     */
    private int page_Number = 1;
    /**
     * Page count from the last successful reply, kept as text and compared with page_Number in
     * onLoadMore. It is forced to "0" when the reply has no records.
     */
    private String PAGCNT;
    private String RECNUM;
    /**
     * Status filter sent with every query. "" means all, and the popup buttons set the other
     * codes.
     */
    private String STATUS = "";
    /**
     * The same list object is passed to the adapter. It is cleared on a fresh query and appended
     * to on every successful reply.
     */
    private List<MultiTableRecordDetailListModel> list = new ArrayList<>();

    /**
     * Bounds in epoch milliseconds for the date pickers, both set in setView.
     */
    private long minDate;
    private long maxDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds this activity to the shared static list kept by ActivityList.
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_multitable_charge_history);
        // Order matters: setListener and setView use views from initView, and setView also needs
        // the adapter and presenter from initData.
        initData();
        initView();
        setListener();
        setView();
    }

    private void initData() {
        // The presenter reports back through recordSuccess and printBillSuccess on this activity.
        presenter = new MultiTablePresenter(this);
        adapter = new MultiTableChargeHistoryAdapter(this, list);
    }

    private void initView() {
        tv_screen_detail = findViewById(R.id.tv_screen_detail);
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_end_time = findViewById(R.id.tv_end_time);
        listView = findViewById(R.id.list_view);
        img_back = findViewById(R.id.img_back);
        but_inquire = findViewById(R.id.but_inquire);
        tv_notes_amount = findViewById(R.id.tv_notes_amount);
        // Title view id from the ad SDK's R class, found in the activity layout.
        tv_title_parent = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);

        // Inflated with no parent, so its size comes from the PopupWindow built in showPopWindow.
        vPopWindow = LayoutInflater.from(this).inflate(R.layout.popwindow_charge_record, null);
        rb_all = vPopWindow.findViewById(R.id.rb_all);
        rb_underway = vPopWindow.findViewById(R.id.rb_underway);
        rb_pay = vPopWindow.findViewById(R.id.rb_pay);
        rb_failure = vPopWindow.findViewById(R.id.rb_failure);
        rb_cash = vPopWindow.findViewById(R.id.rb_cash);
        rb_unpaid = vPopWindow.findViewById(R.id.rb_unpaid);
        btn_search = vPopWindow.findViewById(R.id.btn_search);
        // Address text read by initCondition as ADDRNO.
        et_input = vPopWindow.findViewById(R.id.ed);
        tv_title = vPopWindow.findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
    }

    private void setListener() {
        tv_screen_detail.setOnClickListener(this);
        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        img_back.setOnClickListener(this);
        but_inquire.setOnClickListener(this);
    }

    private void setView() {
        tv_title.setText("收费记录");
        tv_title_parent.setText("收费记录");

        listView.setAdapter(adapter);
        Calendar calendar = Calendar.getInstance();
        // Builds "year-MM-dd" text. Calendar.MONTH is zero-based, so a month index of 2 becomes
        // "03" and day 5 becomes "05". Both date pickers split this text on "-" and expect three
        // numeric parts.
        String sDate = calendar.get(Calendar.YEAR) + "-" + int2Two(calendar.get(Calendar.MONTH) + 1) + "-" + int2Two(calendar.get(Calendar.DAY_OF_MONTH));
        tv_start_time.setText(sDate);
        tv_end_time.setText(sDate);
        /*最大可选日期*/
        maxDate = calendar.getTimeInMillis();
        /*最小可选日期*/
        calendar.add(Calendar.MONTH, -3);
        // Three months back, minus one second. Used only as the start picker's minimum.
        minDate = calendar.getTimeInMillis() - 1000;

        adapter.setPrintBillListener(new MultiTableChargeHistoryAdapter.PrintBillListener() {
            @Override
            public void printBill(View view, int position) {
                // Asks the presenter for a printable bill for the tapped row's order number.
                presenter.printBill(list.get(position).getORDNO());
            }
        });

        adapter.setContinuePayListener(new MultiTableChargeHistoryAdapter.ContinuePayListener() {
            @Override
            public void continuePay(View view, int position) {
                if (paras == null) {
                    paras = new Bundle();
                }
                MultiTableRecordDetailListModel model = (MultiTableRecordDetailListModel) adapter.getItem(position);
                // Only detail lines with STATUS "01" count toward the amount sent to the payment
                // screen.
                String ORDERAMOUNT = getOrderAmount(model.getDB_DETAIL());
                Intent intent = new Intent(MultiTableChargeHistoryActivity.this, PayChooseActivity.class);
                intent.putExtra("ORDNO", model.getORDNO());
                intent.putExtra("ORDERAMOUNT", ORDERAMOUNT);
                intent.putExtra("PRODUCT_TYPE", "001");
                intent.putExtra("UseTreasurePay", false);
                intent.putExtra("UseFastPay", true);
                intent.putExtra("UseHQBPay", true);
                intent.putExtra("isNeedSuportFingerPay", true);
                intent.putExtra("isEle", false);
                // Request code 1. onActivityResult does not check the request code and acts on
                // resultCode alone.
                startActivityForResult(intent, 1);
            }
        });


        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from page 1 and replaces the list.
                initCondition(true);
            }

            @Override
            public void onLoadMore() {
                // PAGCNT is only set by recordSuccess. A load-more before the first successful
                // response just stops the loading indicator.
                if (TextUtils.isEmpty(PAGCNT)) {
                    listView.stopLoadMore();
                    return;
                }
                // Throws NumberFormatException if the server sends non-numeric text.
                int PAGCNTInt = Integer.parseInt(PAGCNT);
                // page_Number is already the next page. For example, with PAGCNT "3", pages 1 to 3
                // load and page_Number reaches 4, so the next pull disables loading more and shows
                // a toast.
                if (page_Number <= PAGCNTInt) {
                    initCondition(false);
                } else {
                    listView.setPullLoadEnable(false);
                    showSystemToast("已经没有更多");
                }
            }
        });
    }

    /**
     * Adds up the integer AMOUNT of detail lines whose STATUS is "01" and returns the total as
     * text. A null or empty list gives "0". For example, amounts "150" and "200" with status "01"
     * plus "300" with "02" give "350". A non-integer amount throws NumberFormatException.
     */
    private String getOrderAmount(List<MultiTableRecordDetailModel> DB_DETAIL) {
        int orderAmount = 0;
        if (!CollectionUtils.isEmpty(DB_DETAIL)) {
            for (int i = 0; i < DB_DETAIL.size(); i++) {
                MultiTableRecordDetailModel model = DB_DETAIL.get(i);
                if ("01".equals(model.getSTATUS())) {
                    String AMOUNT = model.getAMOUNT();
                    if (!TextUtils.isEmpty(AMOUNT)) {
                        orderAmount += Integer.parseInt(AMOUNT);
                    }
                }
            }
        }
        return orderAmount + "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs a fresh first-page query on first start and again each time the screen returns, for
        // example after the payment or print screens.
        initCondition(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_screen_detail:
                spreadPop();
                break;
            case R.id.tv_start_time:
                showStartDatePickerDialog();
                break;
            case R.id.tv_end_time:
                showEndDatePickerDialog();
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.but_inquire:
                initCondition(true);
                break;
            default:
                break;
        }
        // Runs after the switch for every click. For img_back this still happens because finish()
        // does not end the method.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void spreadPop() {
        // The toggle text reads "收起" while the popup is open. The dismiss listener restores it.
        tv_screen_detail.setText("收起");
        showPopWindow(this, img_back);
    }

    /**
     * 显示popWindow
     */
    private void showPopWindow(Context context, View parent) {
        // A new focusable PopupWindow is built on each open around the same content view.
        popWindow = new PopupWindow(vPopWindow, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // A non-null background lets the popup close on an outside touch or the back key on older
        // platform versions.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        // Placed at the top of the window, 25 dp down, converted to pixels by DensityUtil.
        // img_back serves only as the anchor that supplies the window.
        popWindow.showAtLocation(parent, Gravity.TOP, 0, DensityUtil.dq2px(context, 25));
        //popWindow消失时恢复筛选文字
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_screen_detail.setText("筛选");
            }
        });
        // Listeners are reattached and the filter is reset on every open, so an unsent status
        // choice never carries over.
        onPopClickListener();

    }

    /**
     * Each time the popup opens, the address text is cleared and the view is reset to "all".
     * STATUS is reset with it, so the query matches the shown choice.
     */
    private void onPopClickListener() {
        clickevent();
        et_input.setText("");
        STATUS = "";
        clearCheck();
        rb_all.setChecked(true);
        rb_all.setTextColor(Color.WHITE);
        rb_all.setBackground(getResources().getDrawable(R.drawable.bg_bill_pop_clicked));
    }

    /**
     * Unchecks all six status buttons and gives each the default colour and background, before one
     * is highlighted again.
     */
    private void clearCheck() {
        rb_all.setChecked(false);
        rb_underway.setChecked(false);
        rb_pay.setChecked(false);
        rb_failure.setChecked(false);
        rb_cash.setChecked(false);
        rb_unpaid.setChecked(false);

        rb_all.setTextColor(getResources().getColor(R.color.bill_pop));
        rb_underway.setTextColor(getResources().getColor(R.color.bill_pop));
        rb_pay.setTextColor(getResources().getColor(R.color.bill_pop));
        rb_failure.setTextColor(getResources().getColor(R.color.bill_pop));
        rb_cash.setTextColor(getResources().getColor(R.color.bill_pop));
        rb_unpaid.setTextColor(getResources().getColor(R.color.bill_pop));

        rb_all.setBackground(getResources().getDrawable(R.drawable.bg_bill_pop_no_clicked));
        rb_underway.setBackground(getResources().getDrawable(R.drawable.bg_bill_pop_no_clicked));
        rb_pay.setBackground(getResources().getDrawable(R.drawable.bg_bill_pop_no_clicked));
        rb_failure.setBackground(getResources().getDrawable(R.drawable.bg_bill_pop_no_clicked));
        rb_cash.setBackground(getResources().getDrawable(R.drawable.bg_bill_pop_no_clicked));
        rb_unpaid.setBackground(getResources().getDrawable(R.drawable.bg_bill_pop_no_clicked));
    }

    private void clickevent() {
        // The popup layout repeats the header ids. Its back view closes the whole activity, and
        // its toggle view only closes the popup.
        vPopWindow.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        vPopWindow.findViewById(R.id.tv_screen_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Tapping the v_outside area of the popup closes it without querying.
        vPopWindow.findViewById(R.id.v_outside).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The status buttons only set STATUS and redraw the highlight. Nothing is queried until
        // btn_search or but_inquire is tapped.
        rb_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                STATUS = "";
                setFont();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rb_underway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                STATUS = "02";
                setFont();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rb_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                STATUS = "01";
                setFont();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rb_failure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                STATUS = "03";
                setFont();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rb_cash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                STATUS = "05";
                setFont();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rb_unpaid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                STATUS = "99";
                setFont();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Runs a fresh query. initCondition closes the popup first.
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initCondition(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * With initList true, the query starts again from page 1. With false, it requests page_Number
     * and the reply is appended.
     */
    public void initCondition(boolean initList) {
        if (popWindow != null && popWindow.isShowing()) {
            // Dismissing also fires the dismiss listener, which puts the toggle text back to "筛选".
            popWindow.dismiss();
        }
        String startTime = tv_start_time.getText().toString();
        String endTime = tv_end_time.getText().toString();
        // Sent even when empty after trimming.
        String ADDRNO = et_input.getText().toString().trim();
        if (initList) {
            page_Number = 1;
            // Cleared before the request so the reply replaces the old rows.
            list.clear();
        }
        // The page number is sent as text along with the current STATUS.
        presenter.record2(ADDRNO, startTime, endTime, page_Number + "", STATUS);
        // Turns load-more back on for each new query, since onLoadMore may have turned it off.
        listView.setPullLoadEnable(true);
    }


    /**
     * 显示开始日期Dialog
     */
    public void showStartDatePickerDialog() {
        // Reads the current start text. The picker's month is zero-based, hence the minus one.
        String[] startDate = tv_start_time.getText().toString().split("-");
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // The picker gives a zero-based month, so one is added before formatting.
                tv_start_time.setText(year + "-" + int2Two(month + 1) + "-" + int2Two(day));
            }
        }, Integer.parseInt(startDate[0]), Integer.parseInt(startDate[1]) - 1, Integer.parseInt(startDate[2]));
        //设置最大可选日期为结束时间
        String[] endDate = tv_end_time.getText().toString().split("-");
        Calendar calendar = Calendar.getInstance();
        // Calendar.getInstance keeps the current time of day, so the start picker's maximum is the
        // end date at that time. The start date can never pass the end date.
        calendar.set(Integer.parseInt(endDate[0]), Integer.parseInt(endDate[1]) - 1, Integer.parseInt(endDate[2]));
        datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        //设置最小可选日期
        datePickerDialog.getDatePicker().setMinDate(minDate);
        datePickerDialog.show();
    }

    /**
     * 显示结束日期Dialog
     */
    public void showEndDatePickerDialog() {
        // The end picker's only bound is maxDate. The rule that the end date cannot come before
        // the start date is checked inside the listener.
        String[] endDate = tv_end_time.getText().toString().split("-");
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // Converted to 1-based so it compares directly with the month in the start text.
                month = month + 1;
                //获取开始时间
                String startTime = tv_start_time.getText().toString();
                //按“-”切割日期 year[0] month[1] day[2]
                String[] stringStart = startTime.split("-");
                //逐级比较年、月、日，结束时间不能早于开始时间
                if (year > Integer.parseInt(stringStart[0])) {
                    tv_end_time.setText(year + "-" + int2Two(month) + "-" + int2Two(day));
                } else if (year == Integer.parseInt(stringStart[0])) {
                    if (month > Integer.parseInt(stringStart[1])) {
                        tv_end_time.setText(year + "-" + int2Two(month) + "-" + int2Two(day));
                    } else if (month == Integer.parseInt(stringStart[1])) {
                        // The same day is allowed. For example, with a start day of 10 in the same
                        // month, picking 9 shows the toast and leaves the end text unchanged.
                        if (day >= Integer.parseInt(stringStart[2])) {
                            tv_end_time.setText(year + "-" + int2Two(month) + "-" + int2Two(day));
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
        }, Integer.parseInt(endDate[0]), Integer.parseInt(endDate[1]) - 1, Integer.parseInt(endDate[2]));
        datePickerDialog.getDatePicker().setMaxDate(maxDate);
        datePickerDialog.show();
    }

    /**
     * Pads values below ten with a leading zero. For example, 7 gives "07" and 12 gives "12".
     */
    public String int2Two(int data) {
        if (data < 10) {
            return "0" + data;
        } else {
            return data + "";
        }
    }

    /**
     * Redraws the popup so that only the button matching STATUS is highlighted. A value outside
     * the six cases leaves every button cleared.
     */
    private void setFont() {
        clearCheck();
        switch (STATUS) {
            case "":
                rb_all.setChecked(true);
                rb_all.setTextColor(Color.WHITE);
                rb_all.setBackground(getResources().getDrawable(R.drawable.bg_bill_pop_clicked));
                break;
            case "02":
                rb_underway.setChecked(true);
                rb_underway.setTextColor(Color.WHITE);
                rb_underway.setBackground(getResources().getDrawable(R.drawable.bg_bill_pop_clicked));
                break;
            case "01":
                rb_pay.setChecked(true);
                rb_pay.setTextColor(Color.WHITE);
                rb_pay.setBackground(getResources().getDrawable(R.drawable.bg_bill_pop_clicked));
                break;
            case "03":
                rb_failure.setChecked(true);
                rb_failure.setTextColor(Color.WHITE);
                rb_failure.setBackground(getResources().getDrawable(R.drawable.bg_bill_pop_clicked));
                break;
            case "05":
                rb_cash.setChecked(true);
                rb_cash.setTextColor(Color.WHITE);
                rb_cash.setBackground(getResources().getDrawable(R.drawable.bg_bill_pop_clicked));
                break;
            case "99":
                rb_unpaid.setChecked(true);
                rb_unpaid.setTextColor(Color.WHITE);
                rb_unpaid.setBackground(getResources().getDrawable(R.drawable.bg_bill_pop_clicked));
                break;
        }
    }

    @Override
    public void recordSuccess(MultiTableRecordResponse result) {
        // Both indicators stop whatever the outcome, so a failed reply does not leave the list
        // stuck loading.
        listView.stopRefresh();
        listView.stopLoadMore();
        if (success(result)) {
            MultiTableRecordModel data = result.getData();
            PAGCNT = data.getPAGCNT();
            RECNUM = data.getRECNUM();
            // Advanced on every successful reply, even an empty one.
            page_Number++;
            String balanceDisplay = MoneyUtil.getBalanceDisplay(data.getTOTAMOUNT(), 2);
            // The summary appears only when RECNUM is present and not "0" and PAGCNT is present.
            // Otherwise PAGCNT becomes "0". For example, if the first page is empty, page_Number
            // becomes 2, and the next pull sees 2 > 0, disables load-more and shows the no-more
            // toast.
            if (!TextUtils.isEmpty(RECNUM) && !"0".equals(RECNUM) && !TextUtils.isEmpty(PAGCNT)) {
                tv_notes_amount.setVisibility(View.VISIBLE);
                // The count shown comes from TOTRECNUM, not RECNUM.
                tv_notes_amount.setText("共计" + data.getTOTRECNUM() + "条记录 , 合计" + balanceDisplay + "元");
            } else {
                PAGCNT = "0";
                tv_notes_amount.setVisibility(View.GONE);
                listView.setPullLoadEnable(true);
            }
            // REC must be non-null, since ArrayList.addAll throws on null.
            list.addAll(data.getREC());
            // Hands the adapter the same list instance it already holds.
            adapter.setList(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void printBillSuccess(MultiTablePrintBillResponse result) {
        if (success(result)) {
            if ("0".equals(result.getData().getIS_DATA())) {
                alertToast("没有需要打印的数据");
            } else if ("1".equals(result.getData().getIS_DATA())) {
                Intent intent = new Intent(this, PrintBillActivity.class);
                intent.putExtra("ORDERPAY", result.getData());
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ResultCodeManage.PAYMENT_RESULT) {
            PayResult payResult = (PayResult) data.getSerializableExtra("PayResult");
            String sStatus = payResult.getORDERSTATUS();
            // "01" and "03" show toasts, and "02" or "04" open the result screen. Other statuses
            // do nothing here, and onResume reloads the list afterwards anyway.
            if ("01".equals(sStatus)) {
                alertToast("支付未完成");
            } else if ("02".equals(sStatus) || "04".equals(sStatus)) {
                Intent intent = new Intent(this, MultiTablePayResultActivity.class);
                intent.putExtra("COMP_DATE", payResult.getCOMP_DATE());
                intent.putExtra("PAYAMOUNT", payResult.getPAYAMOUNT());
                intent.putExtra("ORDERSTATUS", sStatus);
                intent.putExtra("ORDERNO", payResult.getORDERNO());
                startActivityForResult(intent, 11);
            } else if ("03".equals(sStatus)) {
                alertToast("支付失败");
            }
        }
    }
}
