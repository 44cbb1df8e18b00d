/*
 * Loads the several bills encoded in a scanned code and pays the selected ones. The scan text
 * arrives as ScanResult, getData splits it into province, user number and month, and queryScanBill
 * fetches the bill list, which setView hands to ScanBillMultiListAdapter2 while counting the
 * selectable unpaid bills. The public setAmount and setTotalChoose receive the current selection,
 * keeping chooseData and pay (in fen) current and syncing the select-all box. The childChange flag
 * stops box and adapter from re-triggering each other. submitPay2 turns chooseData into an order,
 * opens MuchInOnePaymentActivity, and onActivityResult forwards its 5001 and 5002 results.
 */
package cn.com.zalnevex.pay.activity.jicaizhangdan;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.bill.details.DetailAllActivity;
import cn.com.zalnevex.pay.activity.jicaizhangdan.bean.OrderBean;
import cn.com.zalnevex.pay.activity.jicaizhangdan.biz.IJiCaiZhangDanBiz;
import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BillData;
import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BillDetail;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.ObjectUtils;
import cn.com.zalnevex.pay.utils.PropertiesUtil;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 扫一扫--》多张账单列表
 */
public class ScanBillMultiListActivity extends BaseActivity {

    private ScanBillMultiListAdapter2 rv_adapter; //账单列表适配器
    private TextView tv_name; //用户名称
    private TextView tv_address; //用户地址
    private TextView tv_month; //用户年月
    private TextView tv_title; //标题
    private TextView tv_total; //账单总额
    private TextView tv_pay; //实缴额
    private CheckBox cb_choose; //全选
    private Button btn_commit; //提交
    private RecyclerView recyclerView; //账单列表

    private String codeString;
    private String month;
    /**
     * Set by setTotalChoose just before it checks the box and cleared by the listener on that
     * callback, so a change coming from the list does not push select-all back into the adapter.
     */
    private boolean childChange = false; //用于监听判定child的点击事件是否改变了全选
    /**
     * Reset and recomputed by setAmount; submitPay2 sends it as ORDERAMOUNT and passes it on as
     * MONEY.
     */
    private int pay = 0;// 实缴（单位：分）
    /**
     * Null until setAmount first runs; submitPay2 refuses to order while it is null or empty.
     */
    private Map<String, BillDetail> chooseData;//选择的账单
    /**
     * Counts bills that are unpaid and have SELECTED_STATUS "00"; when it is zero, checking
     * select-all is undone at once.
     */
    private int canChooseSize = 0;//可选择的账单数 和全选监听有关

