/*
 * Shows a paged list of charge records filtered by a date range, a status code and a keyword, and
 * starts payment or receipt printing for a chosen record. onCreate creates the presenter, binds
 * the views and listeners, and setView then fills both date fields with today and sends the first
 * query. Every query goes through initCondition, which hands the dates, keyword, page number and
 * STATUS to FEChargeAnnalPresenter; the answer arrives in successOrder, which appends to the
 * shared list and rebuilds the adapter. The date pickers only edit the date fields; a request is
 * sent by refresh, load-more, a status button, the popup's search button or the inquiry button. A
 * pay tap opens PayChooseActivity and onActivityResult forwards the outcome, while a print tap
 * fetches bill info and getJXBillInfoSuccess picks a receipt layout by the stored province code
 * before opening BluetoothPrintActivity.
 */
package cn.com.zalnevex.pay.business.farmerelectrician;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.farmerelectrician.adapter.FMChargeRecordAdapter;
import cn.com.zalnevex.pay.business.farmerelectrician.bean.FEChargeAnnalBean;
import cn.com.zalnevex.pay.business.farmerelectrician.bean.FEChargeAnnalRec;
import cn.com.zalnevex.pay.business.farmerelectrician.bean.FEChargeAnnalResponse;
import cn.com.zalnevex.pay.business.farmerelectrician.bean.JXndgPrintBillModel;
import cn.com.zalnevex.pay.business.farmerelectrician.bean.JXndgPrintBillResponse;
import cn.com.zalnevex.pay.business.farmerelectrician.presenter.FEBillInfoPresenter;
import cn.com.zalnevex.pay.business.farmerelectrician.presenter.FEChargeAnnalPresenter;
import cn.com.zalnevex.pay.business.farmerelectrician.view.FEChargeAnnalView;
import cn.com.zalnevex.pay.business.farmerelectrician.view.IBillnfoView;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.UserInfoBean;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.UserInfoResponse;
import cn.com.zalnevex.pay.business.payment.PayChooseActivity;
import cn.com.zalnevex.pay.business.payment.bean.PayResult;
import cn.com.zalnevex.pay.mca.Province;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.DensityUtil;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.ResultCodeManage;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.TimeUtils;
import cn.com.zalnevex.pay.utils.ViewUtil;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;
import cn.com.zalnevex.pay.view.xlist.XListView;

import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;

import htjc.pay.base.permission.PermissionUtil;
import htjc.pay.base.permission.callback.PermissionResultCallBack;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FEChargeAnnalActivity extends BaseActivity implements FEChargeAnnalView, View.OnClickListener, IBillnfoView {
    private LinearLayout img_back;
    private TextView tv_title, tv_po_title;
    private TextView tv_filter;
    private XListView listView;
    private FEChargeAnnalPresenter feChargeAnnalPresenter;
    private FMChargeRecordAdapter adapter;
    private TextView tv_start_time,tv_end_time,tv_inquire;
    private TextView tv_notes_amount;
    private Button btn_search;
    private EditText et_input;
    private RadioButton rb_all,rb_underway,rb_pay,rb_failure,rb_cash,rb_unpaid;
    /**
     * Status code sent with every query. An empty string means no status filter, and each popup
     * radio button sets its own code, for example rb_underway sets "05" and rb_pay sets "02".
     * setFont reads it to decide which button to highlight.
     */
    private String STATUS="";
    private PopupWindow popWindow;
    /**
     * Popup content view, inflated once in findview and wrapped by each PopupWindow that
     * showPopWindow creates, so its child views such as et_input and the radio buttons stay the
     * same objects across openings.
     */
    private View vPopWindow;

    /**
     * Next page to request, counted from 1. It is reset to 1 on refresh and raised by one after
     * each successful response, so once page 1 has loaded it holds 2.
     */
    private int page_Number = 1;
    private String str_input="";

    /**
     * Records of every page loaded since the last refresh. The adapter, the pay and print click
     * handlers and onActivityResult all index into this one list.
     */
    private List<FEChargeAnnalRec> list = new ArrayList<>();
    /**
     * Upper bound for the end-date picker: the moment setView ran.
     */
    private long maxDate;
    /**
     * Lower bound for the start-date picker: three months before setView ran, minus one second.
     */
    private long minDate;
    /**
     * Page count and record count of the latest successful response, kept as the server's strings;
     * PAGCNT limits load-more and a RECNUM of "0" switches load-more off.
     */
    private String PAGCNT,RECNUM;
    /**
     * Index in list of the record whose pay button was tapped last; onActivityResult reads that
     * record's customer fields back from here.
     */
    private int pay_position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farmer_electrtician_charge_annal);
        // The presenter must exist before setView runs, because setView ends with
        // initCondition(true), which calls the presenter and reads the views bound in findview.
        feChargeAnnalPresenter=new FEChargeAnnalPresenter(this);
        findview();
        setListener();
        setView();
    }

    private void findview(){
        img_back=findViewById(R.id.img_left);
        tv_filter=findViewById(R.id.tv_screen_detail);
        listView=findViewById(R.id.list_view);
        tv_start_time=findViewById(R.id.tv_start_time);
        tv_end_time=findViewById(R.id.tv_end_time);
        tv_inquire=findViewById(R.id.but_inquire);
        tv_notes_amount=findViewById(R.id.tv_notes_amount);

        vPopWindow = LayoutInflater.from(FEChargeAnnalActivity.this).inflate(R.layout.popwindow_charge_record, null);
        rb_all=vPopWindow.findViewById(R.id.rb_all);
        rb_underway=vPopWindow.findViewById(R.id.rb_underway);
        rb_pay=vPopWindow.findViewById(R.id.rb_pay);
        rb_failure=vPopWindow.findViewById(R.id.rb_failure);
        rb_cash=vPopWindow.findViewById(R.id.rb_cash);
        rb_unpaid=vPopWindow.findViewById(R.id.rb_unpaid);
        btn_search=vPopWindow.findViewById(R.id.btn_search);
        et_input=vPopWindow.findViewById(R.id.ed);

        // Both titles use the same id from another module's R class; one is looked up in the popup
        // view and the other in the activity layout, so setView sets two different views.
        tv_po_title=vPopWindow.findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_title= findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
    }

    private void setListener(){
        img_back.setOnClickListener(this);
        tv_filter.setOnClickListener(this);
        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        tv_inquire.setOnClickListener(this);

        // Pull-down refresh restarts from page 1 with an emptied list; load-more keeps the list
        // and asks for page_Number.
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                initCondition(true);
            }

            @Override
            public void onLoadMore() {
                // PAGCNT is the page count from the last successful response, and page_Number was
                // already advanced past the page just loaded, so another page is requested only
                // while the next page number is still within that count. PAGCNT is only set in
                // successOrder, so until the first load succeeds the same page is asked for again.
                if (PAGCNT == null || page_Number <= Integer.parseInt(PAGCNT)) {
                    initCondition(false);
                } else {
                    listView.setPullLoadEnable(false);
                    showSystemToast("已经没有更多");
                }

            }
        });
    }

    private void setView(){
        tv_title.setText("收费记录");
        tv_po_title.setText("收费记录");
        // Both date fields start on today's date in yyyy-MM-dd form. Calendar.MONTH is zero-based,
        // hence the +1, and int2Two pads one-digit values, so month 3 day 5 becomes "03" and "05".
        Calendar ca = Calendar.getInstance();
        int year = ca.get(Calendar.YEAR);
        int month = ca.get(Calendar.MONTH)+1;
        int day = ca.get(Calendar.DATE);
        String startTime;
        startTime=year+"-"+int2Two(month)+"-"+int2Two(day);
        tv_start_time.setText(startTime);
        tv_end_time.setText(startTime);

        // maxDate is read before ca.add, so it is the current time; only after moving back three
        // months is minDate taken.
        maxDate=ca.getTimeInMillis();
        ca.add(Calendar.MONTH,-3);
        minDate=ca.getTimeInMillis()-1000;
        initCondition(true);
    }

    /**
     * The text of tv_filter doubles as the popup state: it reads "收起" while the popup is open, the
     * dismiss listener restores "筛选", and onClick opens the popup only while it reads "筛选".
     */
    private void spreadPop(){
        tv_filter.setText("收起");
        showPopWindow(this, img_back);
    }

    private void showPopWindow(Context context, View rootView) {
        // A fresh PopupWindow wraps the same vPopWindow on each opening; the focusable flag lets
        // it take touches and key events such as back.
        popWindow = new PopupWindow(vPopWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());

        // Shown at the top of the window that holds img_back, pushed down by 25 dp converted to
        // pixels by DensityUtil.
        popWindow.showAtLocation(rootView, Gravity.TOP, 0, DensityUtil.dq2px(context, 25));

        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_filter.setText("筛选");

            }
        });
        // Listeners are set again on each opening; because the views are the same objects, each
        // set replaces the earlier listener.
        onPopClickListener();
    }

    /**
     * Clears the keyword box and shows rb_all as selected. STATUS itself is not changed here, so
     * until a status button is tapped the next query still sends the previous code.
     */
    private void onPopClickListener() {
        clickevent();

        et_input.setText("");
        clearCheck();
        rb_all.setChecked(true);
        rb_all.setTextColor(0xffffffff);
        rb_all.setBackground(getResources().getDrawable(R.drawable.bg_bill_pop_clicked));
    }

    /**
     * Clears all six buttons, then highlights the one matching STATUS; a code with no case leaves
     * all of them cleared. It ends with a refresh query, and since initCondition dismisses the
     * popup, one tap both applies the filter and closes it.
     */
    private void setFont(){
        clearCheck();
        switch (STATUS){
            case "":
                rb_all.setChecked(true);
                rb_all.setTextColor(0xffffffff);
                rb_all.setBackground(getResources().getDrawable(R.drawable.bg_bill_pop_clicked));
                break;
            case "05":
                rb_underway.setChecked(true);
                rb_underway.setTextColor(0xffffffff);
                rb_underway.setBackground(getResources().getDrawable(R.drawable.bg_bill_pop_clicked));
                break;
            case "02":
                rb_pay.setChecked(true);
                rb_pay.setTextColor(0xffffffff);
                rb_pay.setBackground(getResources().getDrawable(R.drawable.bg_bill_pop_clicked));
                break;
            case "03":
                rb_failure.setChecked(true);
                rb_failure.setTextColor(0xffffffff);
                rb_failure.setBackground(getResources().getDrawable(R.drawable.bg_bill_pop_clicked));
                break;
            case "99":
                rb_cash.setChecked(true);
                rb_cash.setTextColor(0xffffffff);
                rb_cash.setBackground(getResources().getDrawable(R.drawable.bg_bill_pop_clicked));
                break;
            case "01":
                rb_unpaid.setChecked(true);
                rb_unpaid.setTextColor(0xffffffff);
                rb_unpaid.setBackground(getResources().getDrawable(R.drawable.bg_bill_pop_clicked));
                break;
        }
        initCondition(true);
    }

    /**
     * Unchecks every status button and restores the unselected text color and background, so
     * setFont and onPopClickListener can then mark exactly one.
     */
    private void clearCheck(){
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

    /**
     * The popup repeats the screen's header: its back view finishes the activity, while its filter
     * label and the v_outside area only dismiss the popup.
     */
    private void clickevent() {
        vPopWindow.findViewById(R.id.img_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        vPopWindow.findViewById(R.id.tv_screen_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        vPopWindow.findViewById(R.id.v_outside).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        rb_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                STATUS="";
                setFont();
            }

        });
        rb_underway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                STATUS="05";
                setFont();
            }
        });
        rb_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                STATUS="02";
                setFont();
            }
        });
        rb_failure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                STATUS="03";
                setFont();
            }
        });
        rb_cash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                STATUS="99";
                setFont();
            }
        });
        rb_unpaid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                STATUS="01";
                setFont();
            }
        });
        // Sends a refresh query with whatever keyword is in et_input; initCondition reads and
        // trims it.
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initCondition(true);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_screen_detail:
                // Ignored while the label reads "收起", so a second tap cannot open another popup
                // over the first.
                if (tv_filter.getText().toString().equals("筛选")) {
                    spreadPop();
                }
                break;
            case R.id.tv_start_time:
                showStartDatePickerDialog();
                break;
            case R.id.tv_end_time:
                showEndDatePickerDialog();
                break;
            case R.id.img_left:
                finish();
                break;
            case R.id.but_inquire:
                // Dates picked in the dialogs reach the server only when this or another query
                // trigger runs.
                initCondition(true);
                break;
        }
    }

    /**
     * Closes the popup first, so a query started from inside it also hides it. Dates are read as
     * shown in yyyy-MM-dd form and the keyword is trimmed. On refresh the page is reset and the
     * list is emptied before the request, so successOrder appends page 1 to an empty list.
     * Load-more is enabled again for every request; successOrder turns it off when a page reports
     * no records.
     */
    public void initCondition(boolean isRefresh) {
        if (null != popWindow && popWindow.isShowing()) {
            popWindow.dismiss();
        }
        String start_time = tv_start_time.getText().toString();
        String end_time = tv_end_time.getText().toString();
        str_input = et_input.getText().toString().trim();
        if (isRefresh) {
            page_Number = 1;
            list.clear();
        }
        feChargeAnnalPresenter.getBillingData2(str_input, start_time, end_time, page_Number + "",STATUS);
        listView.setPullLoadEnable(true);
    }

    /**
     * Left-pads values below 10 with a zero so dates keep the yyyy-MM-dd width: 7 gives "07", 12
     * gives "12".
     */
    public String int2Two(int value) {
        String text;
        if (value<10) {
            text= "0"+value;
        }else {
            text= ""+value;
        }
        return text;
    }

    /**
     * Stops both list indicators before checking the result, so they also end on failure. On
     * success it keeps the page count, advances page_Number and appends the records; for example
     * with PAGCNT "3", after page 3 loads page_Number is 4, and the next load-more shows the
     * no-more toast instead of requesting.
     */
    @Override
    public void successOrder(FEChargeAnnalResponse result) {
        listView.stopRefresh();
        listView.stopLoadMore();
        if (success(result)) {
            FEChargeAnnalBean reqBody = result.getData();
            PAGCNT = reqBody.getPAGCNT();
            RECNUM = reqBody.getRECNUM();
            page_Number++;
            String TOTRECNUM = reqBody.getTOTRECNUM();
            String TOTAMOUNT = reqBody.getTOTAMOUNT();
            // The total amount is formatted to two decimals by MoneyUtil for the summary line.
            TOTAMOUNT = MoneyUtil.getBalanceDisplay(TOTAMOUNT, 2);
            // A RECNUM of "0" clears the summary and hides load-more; otherwise the summary shows
            // the total record count and amount.
            if ("0".equals(RECNUM)) {
                tv_notes_amount.setText("");
                listView.setPullLoadEnable(false);  // 设置返回的数据没有更多数据时将不显示加载更多按钮
            } else {
                tv_notes_amount.setText("共计" + TOTRECNUM + "条记录" + " , " + "合计" + TOTAMOUNT + "元");
            }
            list.addAll(reqBody.getREC());
            // A new adapter is built over the same list on each response, so the pay and print
            // listeners below must be attached again each time.
            adapter = new FMChargeRecordAdapter(FEChargeAnnalActivity.this,list);
            adapter.notifyDataSetChanged();
            listView.setAdapter(adapter);

            adapter.setClickPayListener(new FMChargeRecordAdapter.ClickPayListener() {
                @Override
                public void onClikPay(View v, int position) {
                    // Repeated fast taps are dropped so only one payment screen opens.
                    if (ViewUtil.isFastClick()) {
                        return;
                    }
                    // Saved before leaving so onActivityResult can find this record again.
                    pay_position=position;
                    Intent payIntent = new Intent(context, PayChooseActivity.class);
                    payIntent.putExtra("ORDNO", list.get(position).getORDNO());
                    // The order number is sent under both ORDNO and SALE_ORDER_ID.
                    payIntent.putExtra("SALE_ORDER_ID", list.get(position).getORDNO());
                    payIntent.putExtra("ORDERAMOUNT", list.get(position).getAMOUNT());
                    payIntent.putExtra("isEle",false);
                    payIntent.putExtra("pay_collection",true);
                    // Request code 1; onActivityResult checks only the result code, not this code.
                    startActivityForResult(payIntent, 1);
                }
            });

            adapter.setClickerPrintListener(new FMChargeRecordAdapter.ClickPrintListener() {
                @Override
                public void onClikPrint(View view, int position) {
                    checkPirintReceipt(position);
                }
            });
        }
    }

    /**
     * Only a record with status "02" can print; "03" and "05" each show their own toast and any
     * other status asks the user to finish paying. Printing waits for the Bluetooth permission and
     * runs only in the no-argument onPermissionGranted; the other callbacks do nothing.
     */
    @Deprecated
    private void oldPrint(final int positionItem) {
        if (!list.get(positionItem).getSTATUS().equals("02")) {
            if ("03".equals(list.get(positionItem).getSTATUS())) {
                showSystemShortToast("您的支付失败，无法打印小票");
            } else if ("05".equals(list.get(positionItem).getSTATUS())) {
                showSystemShortToast("您当前支付正在处理中，无法打印小票");
            } else {
                showSystemShortToast("请您完成支付");
            }
        } else {
            PermissionUtil.getInstance().request(this, new String[]{Manifest.permission.BLUETOOTH}, new PermissionResultCallBack() {
                @Override
                public void onPermissionGranted() {
                    String txntime = list.get(positionItem).getTXNTIME();
                    // TXNTIME is read as yyyyMMddHHmmss and needs at least 14 characters:
                    // characters 0–3 are the year, 4–5 the month, 6–7 the day, then hour, minute
                    // and second, rebuilt as yyyy-MM-dd HH:mm:ss.
                    String time = txntime.substring(0,4)+"-"+txntime.substring(4,6)+"-"+txntime.substring(6,8)+" "
                            +txntime.substring(8,10)+":"+txntime.substring(10,12)+":"+txntime.substring(12,14);
                    Intent intent_print = new Intent(context, BluetoothPrintActivity.class);
                    String pro_code = SharePreStore.get(context,"PROVINCE_CODE");
                    // Three layouts: code 14101 prints a fixed layout with the masked MBLNO, a
                    // stored operator name that is neither empty nor "null" prints the common
                    // layout, and otherwise the name is fetched from the server first.
                    if("14101".equals(pro_code)){ //山西
                        intent_print.putExtra("BluetoothPrint", "\n\n      "+ Province.getFEProviceCompanyName(pro_code)+"\n       电力客户交费凭条  \n\t"  + "         （用户存根）"
                                + "\n代收员账号: " + StringUtils.blurMobileNo(SharePreStore.get(getContext(),"MBLNO"))
                                + "\n用电户号: " + list.get(positionItem).getCUSTOME_ID()
                                + "\n客户名称: " + list.get(positionItem).getCUSTOME_NAME()
                                + "\n用电地址: " + list.get(positionItem).getUSE_ADDR()
                                + "\n交费金额: " + MoneyUtil.getBalanceDisplay(list.get(positionItem).getAMOUNT(),2) +"元"
                                + "\n交易流水号: " + list.get(positionItem).getORDNO()
                                + "\n交费结果: 成功"
                                +"\n交费时间: " + time
                                + "\n温馨提示: 如有疑问，请致电4007095598，欢迎您下载注册电e宝，电e宝是国家电网公司自有全网通互联网电费代收服务平台，面向用电客户提供“交费+理财”综合服务。\n\n");
                        startActivity(intent_print);
                    }else if(!TextUtils.isEmpty(SharePreStore.get(context, "USRCNM")) && !"null".equals(SharePreStore.get(context, "USRCNM"))){
                        intent_print.putExtra("BluetoothPrint", "\n\n     "+ Province.getFEProviceCompanyName(pro_code) + "\n\n用电户号: " + list.get(positionItem).getCUSTOME_ID()
                                + "\n客户名称: " + list.get(positionItem).getCUSTOME_NAME()
                                + "\n客户地址: " + list.get(positionItem).getUSE_ADDR()
                                + "\n交费时间: " + time
                                + "\n交费金额: " + MoneyUtil.getBalanceDisplay(list.get(positionItem).getAMOUNT(),2) +"元"
                                + "\n操作人员: " + SharePreStore.get(context, "USRCNM")
                                + "\n谢谢使用!\n\n\n");
                        startActivity(intent_print);
                    }else {
                        // The loading dialog is shown before the request and closed in both onNext
                        // and onError.
                        showLoadingDialog();
                        ApiRequestParam param=new ApiRequestParam();
                        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(),"tempSessionId"));
                        NetworkData.queryUserInfo2(param, new Observer<UserInfoBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(UserInfoBean resBody) {
                                // MBLNO and USRCNM come back encoded and are decoded with
                                // AtbashAndBas64cryptor before use.
                                resBody.setMBLNO(AtbashAndBas64cryptor.decrypt(resBody.getMBLNO()));
                                resBody.setUSRCNM(AtbashAndBas64cryptor.decrypt(resBody.getUSRCNM()));

                                cancelLoadingDialog();
                                UserInfoResponse result = new UserInfoResponse();
                                result.setData(resBody);
                                // The observer receives only the bean, so it is wrapped in a
                                // UserInfoResponse with the success header, letting success()
                                // check it like any other response.
                                result.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                                if (success(result)) {
                                    String resUSRCNM = result.getData().getUSRCNM();
                                    if(TextUtils.isEmpty(resUSRCNM) || "null".equals(resUSRCNM)){//USRCNM为空时使用空字符串
                                        resUSRCNM="";
                                    }
                                    intent_print.putExtra("BluetoothPrint", "\n\n     "+ Province.getFEProviceCompanyName(pro_code) + "\n\n用电户号: " + list.get(positionItem).getCUSTOME_ID()
                                            + "\n客户名称: " + list.get(positionItem).getCUSTOME_NAME()
                                            + "\n客户地址: " + list.get(positionItem).getUSE_ADDR()
                                            + "\n交费时间: " + time
                                            + "\n交费金额: " + MoneyUtil.getBalanceDisplay(list.get(positionItem).getAMOUNT(),2) +"元"
                                            + "\n操作人员: " + resUSRCNM
                                            + "\n谢谢使用!\n\n\n");
                                    startActivity(intent_print);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                cancelLoadingDialog();
                                // Errors are wrapped into an ApiResponse and given to success(),
                                // so they go through the same failure handling as server replies.
                                ApiResponse result = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                                success(result);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    }
                }

                @Override
                public void onPermissionDenied(String... permission) {

                }

                @Override
                public void onPermissionGranted(String... permission) {

                }

                @Override
                public void onRationalShow(String... permission) {

                }
            });
        }
    }

    /**
     * Acts only on PAYMENT_RESULT, whatever the request code, and then expects data to carry a
     * PayResult. It forwards the PayResult, the customer fields of the record at pay_position and
     * the order number from PayResult; ORDERSTATUS "02" opens the success screen, any other status
     * the failure screen, and this screen then finishes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ResultCodeManage.PAYMENT_RESULT) {
            PayResult result = (PayResult) data.getSerializableExtra("PayResult");
            Intent payResultIntent=new Intent();
            payResultIntent.putExtra("PayResult",data.getSerializableExtra("PayResult"));
            payResultIntent.putExtra("CUSTOME_ID",list.get(pay_position).getCUSTOME_ID());
            payResultIntent.putExtra("CUSTOME_NAME",list.get(pay_position).getCUSTOME_NAME());
            payResultIntent.putExtra("USE_ADDR",list.get(pay_position).getUSE_ADDR());
            payResultIntent.putExtra("ORDNO",result.getORDERNO());
            if ("02".equals(result.getORDERSTATUS())) {
                payResultIntent.setClass(FEChargeAnnalActivity.this, FEResultSuccessActivity.class);
            } else {
                payResultIntent.setClass(FEChargeAnnalActivity.this, FEResultFailActivity.class);
            }
            startActivity(payResultIntent);
            finish();
        }
    }

    /**
     * Opens on the current start date, split from yyyy-MM-dd into year, month and day, with the
     * month lowered by one for the picker's zero-based months. The picker is bounded by minDate
     * and by the end date shown when the dialog opens.
     */
    public void showStartDatePickerDialog() {
        String strTime = tv_start_time.getText().toString();
        String[] split = strTime.split("-");
        final String end_time=tv_end_time.getText().toString();
        DatePickerDialog dpd = new DatePickerDialog(getContext(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int DayOfMonth) {
                        // The picker reports zero-based months, so one is added before formatting.
                        month = month + 1;
                        String startStr = year + "-" + int2Two(month) + "-" + int2Two(DayOfMonth);
                        int gapCount = 0;
                        try {
                            // If either date fails to parse, gapCount stays 0, which falls into
                            // the accepted branch below.
                            gapCount = TimeUtils.getGapCount(startStr, end_time);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // A gap of 0 to 31 days is accepted as is. A larger gap keeps the new
                        // start and moves the end to 31 days after it, so with a gap of 45 the end
                        // becomes start + 31. A negative gap is rejected with a toast and both
                        // fields stay unchanged.
                        if (gapCount>=0 && gapCount<=31) {
                            tv_start_time.setText(year + "-" + int2Two(month) + "-" + int2Two(DayOfMonth));
                        }else if(gapCount>31){
                            tv_start_time.setText(year + "-" + int2Two(month) + "-" + int2Two(DayOfMonth));
                            //自动设置查询截止日期为起始日期后31天
                            String endStr = "";
                            try {
                                endStr = TimeUtils.dayAdd(startStr, 31);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            tv_end_time.setText(endStr);
                            showSystemShortToast("最多允许查询1个月内的收费记录!");
                        } else{
                            showSystemShortToast("日期有误，请重新选择");
                        }
                    }
                }, Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));
        String[] split1 = end_time.split("-");
        Calendar calendar = Calendar.getInstance();
        // The end date fixes the picker's maximum; the calendar keeps the current time of day, so
        // the bound falls later on that day.
        calendar.set(Integer.parseInt(split1[0]), Integer.parseInt(split1[1])- 1, Integer.parseInt(split1[2]));
        dpd.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        dpd.getDatePicker().setMinDate(minDate);
        dpd.show();
    }

    public void showEndDatePickerDialog() {
        // Opens on the current end date and is capped at maxDate, with no lower bound set.
        String strTime = tv_end_time.getText().toString();
        String[] split = strTime.split("-");
        DatePickerDialog dpd = new DatePickerDialog(getContext(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int DayOfMonth) {
                        month = month + 1;
                        String startStr = tv_start_time.getText().toString();
                        String endStr =  year + "-" + int2Two(month) + "-" + int2Two(DayOfMonth);
                        int gapCount = 0;
                        try {
                            gapCount = TimeUtils.getGapCount(startStr, endStr);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // An end before the start is not rejected but set equal to the start. A
                        // gap over 31 days keeps the new end and moves the start to 31 days before
                        // it; 0 to 31 is accepted as is.
                        if (gapCount<0) {
                            tv_end_time.setText(startStr);
                        }else  if(gapCount>=0 && gapCount<=31){
                            tv_end_time.setText(year + "-" + int2Two(month) + "-" + int2Two(DayOfMonth));
                        }else if(gapCount>31){
                            tv_end_time.setText(year + "-" + int2Two(month) + "-" + int2Two(DayOfMonth));
                            //自动设置查询起始日期为截止日期前31天
                            try {
                                String endDate = year + "-" + int2Two(month) + "-" + int2Two(DayOfMonth);
                                String startDate = TimeUtils.getDateBefore(endDate, 31);
                                tv_start_time.setText(startDate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            showSystemShortToast("最多允许查询1个月内的收费记录!");
                        } else{
                            showSystemShortToast("日期有误，请重新选择");
                        }
                    }
                }, Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));

        dpd.getDatePicker().setMaxDate(maxDate);
        dpd.show();
    }

    /**
     * Record whose print button was tapped last. The bill-info reply does not carry the record, so
     * checkJXBillInfo reads it from here; a later tap before the reply arrives replaces it.
     */
    private FEChargeAnnalRec feChargeAnnalRec;
    private void checkPirintReceipt(int position) {
        feChargeAnnalRec = list.get(position);
        // A new presenter per tap, with this activity as the view that receives
        // getJXBillInfoSuccess.
        FEBillInfoPresenter feBillInfoPresenter = new FEBillInfoPresenter(this);
        feBillInfoPresenter.getJXPrintBill2(feChargeAnnalRec.getCUSTOME_ID(),feChargeAnnalRec.getORDNO(),feChargeAnnalRec.getPROVINCE_CODE());
    }

    /**
     * An operator name that is empty or the text "null" prints as blank. TXNTIME is printed as
     * received, not reformatted, and the amount is formatted to two decimals.
     */
    private void commonPirintReceipt(FEChargeAnnalRec feChargeRecordRecs, Intent intent_print, String pro_code, String resUSRCNM){
        String usrcnm = "";
        if (!TextUtils.isEmpty(resUSRCNM) && !"null".equals(resUSRCNM)) {
            usrcnm = resUSRCNM;
        } else {
            usrcnm = "";
        }

        String custome_id = feChargeRecordRecs.getCUSTOME_ID();
        String custome_name = feChargeRecordRecs.getCUSTOME_NAME();
        String use_addr = feChargeRecordRecs.getUSE_ADDR();
        String txn_time = feChargeRecordRecs.getTXNTIME();
        String amount = feChargeRecordRecs.getAMOUNT();
        String receipt = "\n\n     "+ Province.getFEProviceCompanyName(pro_code) + "\n\n用电户号: " + custome_id
                + "\n客户名称: " + custome_name
                + "\n客户地址: " + use_addr
                + "\n交费时间: " + txn_time
                + "\n交费金额: " + MoneyUtil.getBalanceDisplay(amount,2) +"元"
                + "\n操作人员: " + usrcnm
                + "\n谢谢使用!\n\n\n";

        intent_print.putExtra("BluetoothPrint", receipt);
        startActivity(intent_print);

    }

    /**
     * 江苏省打印交费小票，同一内容打印两份
     */
    private void commonPirintReceiptForJiangSu(FEChargeAnnalRec feChargeRecordRecs, final Intent intent_print, String pro_code){
        // The operator name is read from preferences here rather than passed in. The receipt text
        // is built twice within one string, so one print job gives two identical copies.
        String usrcnm = "";
        if (!TextUtils.isEmpty(SharePreStore.get(context, "USRCNM")) && !"null".equals(SharePreStore.get(context, "USRCNM"))) {
            usrcnm = SharePreStore.get(context, "USRCNM");
        } else {
            usrcnm = "";
        }

        String custome_id = feChargeRecordRecs.getCUSTOME_ID();
        String custome_name = feChargeRecordRecs.getCUSTOME_NAME();
        String use_addr = feChargeRecordRecs.getUSE_ADDR();
        String txn_time = feChargeRecordRecs.getTXNTIME();
        String amount = feChargeRecordRecs.getAMOUNT();
        String receipt = "\n\n     "+ Province.getFEProviceCompanyName(pro_code) + "\n\n用电户号: " + custome_id
                + "\n客户名称: " + custome_name
                + "\n客户地址: " + use_addr
                + "\n交费时间: " + txn_time
                + "\n交费金额: " + MoneyUtil.getBalanceDisplay(amount,2) +"元"
                + "\n操作人员: " + usrcnm
                + "\n谢谢使用!\n\n\n"
                + "\n\n     "+ Province.getFEProviceCompanyName(pro_code) + "\n\n用电户号: " + custome_id
                + "\n客户名称: " + custome_name
                + "\n客户地址: " + use_addr
                + "\n交费时间: " + txn_time
                + "\n交费金额: " + MoneyUtil.getBalanceDisplay(amount,2) +"元"
                + "\n操作人员: " + usrcnm
                + "\n谢谢使用!\n\n\n";

        intent_print.putExtra("BluetoothPrint", receipt);
        startActivity(intent_print);
    }

    /**
     * 山西省打印交费凭条
     */
    private void commonPirintReceiptForShanXi(FEChargeAnnalRec feChargeRecordRecs, final Intent intent_print, String pro_code){
        // This province's receipt shows the locally stored MBLNO, masked, as the collector account.
        // Unlike the other layouts, no operator name is looked up.
        String usrcnm = StringUtils.blurMobileNo(SharePreStore.get(context, "MBLNO"));
        String ordNo  = feChargeRecordRecs.getORDNO();
        String custome_id = feChargeRecordRecs.getCUSTOME_ID();
        String custome_name = feChargeRecordRecs.getCUSTOME_NAME();
        String use_addr = feChargeRecordRecs.getUSE_ADDR();
        String txn_time = feChargeRecordRecs.getTXNTIME();
        String amount = feChargeRecordRecs.getAMOUNT();
        // This layout adds the order number and a fixed result line; TXNTIME is printed as
        // received and the amount with two decimals.
        String receipt = "\n\n      "+ Province.getFEProviceCompanyName(pro_code)+"\n       电力客户交费凭条  \n\t"  + "         （用户存根）"
                + "\n代收员账号: " + usrcnm
                + "\n用电户号: " + custome_id
                + "\n客户名称: " + custome_name
                + "\n用电地址: " + use_addr
                + "\n交费金额: " + MoneyUtil.getBalanceDisplay(amount,2) +"元"
                + "\n交易流水号: " + ordNo
                + "\n交费结果: 成功"
                +"\n交费时间: " + txn_time
                + "\n温馨提示：如有疑问，请致电4007095598，欢迎您下载注册电e宝，电e宝是国家电网公司自有全网通互联网电费代收服务平台，面向用电客户提供“交费+理财”综合服务。\n\n";

        intent_print.putExtra("BluetoothPrint", receipt);
        startActivity(intent_print);
    }

    /**
     * Only a successful bill-info reply continues to receipt printing; failures stop at success().
     */
    @Override
    public void getJXBillInfoSuccess(JXndgPrintBillResponse result) {
        if(success(result)){
            checkJXBillInfo(result);
        }
    }

    /**
     * 检查小票信息
     * @param result
     */
    private void checkJXBillInfo(JXndgPrintBillResponse result) {
        // Branch order matters: province codes are checked before the operator name, so 14101 and
        // 32101 print without one. 36101 uses the bill-info data and shows it through
        // JXPrintBillUtils only when RETURN_CODE is "1". Other codes use a stored operator name or
        // fetch it from the server.
        String pro_code = SharePreStore.get(context, "PROVINCE_CODE");
        final Intent intent_print = new Intent(context, BluetoothPrintActivity.class);
        if("14101".equals(pro_code)){//山西打印电费凭条
            commonPirintReceiptForShanXi(feChargeAnnalRec,intent_print,pro_code);
        } else if("32101".equals(pro_code)){//江苏
            commonPirintReceiptForJiangSu(feChargeAnnalRec,intent_print,pro_code);
        } else if("36101".equals(pro_code)){//江西
            JXndgPrintBillModel model = result.getData();
            if("1".equals(model.getRETURN_CODE())){
                JXPrintBillUtils.showDetailBill(this,model);
            } else{
                alertToast("查询数据失败");
            }
        } else if(!TextUtils.isEmpty(SharePreStore.get(context, "USRCNM")) && !"null".equals(SharePreStore.get(context, "USRCNM"))){
            //其它省份打印通用小票, 操作人员取本地保存的USRCNM
            String  resUSRCNM = SharePreStore.get(context, "USRCNM");
            commonPirintReceipt(feChargeAnnalRec,intent_print,pro_code,resUSRCNM);
        } else{
            queryUserInfo2PirintReceipt(feChargeAnnalRec, intent_print, pro_code);
        }
    }



    /**
     * 查询操作人
     * @param feChargeRecordRecs
     * @param intent_print
     * @param pro_code
     */
    private void queryUserInfo2PirintReceipt(FEChargeAnnalRec feChargeRecordRecs, final Intent intent_print, final String pro_code) {
        // The session header comes from the tempSessionId preference; the loading dialog opens in
        // onSubscribe and closes in onNext or onError.
        ApiRequestParam param=new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(context,"tempSessionId"));
        NetworkData.queryUserInfo2(param, new Observer<UserInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                showLoadingDialog();
            }

            @Override
            public void onNext(UserInfoBean resBody) {
                cancelLoadingDialog();
                UserInfoResponse result = new UserInfoResponse();
                result.setData(resBody);
                result.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                if (success(result)) {
                    // The name comes back encoded and is decoded before printing.
                    String resUSRCNM = AtbashAndBas64cryptor.decrypt(result.getData().getUSRCNM());
                    commonPirintReceipt(feChargeRecordRecs,intent_print,pro_code,resUSRCNM);
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // Network errors are wrapped and passed to success(), so nothing is printed and
                // the shared failure handling runs.
                ApiResponse result = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(result);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