    /**
     * Retrofit service created at field initialization and used by queryScanBill and orderFun.
     */
    private IJiCaiZhangDanBiz iJiCaiZhangDanBiz = RetrofitClient.getInstance(this).create(IJiCaiZhangDanBiz.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_scanbill_multilist);
        ActivityList.activityList.add(this);
        getIntents();
        initView();
    }

    /**
     * Without a non-empty ScanResult, codeString stays null and getData later returns without a
     * request, so only the toast appears.
     */
    private void getIntents() {
        if (paras != null && !TextUtils.isEmpty(paras.getString("ScanResult"))) {
            codeString = paras.getString("ScanResult");
        } else {
            alertToast("解析错误，请重试");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this screen from the shared list it joined in onCreate.
        ActivityList.activityList.remove(this);
    }

    private void initView() {
        tv_name = (TextView) findViewById(R.id.tv_scanBill_userName);
        tv_address = (TextView) findViewById(R.id.tv_scanBill_address);
        tv_month = (TextView) findViewById(R.id.tv_scanBill_month);
        tv_title = (TextView) findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        cb_choose = (CheckBox) findViewById(R.id.cb_bill);
        tv_total = (TextView) findViewById(R.id.tv_scanbill_total);
        tv_pay = (TextView) findViewById(R.id.tv_scanbill_totalpay);
        btn_commit = (Button) findViewById(R.id.btn_scanbill_pay);
        recyclerView = (RecyclerView) findViewById(R.id.rv_bill);
        rv_adapter = new ScanBillMultiListAdapter2(this);

        //找到rv实例
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(rv_adapter);

        tv_title.setText("多表合一联合缴费单");

        // The query starts only after every view is bound, since its callback writes to them
        // through setView.
        getData();
    }

    private void setView(BillData billData) {
        // Only the first USER_INFO entry is shown. Pay is enabled when any of its bills is unpaid,
        // even if none of those is selectable; with no user or no bills it stays disabled.
        if (!ObjectUtils.listIsNull(billData.USER_INFO)) {
            if (!ObjectUtils.listIsNull(billData.USER_INFO.get(0).BILL_DETAIL)) {
                rv_adapter.setDatas(billData.USER_INFO.get(0).BILL_DETAIL);
                rv_adapter.notifyDataSetChanged();

                tv_name.setText(StringUtils.check(billData.USER_INFO.get(0).USER_NAME));
                tv_address.setText(StringUtils.check(billData.USER_INFO.get(0).USER_ADDR));
                month = billData.USER_INFO.get(0).ACC_DATE;
                tv_month.setText(StringUtils.check(month));

                boolean mayPay = false; //这组是否有可缴的
                for (BillDetail billDetail : billData.USER_INFO.get(0).BILL_DETAIL) {
                    // For bills [unpaid "00", unpaid "01", paid "00"] this gives canChooseSize 1
                    // and mayPay true.
                    if (!billDetail.isPaid() && "00".equals(billDetail.SELECTED_STATUS)) {
                        canChooseSize++;
                    }
                    if (!billDetail.isPaid()) {
                        mayPay = true;
                    }
                }
                btn_commit.setEnabled(mayPay);
            } else {
                btn_commit.setEnabled(false);
            }
        } else {
            btn_commit.setEnabled(false);
        }
        // The listener is attached whether or not any bills were found.
        cb_choose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!childChange) {
                    boolean isCheckedAll = isChecked;
                    // Checking select-all with nothing selectable is reverted. The nested
                    // setChecked(false) runs this listener again, which passes false to the
                    // adapter, and then the outer call also passes false.
                    if (isChecked && canChooseSize == 0) {
                        isCheckedAll = false;
                        cb_choose.setChecked(isCheckedAll);
                    }
                    rv_adapter.setChoose(isCheckedAll);
                } else {
                    // The change came from setTotalChoose, so the adapter is left as it is and the
                    // flag is consumed.
                    childChange = false;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }

    // 查询条形码资料  #省份代码&用户号&月份
    public void getData() {
        // With no scan text there is no request and no progress dialog.
        if (TextUtils.isEmpty(codeString)) {
            return;
        }
        showProgressDialog();
        // The text after the first '#' is split on '&' into province, user number and month. For
        // example "…#P&U&M" gives split[0]=P, split[1]=U, split[2]=M. If there is no '#', indexOf
        // returns -1 and the whole string is split. Fewer than three parts is reported as a parse error.
        String[] split = codeString
                .substring(codeString.indexOf("#") + 1).split("&");
        if (split.length < 3) {
            hideProgressDialog();
            alertToast("解析错误，请重试");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("BILL_DATE", mUserId);
        map.put("POWER_USER_ID", split[1]);//用户号
        map.put("PROVINCE_CODE", split[0]);//省份
        map.put("BILL_DATE", split[2]);//月份
        // The session id comes from the stored tempSessionId entry.
        map.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        queryScanBill(map);
    }

    public void queryScanBill(Map<String, String> map) {
        // The endpoint is built from the configured web base URL; the map is wrapped in ApiRequest
        // and sent as a JSON string.
        String urlPath = PropertiesUtil.getConfigProperties("CONFIG_URL_WEB_BASE") + "rest/bill/queryScanBill";
        ApiRequest apiRequest = new ApiRequest(map, this);
        RetrofitClient.execute(iJiCaiZhangDanBiz.queryScanBill(urlPath, GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse<BillData>>(this) {
            @Override
            public void onNext(ApiResponse<BillData> stringApiResponse) {
                super.onNext(stringApiResponse);
                hideProgressDialog();
                // The dialog is hidden either way, and only a successful response reaches setView.
                if (success(stringApiResponse)) {
                    setView(stringApiResponse.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // After the base subscriber handles the error, the dialog is closed so the screen
                // is not left blocked.
                hideProgressDialog();
            }
        });
    }

    public void back(View v) {
        finish();
    }

    public void submit(View v) {
        submitPay2();
    }

    // 累加选中账单的总额与实缴（单位：分）
    public void setAmount(Map<String, BillDetail> chooseData) {
        // Both amounts are integer fen strings, and a null or non-numeric value makes
        // Integer.parseInt throw. For example, two bills with 1250/1200 and 800/800 give total
        // 2050 and pay 2000, which are passed to the format strings as 20.5 and 20.0.
        this.chooseData = chooseData;
        pay = 0;
        int total = 0;
        for (BillDetail data : chooseData.values()) {
            total += Integer.parseInt(data.ACC_AMOUNT);
            pay += Integer.parseInt(data.REAL_ACC_AMOUNT);
        }
        tv_total.setText(String.format(getString(R.string.bill_total), total / 100.0));
        String content = String.format(getString(R.string.bill_total_pay), pay / 100.0);
        SpannableString spannableString = new SpannableString(content);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.coral));
        // The colour starts at character 6, so the first six characters of the formatted text stay
        // plain and the rest, including the amount, is coral.
        spannableString.setSpan(colorSpan, 6, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_pay.setText(spannableString);
    }

    public void setTotalChoose(boolean isChoose) {
        // The flag is set before setChecked because the listener runs inside that call and must
        // already see it.
        childChange = true;
        cb_choose.setChecked(isChoose);
    }







    /**
     * Builds the order from chooseData and from pay as last computed by setAmount, sends it
     * through NetworkData.orderNet, and on success opens MuchInOnePaymentActivity with request
     * code 999.
     */
    public void submitPay2(){
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        StringBuilder billDetail = new StringBuilder();
        // The loading dialog is already showing at this point, so the empty case closes it again.
        if (chooseData == null || chooseData.size() == 0) {
            cancelLoadingDialog();
            alertToast("未选择缴费信息");
            return;
        }
        // Each selected bill becomes BILL_DETAIL_ID_REAL_ACC_AMOUNT followed by '~'. The last '~'
        // is cut below, so ids A and B with 1200 and 800 give "A_1200~B_800", in the map's
        // iteration order.
        for (BillDetail data : chooseData.values()) {
            billDetail.append(data.BILL_DETAIL_ID + "_" + data.REAL_ACC_AMOUNT + "~");
        }
        map.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        map.put("BILL_DETAIL", billDetail.toString().substring(0, billDetail.length() - 1));
        map.put("CHANNELSYSNO", "1000000002");
        map.put("COUNT", "" + chooseData.size());
        map.put("ORDERAMOUNT", "" + pay);
        // month is the ACC_DATE that setView stored from the bill query.
        map.put("RCVBL_YM", month);
        map.put("SOURCE_CODE", "03");
        ApiRequestParam apiRequestParam=new ApiRequestParam();
        // The session id is sent both in the body and as a header; here it is read through the
        // application context.
        apiRequestParam.addHeader("SESSIONID",SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        for (String key:map.keySet()) {
            apiRequestParam.addBody(key,map.get(key));
        }
        NetworkData.orderNet(apiRequestParam, new Observer<OrderBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(OrderBean orderBean) {
                cancelLoadingDialog();
                // The raw OrderBean is wrapped into an ApiResponse so that the shared success
                // check can judge it.
                ApiResponse<OrderBean> orderBean1 = HttpCompatibleInterfaceTools.wrapCorrectResponse(orderBean);
                if (success(orderBean1)){
                    // The incoming paras bundle is extended with MONEY (fen) and ORDNO and
                    // forwarded to the payment screen.
                    paras.putString("MONEY", pay + "");
                    paras.putString("ORDNO", StringUtils.check(orderBean1.getData().getORDNO()));
                    invokeActivity(MuchInOnePaymentActivity.class, null, paras, 999);
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // The error is wrapped the same way so that success reports the failure; its
                // return value is ignored.
                success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Deprecated
    public void submitPay() {
        showProgressDialog();
        String urlPath = Config.CONFIG_PAY_BILLS  + "rest/bill/order";
        Map<String, String> map = new HashMap<>();
        StringBuilder billDetail = new StringBuilder();
        if (chooseData == null || chooseData.size() == 0) {
            cancelLoadingDialog();
            alertToast("未选择缴费信息");
            return;
        }
        for (BillDetail data : chooseData.values()) {
            billDetail.append(data.BILL_DETAIL_ID + "_" + data.REAL_ACC_AMOUNT + "~");
        }
        map.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        map.put("BILL_DETAIL", billDetail.toString().substring(0, billDetail.length() - 1));
        map.put("CHANNELSYSNO", "1000000002");
        map.put("COUNT", "" + chooseData.size());
        map.put("ORDERAMOUNT", "" + pay);
        map.put("RCVBL_YM", month);
        map.put("SOURCE_CODE", "03");
        orderFun(urlPath, map);
    }

    /**
     * Called by submitPay. On success it does the same hand-off as submitPay2, and on error it
     * only closes the dialog after the base handling.
     */
    public void orderFun(String urlPath, Map<String, String> map) {
        ApiRequest apiRequest = new ApiRequest(map, this);
        RetrofitClient.execute(iJiCaiZhangDanBiz.order(urlPath, GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse<OrderBean>>(this) {
            @Override
            public void onNext(ApiResponse<OrderBean> apiResponse) {
                super.onNext(apiResponse);
                cancelLoadingDialog();
                if (success(apiResponse)) {
                    paras.putString("MONEY", pay + "");
                    paras.putString("ORDNO", StringUtils.check(apiResponse.getData().getORDNO()));
                    invokeActivity(MuchInOnePaymentActivity.class, null, paras, 999);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                cancelLoadingDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results 5001 and 5002 are forwarded with their data and close this list; any other
        // result leaves it open.
        if (resultCode == 5001) {//多缴费合一
            setResult(5001, data);
            finish();
        } else if (resultCode == 5002) {//账单记录
            setResult(5002, data);
            finish();
            // After finish is called, DetailAllActivity is still started from this activity with
            // request code 12300.
            invokeActivity(DetailAllActivity.class, null, paras, 12300);
        }
    }
}
